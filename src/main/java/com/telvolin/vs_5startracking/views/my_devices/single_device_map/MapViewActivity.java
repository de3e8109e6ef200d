/*
 * Places the device marker once the map is ready. When LocationService reports the user's
 * position, it adds a second marker and a line of text. The map fragment is created in code and
 * loads asynchronously, and the location lookup starts in the same onCreate, so either callback
 * may come first. Permission and location-settings results come back to this activity, which
 * passes them to LocationService to try again.
 */
package com.telvolin.vs_5startracking.views.my_devices.single_device_map;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.utilities.Alert;
import com.telvolin.vs_5startracking.utilities.Location.LocationService;
import com.telvolin.vs_5startracking.utilities.Location.LocationServiceListener;

/**
 * Shows one device on a Google map at the "lat" and "long" extras, titled with "deviceName", and
 * the user's own position once LocationService finds it.
 */
public class MapViewActivity extends AppCompatActivity implements OnMapReadyCallback, LocationServiceListener {

    private final Alert alert = new Alert();
    private LatLng devicePosition;
    private String deviceName;
    private GoogleMap googleMap;
    private TextView txtMyLocation;
    private LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        Intent intent = getIntent();
        // Missing extras default to 0, so the marker then sits at latitude 0, longitude 0.
        devicePosition = new LatLng(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("long", 0));
        deviceName = intent.getStringExtra("deviceName");
        getSupportActionBar().setTitle(deviceName);
        txtMyLocation = findViewById(R.id.txtMyLocation);

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitNow attaches the fragment before getMapAsync is called on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment).commitNow();
        mapFragment.getMapAsync(this);

        // Results come back through onSuccessLocation and onFailureLocation below.
        locationService = new LocationService(this, this, this);
        locationService.getLocation();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        googleMap = map;
        googleMap.addMarker(new MarkerOptions().position(devicePosition).title(deviceName));
        // Zoom 15 shows the streets around the device. The camera is not moved later to the user's
        // position.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(devicePosition, 15));
    }

    @Override
    public void onSuccessLocation(Location location) {
        LatLng myPosition = new LatLng(location.getLatitude(), location.getLongitude());
        txtMyLocation.setText("You are at " + myPosition.latitude + ", " + myPosition.longitude);
        // Guards against a location that arrives before onMapReady. That position then gets only
        // the text and no marker, because nothing adds the marker later.
        if (googleMap != null) {
            googleMap.addMarker(new MarkerOptions().position(myPosition).title("You"));
        }
    }

    @Override
    public void onFailureLocation(String message) {
        alert.error(this, message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is checked. If it is granted, the lookup starts
        // again; a denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationService.getLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepting the settings dialog, whose request code LocationService defines, resumes
        // updates. A cancelled dialog leaves the position unset.
        if (requestCode == locationService.REQUEST_CHECK_SETTINGS && resultCode == RESULT_OK) {
            locationService.requestLocationUpdate();
        }
    }
}
