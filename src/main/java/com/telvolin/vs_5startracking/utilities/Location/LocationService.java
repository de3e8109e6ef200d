/*
 * Obtains one device location and reports it to a LocationServiceListener. getLocation first makes
 * sure fine location permission is granted, then asks the fused provider for its last known fix.
 * If there is none, createAndCheckLocationRequest checks that device settings allow a
 * high-accuracy request, and if they do, requestLocationUpdate starts live updates.
 * mLocationRequest is shared between those two steps, and the callback stops updates after its
 * first batch. Permission requests and the settings dialog return their results to the host
 * activity through the two request codes.
 */
package com.telvolin.vs_5startracking.utilities.Location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class LocationService {
    // members
    private Context context;
    private Activity activity;

    /**
     * Most recent fix received, from either the last-known lookup or the update callback.
     */
    private Location mLocation;
    private LocationServiceListener listener;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    /**
     * Request code for the permission dialog; its result arrives in the activity's
     * onRequestPermissionsResult.
     */
    private final int LOCATION_PERMISSION = 1001;
    /**
     * Public so the activity can recognise the settings dialog's result in onActivityResult;
     * nothing in this class resumes the flow after that dialog.
     */
    public final int REQUEST_CHECK_SETTINGS = 10001;

    public LocationService(Context context, Activity activity, LocationServiceListener listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    public void getLocation() {
        // The permission request is asynchronous, so without permission no location call is made;
        // the host calls getLocation again once permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSION);
                return;
            }
        }

        // Registering with the activity ties the listener to its lifecycle, so it is dropped once
        // the activity stops.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                mLocation = location;
                if (location != null) {
                    listener.onSuccessLocation(mLocation);
                } else {
                    // A null last location, as on a device with no recent fix, falls through to a
                    // fresh request.
                    createAndCheckLocationRequest();
                }
            }
        });
    }

    private void createAndCheckLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Updates come every 10 s and never more often than every 5 s, at high accuracy; the
        // settings check below is built from this same request.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(context);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // The settings already meet the request, so updates start straight away.
                requestLocationUpdate();
            }
        });

        task.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only a resolvable failure shows the system settings dialog. Any other failure,
                // or a dialog that cannot be shown, reaches the listener as a failure.
                if (e instanceof ResolvableApiException) {
                    try {
                        ((ResolvableApiException) e)
                                .startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        listener.onFailureLocation("Error In Getting Location");
                    }
                } else {
                    listener.onFailureLocation("Error In Getting Location");
                }
            }
        });
    }

    /**
     * Precondition: mLocationRequest must already be built by createAndCheckLocationRequest.
     * Permission is checked again because it can be revoked between the steps.
     */
    public void requestLocationUpdate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSION);
                return;
            }
        }
        // A null Looper makes the callback run on the calling thread's looper, which here is the
        // one the settings success listener ran on.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                listener.onFailureLocation("Error In Getting Location");
                return;
            }
            // Each location in the batch reaches the listener in order, so a batch of three gives
            // three onSuccessLocation calls; removing the callback afterwards makes this a
            // one-shot request.
            for (Location location : locationResult.getLocations()) {
                mLocation = location;
                listener.onSuccessLocation(mLocation);
            }
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    };
}
