package com.telvolin.vs_5startracking.utilities;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a titled message over an Activity with a single OK button. A finishing Activity shows
 * nothing, since its window is going away.
 */
public class Alert {

    public void error(Activity activity, String message) {
        show(activity, "Error", message);
    }

    public void warning(Activity activity, String message) {
        show(activity, "Warning", message);
    }

    public void success(Activity activity, String message) {
        show(activity, "Success", message);
    }

    private void show(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
