/*
 * Covers sign-in from three sides: the launcher screen's empty-field checks, a rejected password
 * whose alert carries the server's message, and a successful sign-in. A successful sign-in fills
 * Resources and the shared preferences and opens the dashboard. Signing in goes through
 * StandIn.signIn and StandIn.signedIn, and the assertions then read Resources.getInstance() and
 * SharedPreferenceHelper the way the rest of the app does.
 */
package com.telvolin.vs_5startracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.telvolin.vs_5startracking.utilities.Resources;
import com.telvolin.vs_5startracking.utilities.SharedPreferenceHelper;
import com.telvolin.vs_5startracking.views.authentication.LoginActivity;
import com.telvolin.vs_5startracking.views.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * getLatestAlertDialog gives null when no alert has been shown, so callers make sure one is up
     * before reading its message.
     */
    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(alert).getMessage().toString();
    }

    @Test
    public void launcherRefusesEmptyFields() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows
        // whichever activity is marked as the entry point rather than naming one.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // The e-mail is checked before the password: with both fields empty, only the e-mail
        // message appears.
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please Enter Email !", alertMessage());

        ((EditText) activity.findViewById(R.id.edtEmail)).setText("dealer@example.com");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please Enter Password !", alertMessage());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = StandIn.signIn("dealer@example.com", "wrong");
        // The server's reply arrives asynchronously, so the test waits for the alert before
        // reading it.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Invalid email or password", alertMessage());
        // A failed sign-in keeps the sign-in screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void signInKeepsTheSessionAndOpensTheDeviceList() {
        Activity login = StandIn.signedIn();

        assertEquals("7", Resources.getInstance().currentUser.getUserId());
        // The token is copied from the current user into the shared Resources field, so the two
        // must match.
        assertEquals(Resources.getInstance().currentUser.getToken(), Resources.getInstance().token);
        assertEquals("dealer@example.com", SharedPreferenceHelper.getSharedPreferenceString(login, "user_email", null));
        assertEquals("America/Chicago", SharedPreferenceHelper.getSharedPreferenceString(login, "time_zone", null));
        assertEquals(DashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
