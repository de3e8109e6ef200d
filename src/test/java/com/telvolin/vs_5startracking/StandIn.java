package com.telvolin.vs_5startracking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.telvolin.vs_5startracking.utilities.Constants;
import com.telvolin.vs_5startracking.views.authentication.LoginActivity;
import com.telvolin.vs_5startracking.views.dashboard.DashboardActivity;

import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import trackingserver.TrackingServer;

/**
 * Test helper: the tracking server stand-in on the app's server address with the shipped data,
 * reset at each sign-in, and waiting for the app's replies on the main looper.
 */
public final class StandIn {

    private static TrackingServer server;

    private StandIn() { }

    public static TrackingServer server() {
        if (server == null) {
            server = TrackingServer.start(URI.create(Constants.BASE_URL).getPort(),
                    Paths.get("stubs/trackingserver/data.json"), 3600);
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for about half a second of real time, for replies nothing waits on. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Signs in on the launcher as a user would and waits until it hands over to the next screen. */
    public static LoginActivity signIn(String email, String password) {
        server().reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Signs in, then opens the screen that sign-in starts. */
    public static ActivityController<DashboardActivity> signedInDashboard() {
        return Robolectric.buildActivity(DashboardActivity.class, shadowOf(signedIn()).getNextStartedActivity()).setup();
    }

    public static Activity signedIn() {
        LoginActivity login = signIn("dealer@example.com", "secret123");
        waitFor(login::isFinishing);
        return login;
    }
}
