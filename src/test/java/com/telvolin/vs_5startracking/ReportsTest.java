/*
 * Opens each report screen after sign-in and compares its RecyclerView row by row, each row being
 * its texts joined in layout order. open builds the Intent from key/value pairs, and rows waits
 * until every adapter item is laid out and then flattens each row's TextViews.
 * assertClosesWithNoReports covers the empty case, where a screen finishes with a toast. The
 * h2000dp qualifier gives a tall screen, so every row of these short lists is bound as a child.
 */
package com.telvolin.vs_5startracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_5startracking.models.Reports.TemperatureAlert.TemperatureAlert;
import com.telvolin.vs_5startracking.views.Reports.BatteryDeviceList.BatteryDeviceListActivity;
import com.telvolin.vs_5startracking.views.Reports.EmergencyLocateDevice.EmergencyLocateActivity;
import com.telvolin.vs_5startracking.views.Reports.EmergencyLocateDevice.EmergencyLocateAdapter;
import com.telvolin.vs_5startracking.views.Reports.GeofenceViolation.GeofenceViolationActivity;
import com.telvolin.vs_5startracking.views.Reports.Installation_log.InstallationLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The report screens, each started after sign-in by an Intent with the extras its code reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReportsTest {

    /**
     * Each report screen is opened only after sign-in, which this step performs before every test.
     */
    @Before
    public void signIn() {
        StandIn.signedIn();
    }

    /**
     * extras alternate key and value, each put as a String; an odd count reads past the end and
     * throws ArrayIndexOutOfBoundsException.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen's list, then gives each row's texts joined by " | ". */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A RecyclerView holds children only for laid-out rows, so the wait ends when the child
        // count reaches the adapter's item count. A list taller than the screen would never reach
        // it.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            // A row whose texts are A, B and C becomes "A | B | C".
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /**
     * Walks depth-first in child order, so texts come out in the row layout's order; any TextView
     * subclass, such as a Button, counts as well.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void assertClosesWithNoReports(Activity screen) {
        // An empty report both finishes the screen and shows a toast, so the toast text is checked
        // once the finish is seen.
        StandIn.waitFor(screen::isFinishing);
        assertEquals("No reports found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryReportListsDevicesAtOrUnderTheLevel() {
        // At level 40 the devices at 40, 15 and 9 are listed, the 40 included because the bound is
        // inclusive; at level 5 no device qualifies.
        assertEquals(Arrays.asList(
                "359710040000037 | 17 Dec 2026 07:55:00 | 40",
                "359710040000052 | 20 Jun 2026 18:05:00 | 15",
                "359710040000060 | 16 Dec 2026 21:10:00 | 9"),
                rows(open(BatteryDeviceListActivity.class, "bat", "40")));

        assertClosesWithNoReports(open(BatteryDeviceListActivity.class, "bat", "5"));
    }

    @Test
    public void emergencyLocateReportListsTheDevicesLocatesInTheDates() {
        Activity screen = open(EmergencyLocateActivity.class, "imei", "359710040000037",
                "date_from", "2026-11-01", "date_to", "2026-12-31");
        assertEquals(Arrays.asList(
                "2026-11-02 09:00:00 | 359710040000037 | 20m | Inactive",
                "2026-12-10 10:15:00 | 359710040000037 | 3hr | Active"),
                rows(screen));

        // A status 1 reply without a data list gives the screen's adapter no list: no rows.
        assertEquals(0, new EmergencyLocateAdapter(null, screen).getItemCount());
    }

    @Test
    public void geofenceViolationReportListsTheEventsOfTheDevice() {
        // With the "out" event type and two days, only the single matching event of the device is
        // listed.
        assertEquals(Arrays.asList("2026-12-14 08:12:00 | 359710040000011 | Home"),
                rows(open(GeofenceViolationActivity.class, "imei", "359710040000011",
                        "date_from", "2026-12-14", "date_to", "2026-12-15", "event", "out")));
    }

    @Test
    public void installationLogListsTheInstallationsInTheDates() {
        // Rows come in installation-date order, not IMEI order.
        assertEquals(Arrays.asList(
                "359710040000060 | 1C4HJXDG2MW000060 | 2026-01-08",
                "359710040000045 | 1GCWGAFP8J1000045 | 2026-10-30"),
                rows(open(InstallationLog.class, "date_from", "2026-01-01", "date_to", "2026-12-31")));
    }

    @Test
    public void temperatureAlertListsTheReadingsInTheDatesOrClosesWhenNone() {
        List<String> rows = rows(open(TemperatureAlert.class, "imei", "359710040000011",
                "date_from", "2026-12-16", "date_to", "2026-12-16"));
        assertEquals(1, rows.size());
        // Only the start of the row is compared, so the fields after the reading are not checked.
        assertTrue(rows.get(0), rows.get(0).startsWith("2026-12-16 14:25:00 | 359710040000011 | 22.5"));

        // Only device …037 has a reading on 2026-12-17.
        assertClosesWithNoReports(open(TemperatureAlert.class, "imei", "359710040000011",
                "date_from", "2026-12-17", "date_to", "2026-12-17"));
    }
}
