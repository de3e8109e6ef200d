/*
 * Taps each action of the dashboard's device list and follows it into the dialog or screen it
 * opens. The actions covered are locate and edit, the single-device map, recovery links,
 * geofences, device details with a name edit, wired and wireless commands, activation, and the
 * temperature and warning dialogs. openDeviceList signs in and waits for all six rows, which the
 * tall h2000dp screen lays out at once, so row can reach any position. Assertions read the dialog
 * shown last, the next started Intent, toasts, and the device objects in
 * Resources.dealerDevicesListGlobal. A test can use those objects' setters to change what an
 * action sees before the tap. Server-side effects arrive asynchronously, so their results are
 * checked through StandIn.waitFor.
 */
package com.telvolin.vs_5startracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telvolin.vs_5startracking.models.GetDealerDevices.MGetDealerDevices;
import com.telvolin.vs_5startracking.utilities.Resources;
import com.telvolin.vs_5startracking.views.dashboard.DashboardActivity;
import com.telvolin.vs_5startracking.views.geofence.GeofenceActivity;
import com.telvolin.vs_5startracking.views.my_devices.EditFormActivity;
import com.telvolin.vs_5startracking.views.my_devices.single_device_map.MapViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

/**
 * Each row action of the device list, tapped on the shipped data's rows: 0 Silver Camry (Wired,
 * type 2), 1 Blue F-150 (Wired, type 4, recovery on), 2 Red Civic (Wireless, emergency locate on),
 * 3 White Van (Wireless, type 4, inactive), 5 Gray Jeep (Wireless, type 3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RowActionsTest {

    /**
     * Kept so a test can pause and resume the dashboard after an edit made on another screen.
     */
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity dashboard;

    @Before
    public void openDeviceList() {
        controller = StandIn.signedInDashboard();
        dashboard = controller.get();
        waitForRows();
    }

    private void waitForRows() {
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        // All six rows must be bound before any tap, since row and tap work by adapter position.
        StandIn.waitFor(() -> list.getChildCount() == 6);
    }

    private View row(int position) {
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        // findViewByPosition returns null for a row that is not laid out, and tap then fails with
        // a NullPointerException.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private void tap(int position, int id) {
        row(position).findViewById(id).performClick();
    }

    /** Waits for a dialog holding the view id to show, and returns it. */
    private static Dialog dialogWith(int id) {
        // Only the newest dialog is checked: it must be showing and must contain the id, which
        // tells apart dialogs that open one after another.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static MGetDealerDevices device(int position) {
        // Reads the shared device list directly, so changes made by the app's requests or by a
        // test's setters are seen here.
        return Resources.getInstance().dealerDevicesListGlobal.get(position);
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each launch can be read only
        // once.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void locateShowsTheLatestAddressAndEditOpensTheFormWithTheOwner() {
        tap(0, R.id.linearLayoutLocate);
        Dialog locate = dialogWith(R.id.txtAddress);
        assertEquals("233 S Wacker Dr, Chicago, IL 60606", text(locate, R.id.txtAddress));
        // The positive latitude 41.8781 is shown with a hemisphere letter, as "N 41.8781".
        assertEquals("N 41.8781", text(locate, R.id.txtLattitude));
        assertEquals("12/16/2026 - 01:30:00 PM", text(locate, R.id.txtLastUpdateTime));

        // Edit hands the device's name, owner and address to the form as extras.
        locate.findViewById(R.id.btnEdit).performClick();
        Intent edit = nextStarted();
        assertEquals(EditFormActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Silver Camry", edit.getStringExtra("DeviceName"));
        assertEquals("John Carter", edit.getStringExtra("Name"));
        assertEquals("233 S Wacker Dr, Chicago, IL 60606", edit.getStringExtra("Address"));
    }

    @Test
    public void mapOpensForTheDeviceAtItsPosition() {
        tap(0, R.id.linearLayoutMap);
        Intent map = nextStarted();
        // The extras are doubles, so they are compared within 1e-9.
        assertEquals(41.8781, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(-87.6298, map.getDoubleExtra("long", 0), 1e-9);
        assertEquals("Silver Camry", map.getStringExtra("deviceName"));

        MapViewActivity screen = Robolectric.buildActivity(MapViewActivity.class, map).setup().get();
        StandIn.settle();
        // The device name becomes the action bar title.
        assertEquals("Silver Camry", screen.getSupportActionBar().getTitle());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.mapContainer) instanceof SupportMapFragment);

        // No Google Play services here, so the map is never ready by itself: hand the screen a map
        // whose delegate records the markers it is given.
        List<MarkerOptions> markers = new ArrayList<>();
        // Every call on the camera-update delegate returns its own arguments wrapped by
        // ObjectWrapper, so the screen's camera steps get a non-null result.
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, (method, args) -> ObjectWrapper.wrap(args)));
        // The map delegate returns null for every call and keeps only the MarkerOptions given to
        // addMarker, so the first marker's position and title can be checked.
        screen.onMapReady(new GoogleMap(delegate(IGoogleMapDelegate.class, (method, args) -> {
            if (method.getName().equals("addMarker")) {
                markers.add((MarkerOptions) args[0]);
            }
            return null;
        })));
        assertEquals(new LatLng(41.8781, -87.6298), markers.get(0).getPosition());
        assertEquals("Silver Camry", markers.get(0).getTitle());
    }

    /**
     * Builds an interface instance that sends every call to answer with the method and its
     * arguments. type must be an interface, and args is null for calls that take no arguments.
     */
    private static <T> T delegate(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer.apply(method, args)));
    }

    @Test
    public void recoveryRefusesEmptyFieldsThenIssuesALink() {
        tap(0, R.id.linearLayoutRecovery);
        Dialog recovery = dialogWith(R.id.agentmail);
        // Submit checks the e-mail first and then the date.
        recovery.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Email !", alertMessage());

        ((EditText) recovery.findViewById(R.id.agentmail)).setText("agent@example.com");
        recovery.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Date !", alertMessage());

        recovery.findViewById(R.id.txtOrderDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 11 appears as 12 in the field's
        // year-month-day text.
        picker.updateDate(2026, 11, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> !picker.isShowing());
        assertEquals("2026-12-20", text(recovery, R.id.txtOrderDate));

        recovery.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(() -> !recovery.isShowing());
        assertEquals("Recovery link sent to agent@example.com", ShadowToast.getTextOfLatestToast());
        // The device's recovery flag turns to "1" only once the server has answered, which may
        // come after the toast.
        StandIn.waitFor(() -> device(0).getRecovery().equals("1"));
    }

    @Test
    public void activeRecoveryLinkIsCopiedOpenedAndStopped() {
        tap(1, R.id.linearLayoutRecovery);
        // Copy and Open wait for the link.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btnCopy).isEnabled());
        // Waiting for the stop button finds the active-link dialog; after StandIn.settle, Open is
        // enabled, which means the link has arrived.
        Dialog recovery = dialogWith(R.id.btnStop);
        assertEquals("agent.one@example.com", text(recovery, R.id.agentName));
        StandIn.settle();
        assertTrue(recovery.findViewById(R.id.btnOpen).isEnabled());

        recovery.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) dashboard.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the first item of the clipboard's primary clip, and Open must view
        // that same link.
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith("http://localhost:8089/recovery/"));

        recovery.findViewById(R.id.btnOpen).performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(link, open.getDataString());

        // Stop closes the dialog, and the device's recovery flag goes back to "0".
        recovery.findViewById(R.id.btnStop).performClick();
        StandIn.waitFor(() -> !recovery.isShowing());
        StandIn.waitFor(() -> device(1).getRecovery().equals("0"));
    }

    @Test
    public void geofenceOpensTheDevicesFences() {
        tap(0, R.id.linearLayoutGeofence);
        Intent intent = nextStarted();
        // The fence screen receives the device's IMEI and the dealer id, which is the signed-in
        // user's id.
        assertEquals("359710040000011", intent.getStringExtra("imei"));
        assertEquals("7", intent.getStringExtra("dealer_id"));

        GeofenceActivity fences = Robolectric.buildActivity(GeofenceActivity.class, intent).setup().get();
        RecyclerView list = fences.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Home", ((TextView) list.getChildAt(0).findViewById(R.id.txtFenceName)).getText().toString());
        // The radius is shown with its unit, so 250 appears as "Radius: 250 m".
        assertEquals("Radius: 250 m", ((TextView) list.getChildAt(1).findViewById(R.id.txtFenceRadius)).getText().toString());

        // putExtra replaces the imei, so the same intent opens a device that has no fences, and
        // that screen finishes with a toast.
        intent.putExtra("imei", "359710040000045");
        GeofenceActivity none = Robolectric.buildActivity(GeofenceActivity.class, intent).setup().get();
        StandIn.waitFor(none::isFinishing);
        assertEquals("No geofence found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsShowCustomerVehicleAndBatteryAndAnEditOfTheNameKeepsOwnerAndAddress() {
        tap(1, R.id.linearLayoutinfo);
        Dialog details = dialogWith(R.id.txtvin);
        // The customer's first name appears in the view with id txtLastUpdateTime, and the VIN in
        // txtvin.
        assertEquals("Maria", text(details, R.id.txtLastUpdateTime));
        assertEquals("1FTFW1E50KF000029", text(details, R.id.txtvin));
        // 3.62 V of 4.5 V is 80.44 %, shown at the top of its band.
        assertEquals("90%", text(details, R.id.txtLattitude));
        // The nature line wraps the product model and the row's wired or wireless kind in
        // parentheses.
        assertEquals("(" + device(1).getProduct_model() + " - Wired)", text(details, R.id.txtNature));

        details.findViewById(R.id.btnEdit).performClick();
        EditFormActivity form = Robolectric.buildActivity(EditFormActivity.class, nextStarted()).setup().get();
        EditText name = form.findViewById(R.id.edtDeviceName);
        assertEquals("Blue F-150", name.getText().toString());
        name.setText("");
        form.findViewById(R.id.btnSave).performClick();
        // An empty device name is refused before anything is saved.
        assertEquals("Please Enter Device Name !", alertMessage());

        name.setText("Blue F-150 XL");
        form.findViewById(R.id.btnSave).performClick();
        StandIn.waitFor(form::isFinishing);
        // Saving finishes the form; pausing and resuming the dashboard gives its resume step a
        // turn, after which the device list holds the new name.
        controller.pause().resume();
        StandIn.waitFor(() -> "Blue F-150 XL".equals(device(1).getDeviceName()));
        waitForRows();
        assertEquals("Blue F-150 XL", ((TextView) row(1).findViewById(R.id.txtItem1)).getText().toString());
        // Only the name changes: the owner and the address stay as they were, and the address is
        // checked through the row's locate dialog.
        assertEquals("Maria Lopez", device(1).getOwnerName());
        tap(1, R.id.linearLayoutLocate);
        assertEquals("1200 S Lake Shore Dr, Chicago, IL 60605", text(dialogWith(R.id.txtAddress), R.id.txtAddress));
    }

    @Test
    public void wiredCommandsKillStartAndLocate() {
        tap(0, R.id.linearLayoutCommand);
        Dialog commands = dialogWith(R.id.btnKill);
        // Kill, Start and Locate are each pressed in a freshly opened command dialog, because each
        // press closes the dialog.
        commands.findViewById(R.id.btnKill).performClick();
        StandIn.waitFor(() -> !commands.isShowing());
        assertEquals("Kill command sent to device", ShadowToast.getTextOfLatestToast());

        tap(0, R.id.linearLayoutCommand);
        Dialog again = dialogWith(R.id.btnStart);
        again.findViewById(R.id.btnStart).performClick();
        StandIn.waitFor(() -> !again.isShowing());
        assertEquals("Start command sent to device", ShadowToast.getTextOfLatestToast());

        tap(0, R.id.linearLayoutCommand);
        Dialog locate = dialogWith(R.id.btnLocate);
        locate.findViewById(R.id.btnLocate).performClick();
        StandIn.waitFor(() -> "This process may take a while".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing the main looper's clock by 61 seconds runs the delayed work posted within that
        // span, after which the located dialog has replaced the command dialog.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Dialog located = dialogWith(R.id.txtAddress);
        assertEquals("359710040000011", text(located, R.id.txtImei));
        assertFalse(locate.isShowing());
    }

    @Test
    public void wiredLocateEndsOnceTheDevicesPositionIsFromALaterDay() {
        // With an earlier update day set on the device, the locate ends after settling and one
        // second, without the long wait of the previous test.
        device(0).setUpdateDate("15 Dec 2026");
        tap(0, R.id.linearLayoutCommand);
        Dialog locate = dialogWith(R.id.btnLocate);
        locate.findViewById(R.id.btnLocate).performClick();
        StandIn.waitFor(() -> "This process may take a while".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("359710040000011", text(dialogWith(R.id.txtAddress), R.id.txtImei));
        assertFalse(locate.isShowing());
    }

    @Test
    public void wiredLocateOfTypeFourAsksForTheScanType() {
        tap(1, R.id.linearLayoutCommand);
        // A type 4 device asks for a quick or precise scan before the locate starts.
        dialogWith(R.id.btnLocate).findViewById(R.id.btnLocate).performClick();
        dialogWith(R.id.btnQuick).findViewById(R.id.btnQuick).performClick();
        StandIn.waitFor(() -> "This process may take a while".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wirelessEmergencyLocateStartsAfterEmailIntervalAndCode() {
        tap(5, R.id.linearLayoutCommand);
        dialogWith(R.id.btnStart).findViewById(R.id.btnStart).performClick();
        dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        Dialog first = dialogWith(R.id.radio_btn2);
        // Picking an interval and then cancelling must not carry over to the next time the dialog
        // opens.
        first.findViewById(R.id.radio_btn3).performClick();
        first.findViewById(R.id.btnCancel).performClick();

        // Opened again, the dialog has no interval chosen.
        tap(5, R.id.linearLayoutCommand);
        dialogWith(R.id.btnStart).findViewById(R.id.btnStart).performClick();
        dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        Dialog email = dialogWith(R.id.radio_btn2);
        // The e-mail field comes filled with the signed-in dealer's address.
        assertEquals("dealer@example.com", text(email, R.id.Email));
        email.findViewById(R.id.btnYes).performClick();
        assertEquals("Email or duration is empty", ShadowToast.getTextOfLatestToast());
        // radio_btn2 is the 3hr interval, as the final duration check shows.
        email.findViewById(R.id.radio_btn2).performClick();
        email.findViewById(R.id.btnYes).performClick();

        Dialog verify = dialogWith(R.id.code);
        verify.findViewById(R.id.btnYes).performClick();
        assertEquals("Code i empty", ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.code)).setText(StandIn.server().pendingCode("359710040000060"));
        verify.findViewById(R.id.btnYes).performClick();
        StandIn.waitFor(() -> device(5).getEm_locate().equals("1"));
        assertEquals("3hr", device(5).getEm_locate_duration());
    }

    @Test
    public void wirelessEmergencyLocateStopsAfterConfirming() {
        tap(2, R.id.linearLayoutCommand);
        Dialog stop = dialogWith(R.id.textView3);
        // The stop dialog states the device's start day and interval.
        assertEquals("This Device is already on Emergency Locate since 2026-12-10 with 3hr interval", text(stop, R.id.textView3));
        stop.findViewById(R.id.btnYes).performClick();
        Dialog confirm = dialogWith(R.id.btnCancel);
        confirm.findViewById(R.id.btnYes).performClick();
        StandIn.waitFor(() -> device(2).getEm_locate().equals("0"));
        assertEquals("Emergency locate stopped", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activatingTurnsTheRowActiveAndItsTypeFourLocateAsksForTheScanType() {
        // A newly added device has reported no coordinates yet.
        device(3).setLat(null);
        device(3).setLon(null);
        // An inactive device shows the activate button; activation hides it and enables the
        // command action.
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.activeBtn).getVisibility());
        tap(3, R.id.activeBtn);
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Device activated successfully", alertMessage());
        assertEquals(View.INVISIBLE, row(3).findViewById(R.id.activeBtn).getVisibility());
        assertTrue(row(3).findViewById(R.id.linearLayoutCommand).isEnabled());

        tap(3, R.id.linearLayoutCommand);
        // Once active, this type 4 device's command dialog shows Locate, and pressing it asks for
        // the scan type.
        View locate = dialogWith(R.id.btnStart).findViewById(R.id.btnLocate);
        assertEquals(View.VISIBLE, locate.getVisibility());
        locate.performClick();
        dialogWith(R.id.btnPrecise).findViewById(R.id.btnPrecise).performClick();
        StandIn.waitFor(() -> "This process may take a while".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void temperatureDialogShowsEachReadingWithItsIconAndHidesEmptyOnes() {
        tap(0, R.id.imageTemp);
        Dialog temps = dialogWith(R.id.temp1Tv2);
        // 20.5 °C gives 20.5 × 9 / 5 + 32 = 68.9 °F, shown after the Celsius value.
        assertEquals("20.5°C / 68.9°F", text(temps, R.id.temp1Tv2));
        // A missing second reading hides its whole layout.
        assertEquals(View.GONE, temps.findViewById(R.id.layoutTemp2).getVisibility());
        assertEquals("40.5 %", text(temps, R.id.temp4Tv2));
        // Both readings lie just above a band's end, so they take the next band's icon.
        assertEquals(R.drawable.ic_temp3, iconOf(temps, R.id.temp1Iv));
        assertEquals(R.drawable.ic_temp4, iconOf(temps, R.id.temp4Iv));
    }

    private static int iconOf(Dialog dialog, int id) {
        // The icon is the view's background, and Robolectric's drawable shadow records which
        // resource the icon was loaded from.
        Drawable icon = dialog.findViewById(id).getBackground();
        assertNotNull(icon);
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void warningDialogNamesTheWarning() {
        tap(2, R.id.imageWarning);
        Dialog warning = dialogWith(R.id.txtItem5);
        assertEquals("SOS", text(warning, R.id.txtItem5));
        // The time shown is the device's stored warning time.
        assertEquals(device(2).getWarning_time(), text(warning, R.id.txtItem));
    }
}
