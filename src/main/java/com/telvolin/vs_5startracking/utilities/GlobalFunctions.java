/*
 * Shared helpers reached through one lazily created instance. They cover date formatting,
 * confirmation dialogs for logout and for deleting a stored entry, and lookups that turn a time
 * zone id into the zone id the app uses and a device warning code into its text. The dialogs only
 * set up button handlers and return at once; the chosen action runs later, when a button is
 * tapped. Both lookups rebuild their table on each call and fall back to a fixed default for
 * unknown input.
 */
package com.telvolin.vs_5startracking.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.telvolin.vs_5startracking.views.authentication.LoginActivity;
import com.telvolin.vs_5startracking.views.dashboard.DashboardActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class GlobalFunctions {

    private static GlobalFunctions globalFunctions;

    private  boolean isTrue;
    /**
     * The instance is created on the first call and the same one is returned afterwards; besides
     * it, the class holds only the isTrue field.
     */
    public static GlobalFunctions getInstance() {
        if(globalFunctions == null) {
            globalFunctions = new GlobalFunctions();
        }
        return globalFunctions;
    }

    private GlobalFunctions() { }

    public long getCurrentTimeInMillis() {
        return new Date().getTime();
    }

    /**
     * Formats as month/day/four-digit year with a US locale in the device's default time zone, so
     * the same millis can give a different day on devices in other zones.
     */
    public String getDateInString(long timeInMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        return simpleDateFormat.format(new Date(timeInMillis));
    }


    /**
     * dashboardActivity is only used when isFromDashboard is true, so other callers may pass null.
     */
    public void performLogoutGlobally(Activity activity, final boolean isFromDashboard, final DashboardActivity dashboardActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure you want to logout?");
        builder.setTitle("Logout");
        // Not cancelable, so back presses and outside taps don't dismiss it, and one of the two
        // buttons must be chosen.
        builder.setCancelable(false);
        builder.setPositiveButton("YES", (dialog, which) -> {
            // Clearing removes every key in the preferences file that SharedPreferenceHelper also
            // uses; finishAffinity then closes this task's activities before the login screen
            // starts.
            activity.getSharedPreferences("volts_switch", Context.MODE_PRIVATE).edit().clear().apply();

            Intent intent = new Intent(activity, LoginActivity.class);
            activity.finishAffinity();
            activity.startActivity(intent);
        });
        builder.setNegativeButton("NO", (dialog, which) -> {
            dialog.cancel();
            if (isFromDashboard) {
                // Dashboard callers get setAllToUnSelectedState called, so nothing stays selected
                // after a declined logout.
                dashboardActivity.setAllToUnSelectedState();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Returns the isTrue field right after showing the dialog, before the user answers; the entry
     * with this id is deleted only later, when YES is tapped.
     */
    public boolean performdeleteGlobally(Context context,final int id,final DatabaseHelper db)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to delete?");
        builder.setTitle("Delete Order");
        builder.setCancelable(false);


        builder.setPositiveButton("YES", (dialog, which) -> {
            db.deleteEntry(id);
        });
        builder.setNegativeButton("NO", (dialog, which) -> {
            dialog.cancel();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return isTrue;
    }
    public String getDestination(String utc_zone) {
        HashMap<String,String> map= new HashMap<>();
        map.put("America/Chicago","America/Chicago");
        map.put("America/Phoenix","GMT-7");
        map.put("America/Los_Angeles","America/Los_Angeles");
        map.put("Pacific/Honolulu","GMT-10");
        map.put("America/St_Johns","America/St_Johns");
        map.put("America/Halifax","America/Halifax");
        map.put("America/Winnipeg","America/Winnipeg");
        map.put("America/Regina","GMT-6");
        map.put("America/Edmonton","America/Edmonton");
        map.put("America/Vancouver","America/Vancouver");
        map.put("America/Grenada","America/Grenada");
        map.put("America/Tijuana","GMT-8");
        map.put("America/La_Paz","GMT-4");
        map.put("America/Anchorage","GMT-9");
        map.put("Asia/Karachi","Asia/Karachi");
        map.put("America/New_York","America/New_York");
        map.put("America/Denver","America/Denver");
        map.put("America/Toronto","America/Toronto");
        map.put("America/Mexico_city","GMT-6");
        map.put("America/Tegucigalpa","GMT-6");

        System.out.println("Global time"+map.get("America/Phoeni"));


        // Exact, case-sensitive lookup: "America/Phoenix" gives "GMT-7", "America/Chicago" gives
        // itself, and an unknown or null id such as "Europe/London" gives "America/New_York".
        String result = map.get(utc_zone);
        if (result == null) {
            result="America/New_York";
        }
        return result;
    }
    public String getWarnings(String warning_code){
        HashMap<String,String> map = new HashMap<>();
        map.put("01","External power cut-off");
        map.put("02","SOS");
        map.put("03","Battery low");
        map.put("08","GPS antenna open-circuit");
        map.put("09","GPS antenna short-circuit");
        map.put("04","Activity warning");
        map.put("85","Shock warning");
        map.put("86","Free-fall warning");
        map.put("81","Under-speed warning");
        map.put("82","Over-speed warning");
        map.put("83","In-to-fence warning");
        map.put("84","Out-of-fence warning");
        map.put("05","Shift warning");
        map.put("20","Out of temperature range");
        map.put("21","Out of humidity range");
        map.put("22","Out of illuminance range");
        map.put("31","IDLE alert start");
        map.put("32","IDLE alert stop");
        map.put("33","Gasoline Low");
        map.put("34","Hight Speed");
        map.put("35","Hight RPM");
        map.put("36","Coolant Temp");
        map.put("37","Engine Light");
        map.put("38","Excessive Battery Drain");
        map.put("44","Non Activity warning");
        map.put("51","Ignition Off");
        map.put("52","Ignition On");
        // Codes are two-character strings, so "1" does not match "01"; an unknown or null code
        // yields the same text as "01".
        String result = map.get(warning_code);
        if (result == null) {
            result="External power cut-off";
        }
        return result;
    }
}
