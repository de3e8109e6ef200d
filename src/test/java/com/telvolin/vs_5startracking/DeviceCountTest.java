/*
 * Checks the drawer's Devices count entry from end to end against StandIn's server. The drawer
 * starts DeviceCountActivity, and its first count request meets an expired token. The token is
 * renewed with an alert, and the retried reply fills the labels and the counts. Each value id is
 * asserted together with the label id beside it.
 */
package com.telvolin.vs_5startracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.telvolin.vs_5startracking.views.dashboard.DashboardActivity;
import com.telvolin.vs_5startracking.views.device_count.DeviceCountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceCountTest {

    private static String text(DeviceCountActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerOpensCountsWhichRenewAnExpiredTokenThenFillTheSlotsTheServersKeysName() {
        // performIdentifierAction runs the same listener that a tap on the drawer item would.
        DashboardActivity dashboard = StandIn.signedInDashboard().get();
        ((NavigationView) dashboard.findViewById(R.id.navigationView)).getMenu()
                .performIdentifierAction(R.id.nav_devices_count, 0);
        // The started intent is only captured here, and the count screen is built from it after
        // the tokens are expired.
        Intent fromDrawer = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DeviceCountActivity.class.getName(), fromDrawer.getComponent().getClassName());
        // Expiring the tokens only after the dashboard is up makes the count screen's first
        // request the one that meets the stale token.
        StandIn.server().expireTokens();
        DeviceCountActivity counts = Robolectric.buildActivity(DeviceCountActivity.class, fromDrawer).setup().get();
        // The label text comes from the reply, so it appears only after a request has succeeded.
        StandIn.waitFor(() -> text(counts, R.id.textView2a).equals("Total devices"));
        // Lets posted work, such as the alert, run before the asserts read it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Token has been expired.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // a_keys: total 0, active 1, cancelled 2, expired 3, expiring in a month 4.
        assertEquals("6", text(counts, R.id.textViewActiveDevices));
        assertEquals("Active devices", text(counts, R.id.textView2c));
        assertEquals("5", text(counts, R.id.textViewInActiveDevices));
        assertEquals("Cancel devices", text(counts, R.id.textView1a));
        assertEquals("1", text(counts, R.id.textViewRecoveryAgents));
        assertEquals("Expired devices", text(counts, R.id.textView3a));
        assertEquals("1", text(counts, R.id.textViewOilChangeRequests));
        assertEquals("Expire in 1 Month", text(counts, R.id.textView4a));
        assertEquals("0", text(counts, R.id.textViewUpcomingAppointments));
        // The spinner is hidden once the retried load has finished.
        assertEquals(View.INVISIBLE, counts.findViewById(R.id.progress_circular).getVisibility());
    }
}
