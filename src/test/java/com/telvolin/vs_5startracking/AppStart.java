/*
 * Drives the app under Robolectric much as a user would. It starts the app's launch intent and, if
 * credentials were given, types them and presses sign in. If sign-in started another activity, it
 * launches that one too. It then prints every visible, non-empty text of the final screen and of
 * any dialog still showing.
 */
package com.telvolin.vs_5startracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command, not part of the test run: does the host's part only. Starts the
 * tracking server stand-in and the manifest's launcher activity, signs in with the -Demail and
 * -Dpassword given, if any, and prints the texts of the screen then shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIn.server();
        Context context = RuntimeEnvironment.getApplication();
        // The activity is found through the manifest's launcher entry, not named here, so the
        // printout follows whatever screen is declared there.
        Activity screen = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));

        String email = System.getProperty("email");
        // Without -Demail only the launch screen is printed. A missing -Dpassword is typed as
        // empty, which the form rejects before any request is sent.
        if (email != null) {
            ((EditText) screen.findViewById(R.id.edtEmail)).setText(email);
            ((EditText) screen.findViewById(R.id.edtPassword)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.btnLogin).performClick();
            settle();
            // Robolectric does not start activities by itself, so the intent that sign-in started
            // is taken and launched by hand. A failed sign-in starts none, and the login screen is
            // printed with its alert.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = launch(next);
                settle();
            }
        }
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        print(screen.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog ===");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the screen is laid out
        // before its texts are read.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the screen's requests to the server come back and its animations end. */
    private static void settle() throws InterruptedException {
        // 100 rounds of 20 ms on the looper plus 20 ms of sleep give about 2 s of looper time and
        // 2 s of real time.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and typed text are printed.
        // Each level of nesting adds two spaces of indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
