package com.telvolin.vs_5startracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_5startracking.utilities.Resources;
import com.telvolin.vs_5startracking.views.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /** Signs in and opens the screen sign-in starts, then waits for the list. */
    static DashboardActivity openDeviceList() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                shadowOf(StandIn.signedIn()).getNextStartedActivity()).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getChildCount() > 0);
        return dashboard;
    }

    static String firstRowName(DashboardActivity dashboard) {
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        return ((TextView) list.getChildAt(0).findViewById(R.id.txtItem1)).getText().toString();
    }

    @Test
    public void listShowsTheDealersDevicesAndSearchFiltersThem() {
        DashboardActivity dashboard = openDeviceList();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Silver Camry", firstRowName(dashboard));

        EditText search = dashboard.findViewById(R.id.edtSearch);
        search.setText("maria");
        StandIn.waitFor(() -> true);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Blue F-150", firstRowName(dashboard));

        search.setText("0000037");
        StandIn.waitFor(() -> true);
        assertEquals("Red Civic", firstRowName(dashboard));

        search.setText("");
        StandIn.waitFor(() -> true);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void expiredTokenIsRenewedAndTheListReloads() {
        StandIn.signedIn();
        String expired = Resources.getInstance().token;
        StandIn.server().expireTokens();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getChildCount() > 0);

        assertEquals("Token has been expired.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(6, list.getAdapter().getItemCount());
        assertNotEquals(expired, Resources.getInstance().token);
    }
}
