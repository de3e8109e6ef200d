/*
 * Checks the dashboard's device list against StandIn's server. It covers row count and order,
 * search filtering, a reload, row actions, battery bands, expired contracts, reuse of one row for
 * another device, and token renewal. The helpers sign in through StandIn and wait on the list's
 * children, because rows appear only after the reply arrives and layout runs. Some tests change
 * the shared Resources list or the default locale directly.
 */
package com.telvolin.vs_5startracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telvolin.vs_5startracking.models.GetDealerDevices.MGetDealerDevices;
import com.telvolin.vs_5startracking.utilities.Resources;
import com.telvolin.vs_5startracking.views.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /** Signs in and opens the screen sign-in starts, then waits for the list. */
    static DashboardActivity openDeviceList() {
        DashboardActivity dashboard = StandIn.signedInDashboard().get();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        // getChildCount counts laid-out rows, so a count above zero means the adapter was set and
        // at least one row was laid out.
        StandIn.waitFor(() -> list.getChildCount() > 0);
        return dashboard;
    }

    static String firstRowName(DashboardActivity dashboard) {
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        // Reads the first laid-out child, which is position 0 only while the list is scrolled to
        // the top.
        return ((TextView) list.getChildAt(0).findViewById(R.id.txtItem1)).getText().toString();
    }

    @Test
    public void listShowsTheDealersDevicesAndSearchFiltersThem() {
        ActivityController<DashboardActivity> controller = StandIn.signedInDashboard();
        DashboardActivity dashboard = controller.get();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getChildCount() > 0);
        // The server lists six devices for the dealer, and the search then narrows the count of
        // the same adapter.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Silver Camry", firstRowName(dashboard));

        EditText search = dashboard.findViewById(R.id.edtSearch);
        // "maria" finds a row whose name does not contain it, so the search matches more than the
        // device name.
        search.setText("maria");
        StandIn.waitFor(() -> true);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Blue F-150", firstRowName(dashboard));

        // A reload lists every device again, and a row's action is for its own device.
        controller.pause().resume();
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 6 && firstRowName(dashboard).equals("Silver Camry"));
        list.getChildAt(0).findViewById(R.id.linearLayoutMap).performClick();
        assertEquals("Silver Camry", shadowOf(dashboard).getNextStartedActivity().getStringExtra("deviceName"));

        // A run of digits must also match, and the first remaining row is checked.
        search.setText("0000037");
        StandIn.waitFor(() -> true);
        assertEquals("Red Civic", firstRowName(dashboard));

        // A dot matches no row. That shows the text is not used as a pattern, since there "."
        // would match any character.
        search.setText(".");
        StandIn.waitFor(() -> true);
        assertEquals(0, list.getAdapter().getItemCount());

        // Clearing the field brings back all six rows.
        search.setText("");
        StandIn.waitFor(() -> true);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void rowsBandTheBatteryAndGreyOutExpiredContracts() {
        RecyclerView list = openDeviceList().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getChildCount() == 6);
        // Percent for types 2 and 3, volts of 4.5 for others, none shown as the lowest band.
        int[] progress = {90, 90, 40, 10, 20, 10};
        // Each bar's drawable is compared by the resource it was created from.
        int[] drawable = {R.drawable.progressbar_bg, R.drawable.progressbar_bg, R.drawable.progressbar_bg_orange,
                R.drawable.progressbar_bg_red, R.drawable.progressbar_bg_red, R.drawable.progressbar_bg_red};
        for (int i = 0; i < 6; i++) {
            ProgressBar battery = list.getChildAt(i).findViewById(R.id.progressBar);
            assertEquals("row " + i, progress[i], battery.getProgress());
            assertEquals("row " + i, drawable[i], shadowOf(battery.getProgressDrawable()).getCreatedFromResId());
        }

        // Row 4 holds the expired contract: its status text, its disabled map action and its
        // hidden txtItem4 are checked. Row 0 is checked as the enabled contrast.
        View expired = list.getChildAt(4);
        assertEquals("Contract Expired", ((TextView) expired.findViewById(R.id.txtItem3)).getText().toString());
        assertFalse(expired.findViewById(R.id.linearLayoutMap).isEnabled());
        assertEquals(View.GONE, expired.findViewById(R.id.txtItem4).getVisibility());
        assertTrue(list.getChildAt(0).findViewById(R.id.linearLayoutMap).isEnabled());
    }

    /** Puts a copy of the device at position, with the given last update and battery, in the list's data. */
    private static void replaceDevice(int position, String upDate, String battery) {
        // A round trip through Gson changes only up_date and battery, and set puts the new object
        // into the shared list that the next bind reads.
        Gson gson = new Gson();
        List<MGetDealerDevices> devices = Resources.getInstance().dealerDevicesListGlobal;
        JsonObject device = gson.toJsonTree(devices.get(position)).getAsJsonObject();
        device.addProperty("up_date", upDate);
        device.addProperty("battery", battery);
        devices.set(position, gson.fromJson(device, MGetDealerDevices.class));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedRowShowsOnlyItsOwnDevicesLightBatteryAndIconsAndNamesEachAction() {
        RecyclerView list = openDeviceList().findViewById(R.id.recyclerView);
        // Counting three days back from today keeps the update recent, whatever day the test runs.
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
        // Silver Camry, long silent at 104 %, with a warning and a temperature; then Blue F-150,
        // updated three days ago at 3.17 V, with neither, nor a time or a renewal date, in the
        // same row on a phone in Spanish.
        replaceDevice(0, "1 Jan 2020", "104");
        replaceDevice(1, new SimpleDateFormat("d MMM yyyy").format(threeDaysAgo.getTime()), "3.17");
        Resources.getInstance().dealerDevicesListGlobal.get(1).setRow_time("");
        Resources.getInstance().dealerDevicesListGlobal.get(1).setSubs_renewal("");
        // Binding positions 0 and then 1 into the same holder copies what scrolling does, so
        // anything the second bind does not reset would remain from the first device.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().onBindViewHolder(reused, 0);
        View row = reused.itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageWarning).getVisibility());
        assertEquals(100, ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress());
        // Only the second bind runs with Spanish as the default locale. US is set again before the
        // asserts, so later formatting is unaffected.
        Locale.setDefault(new Locale("es"));
        list.getAdapter().onBindViewHolder(reused, 1);
        Locale.setDefault(Locale.US);

        // txtItem4 shows "-" once the time and the renewal date are blank.
        assertEquals("-", ((TextView) row.findViewById(R.id.txtItem4)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.imageWarning).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imageTemp).getVisibility());
        ImageView light = row.findViewById(R.id.imageWarn);
        // An update three days old gives the green light, and the 2020 date from the first bind
        // must not carry over.
        assertEquals(R.drawable.ic_green_light, shadowOf(light.getDrawable()).getCreatedFromResId());
        // 3.17 is read as a voltage and shown at 80, not taken as a percent.
        assertEquals(80, ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress());

        int[] actions = {R.id.linearLayoutLocate, R.id.linearLayoutMap, R.id.linearLayoutRecovery,
                R.id.linearLayoutGeofence, R.id.linearLayoutinfo, R.id.linearLayoutCommand};
        String[] words = {"Report", "Map", "Recovery", "Geofence", "Details", "Command"};
        for (int i = 0; i < actions.length; i++) {
            // Each action layout's first child is its caption, and the captions are checked after
            // the Spanish bind.
            TextView word = (TextView) ((ViewGroup) row.findViewById(actions[i])).getChildAt(0);
            assertEquals(words[i], word.getText().toString());
        }
    }

    @Test
    public void expiredTokenIsRenewedAndTheListReloads() {
        StandIn.signedIn();
        // The token is captured after sign-in and then expired on the server before the dashboard
        // is built, so the list's first request meets it.
        String expired = Resources.getInstance().token;
        StandIn.server().expireTokens();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getChildCount() > 0);

        // The alert carries the server's expiry message, the list still fills with six rows, and
        // the renewal has replaced the token in Resources.
        assertEquals("Token has been expired.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(6, list.getAdapter().getItemCount());
        assertNotEquals(expired, Resources.getInstance().token);
    }
}
