/*
 * Checks how MapViewActivity finds and shows the user's own location next to a tracked device,
 * with Robolectric shadowing LocationServices so that its fused client and settings client are
 * dynamic proxies. The proxies share their state with the tests through static fields of
 * ShadowLocationServices: the location to hand back, every LocationCallback registered, and how
 * many times updates were removed. grantLocation grants fine location and resets that state before
 * each test. Each test then opens the map and reads the txtMyLocation text or the latest alert.
 */
package com.telvolin.vs_5startracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;
import com.telvolin.vs_5startracking.views.my_devices.single_device_map.MapViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MapViewActivity's use of LocationService. The fused location provider is part of Google Play
 * services, which these machines lack: its client is stood in and answers the location a test
 * gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationServiceTest.ShadowLocationServices.class)
public class LocationServiceTest {

    @Implements(LocationServices.class)
    public static class ShadowLocationServices {
        /**
         * The location getLastLocation answers with; null means none is known, which makes the
         * activity ask for updates instead.
         */
        static Location lastLocation;
        /**
         * Every callback passed to requestLocationUpdates, in order; tests drive the activity by
         * calling onLocationResult on these.
         */
        static final List<LocationCallback> requests = new ArrayList<>();
        static int removed;

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            // Each call on the client is dispatched by method name, and Tasks.forResult gives
            // already-completed tasks, so the activity's listeners run without any real provider.
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getLastLocation":
                                return Tasks.forResult(lastLocation);
                            case "requestLocationUpdates":
                                // The callback is taken from the second argument, as in the
                                // overload taking a request, a LocationCallback and a Looper. An
                                // overload with another argument in that place would fail this
                                // cast.
                                requests.add((LocationCallback) args[1]);
                                return Tasks.forResult(null);
                            case "removeLocationUpdates":
                                removed++;
                                return Tasks.forResult(null);
                            default:
                                // Any other client method throws, so a test fails as soon as the
                                // activity uses a call this proxy does not answer.
                                throw new UnsupportedOperationException(method.getName());
                        }
                    });
        }

        @Implementation
        protected static SettingsClient getSettingsClient(Context context) {
            // Every settings call completes with a null result, so the location-settings check
            // never fails here.
            return (SettingsClient) Proxy.newProxyInstance(SettingsClient.class.getClassLoader(),
                    new Class<?>[]{SettingsClient.class}, (proxy, method, args) -> Tasks.forResult(null));
        }
    }

    @Before
    public void grantLocation() {
        // Granting first and then clearing the shadow state keeps each test from seeing another
        // test's location, callbacks or removal count.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationServices.lastLocation = null;
        ShadowLocationServices.requests.clear();
        ShadowLocationServices.removed = 0;
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static ActivityController<MapViewActivity> openMap() {
        // lat and long are put as doubles, the same form the device list's Map action sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapViewActivity.class)
                .putExtra("lat", 41.8781).putExtra("long", -87.6298).putExtra("deviceName", "Silver Camry");
        ActivityController<MapViewActivity> map = Robolectric.buildActivity(MapViewActivity.class, intent).setup();
        StandIn.waitFor(() -> true);
        return map;
    }

    private static String myLocation(Activity map) {
        return ((TextView) map.findViewById(R.id.txtMyLocation)).getText().toString();
    }

    @Test
    public void lastKnownLocationIsShownBesideTheDevice() {
        ShadowLocationServices.lastLocation = at(41.9, -87.65);
        // With a last location known, its latitude and longitude appear in the text beside the
        // device.
        assertEquals("You are at 41.9, -87.65", myLocation(openMap().get()));
    }

    @Test
    public void withoutPermissionNothingIsAskedOfTheClientUntilItIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationServices.lastLocation = at(41.9, -87.65);
        MapViewActivity map = openMap().get();
        // Without the permission, even a returned settings result reaches no client call: the text
        // stays empty and no update is requested.
        shadowOf(map).callOnActivityResult(10001, Activity.RESULT_OK, null);
        assertEquals("", myLocation(map));
        assertEquals(0, ShadowLocationServices.requests.size());
        // The permissions the activity asked for are granted as asked, then fed back through
        // onRequestPermissionsResult with a request code. The code must match the one the activity
        // checks, after which the last location is read and shown.
        String[] asked = shadowOf(map).getLastRequestedPermission().requestedPermissions;

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        map.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        StandIn.waitFor(() -> true);
        assertEquals("You are at 41.9, -87.65", myLocation(map));
    }

    @Test
    public void withoutALastLocationOneUpdateIsAskedForAndShown() {
        MapViewActivity map = openMap().get();
        // With no last location, opening the map registers exactly one update request.
        assertEquals(1, ShadowLocationServices.requests.size());

        // The first result sets the text and removes the updates once, so only a single fix is
        // used.
        ShadowLocationServices.requests.get(0).onLocationResult(LocationResult.create(Collections.singletonList(at(42.0, -87.7))));
        assertEquals("You are at 42.0, -87.7", myLocation(map));
        assertEquals(1, ShadowLocationServices.removed);

        // A null result on the same callback raises the error alert instead of changing the text.
        ShadowLocationServices.requests.get(0).onLocationResult(null);
        assertEquals("Error In Getting Location", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The settings resolution comes back through onActivityResult and asks again.
        shadowOf(map).callOnActivityResult(10001, Activity.RESULT_OK, null);
        // The settings result leads to a second update request, so the callback list grows to two.
        assertEquals(2, ShadowLocationServices.requests.size());
    }
}
