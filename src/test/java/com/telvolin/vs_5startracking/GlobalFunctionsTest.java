/*
 * Drives the shared GlobalFunctions helpers through the places that call them: the logout
 * confirmation reached from the dashboard's drawer, the order-delete confirmation, and the lookup
 * tables for warning codes and time zones. Each dialog test first triggers an action and then
 * answers the newest AlertDialog through answer, so a confirmation must already be showing before
 * its button is pressed. The logout tests start from StandIn.signedInDashboard, and its stored
 * e-mail preference is what the yes and no paths are checked against.
 */
package com.telvolin.vs_5startracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;
import com.telvolin.vs_5startracking.utilities.DatabaseHelper;
import com.telvolin.vs_5startracking.utilities.GlobalFunctions;
import com.telvolin.vs_5startracking.utilities.SharedPreferenceHelper;
import com.telvolin.vs_5startracking.views.authentication.LoginActivity;
import com.telvolin.vs_5startracking.views.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GlobalFunctionsTest {

    /**
     * Presses one button of the most recently shown AlertDialog, then hands StandIn.waitFor the
     * dialog's closing as its condition; button is a DialogInterface constant such as
     * BUTTON_POSITIVE. The dialog is returned so a caller can still inspect it after it has
     * closed.
     */
    private static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        StandIn.waitFor(() -> !dialog.isShowing());
        return dialog;
    }

    /**
     * Opens a signed-in dashboard and fires the drawer's logout item as if it were tapped.
     * performIdentifierAction goes through the menu's selection handling, so the message check
     * below proves the confirmation is up before this returns.
     */
    private static DashboardActivity logoutFromTheDrawer() {
        DashboardActivity dashboard = StandIn.signedInDashboard().get();
        NavigationView drawer = dashboard.findViewById(R.id.navigationView);
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals("Are you sure you want to logout?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        return dashboard;
    }

    @Test
    public void logoutYesClearsThePreferencesAndOpensSignIn() {
        DashboardActivity dashboard = logoutFromTheDrawer();
        answer(DialogInterface.BUTTON_POSITIVE);

        // With a null default, a null result means the e-mail key no longer holds a value after
        // yes.
        assertEquals(null, SharedPreferenceHelper.getSharedPreferenceString(dashboard, "user_email", null));
        // getNextStartedActivity reads the intent the dashboard launched; it must be the sign-in
        // screen, and the dashboard itself must be finishing.
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void logoutNoOnTheDashboardUnchecksEveryDrawerItem() {
        DashboardActivity dashboard = logoutFromTheDrawer();
        answer(DialogInterface.BUTTON_NEGATIVE);

        // No keeps the session but leaves no drawer item checked; each item's title is the failure
        // message, so a still-checked item is named in the report.
        Menu menu = ((NavigationView) dashboard.findViewById(R.id.navigationView)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            assertFalse(menu.getItem(i).getTitle().toString(), menu.getItem(i).isChecked());
        }
        assertEquals("dealer@example.com", SharedPreferenceHelper.getSharedPreferenceString(dashboard, "user_email", null));
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void deleteRemovesTheEntryOnlyAfterYes() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        DatabaseHelper db = new DatabaseHelper(activity);
        ContentValues order = new ContentValues();
        order.put("details", "order");
        // insert returns the new row id as a long, or -1 on failure. Both rows carry identical
        // values, so only their ids tell them apart.
        int first = (int) db.getWritableDatabase().insert(DatabaseHelper.TABLE_ORDERS, null, order);
        int second = (int) db.getWritableDatabase().insert(DatabaseHelper.TABLE_ORDERS, null, order);

        // Each delete call only opens a confirmation, and the answered button decides the outcome:
        // yes for the first id, no for the second.
        GlobalFunctions.getInstance().performdeleteGlobally(activity, first, db);
        answer(DialogInterface.BUTTON_POSITIVE);
        GlobalFunctions.getInstance().performdeleteGlobally(activity, second, db);
        answer(DialogInterface.BUTTON_NEGATIVE);

        // The second id still matches one row, and the whole-table count of one shows that the
        // first row is gone.
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), DatabaseHelper.TABLE_ORDERS, "id = ?",
                new String[]{String.valueOf(second)}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), DatabaseHelper.TABLE_ORDERS));
    }

    @Test
    public void warningAndZoneTablesFallBackForUnknownCodes() {
        GlobalFunctions functions = GlobalFunctions.getInstance();
        // "02" gives a name while "2" gives the same text as null, so the lookup tells the two
        // strings apart instead of comparing their numeric value.
        assertEquals("SOS", functions.getWarnings("02"));
        assertEquals("External power cut-off", functions.getWarnings("2"));
        assertEquals("External power cut-off", functions.getWarnings(null));

        // Each mapped zone keeps its place's standard offset.
        for (String zone : new String[]{"America/Phoenix", "Pacific/Honolulu", "America/Regina", "America/Tegucigalpa", "America/La_Paz"}) {
            // Raw offsets are compared, not names, so each mapped zone may have a different name
            // but must share the standard offset; getRawOffset leaves daylight saving out of the
            // comparison.
            assertEquals(zone, TimeZone.getTimeZone(zone).getRawOffset(), TimeZone.getTimeZone(functions.getDestination(zone)).getRawOffset());
        }
        // The lookup is case-sensitive: a lower-cased known name gets the same New York fallback
        // as null.
        assertEquals("America/New_York", functions.getDestination("america/phoenix"));
        assertEquals("America/New_York", functions.getDestination(null));
    }
}
