/*
 * Reads the device and dealer ids from the starting intent and requests that device's geofences
 * with the current session token. The results are shown in a vertical list through
 * GeofenceAdapter. The request is made once in onCreate and is not retried. An HTTP error or a
 * network failure leaves the list empty and shows an alert, while a status other than 1 shows the
 * server's message as a toast and closes the screen.
 */
package com.telvolin.vs_5startracking.views.geofence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.models.Geofence.RMGeofence;
import com.telvolin.vs_5startracking.utilities.Alert;
import com.telvolin.vs_5startracking.utilities.Constants;
import com.telvolin.vs_5startracking.utilities.Resources;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the geofences of the device in the "imei" extra for the dealer in "dealer_id". None found
 * shows a message and closes the screen.
 */
public class GeofenceActivity extends AppCompatActivity {

    private final Alert alert = new Alert();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Set once from the intent extras and only read when the request is built.
     */
    private String imei, dealerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence);
        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        dealerId = intent.getStringExtra("dealer_id");

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.layout_progress_bar);
        ImageView btnBack = findViewById(R.id.btn_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btnBack.setOnClickListener(v -> finish());
        getGeofences();
    }

    private void getGeofences() {
        Map<String, String> params = new HashMap<>();
        // The token is read when the call is made, so it is whatever the last sign-in or renewal
        // stored in Resources.
        params.put("token", Resources.getInstance().token);
        params.put("imei", imei);
        params.put("dealer_id", dealerId);
        // Fixed values sent with every request, whatever the device or dealer.
        params.put("WHITE_LABEL", "https://app.fleet.example/");
        params.put("platform", "a");

        progressBar.setVisibility(View.VISIBLE);
        Constants.API_SERVICE.geofenceList(params).enqueue(new Callback<RMGeofence>() {
            @Override
            public void onResponse(@NonNull Call<RMGeofence> call, @NonNull Response<RMGeofence> response) {
                progressBar.setVisibility(View.INVISIBLE);
                if (response.code() == 200) {
                    RMGeofence rmGeofence = response.body();
                    if (rmGeofence.getStatus() == 1) {
                        // The adapter takes the server's list as it is; a null or empty list gives
                        // no rows.
                        recyclerView.setAdapter(new GeofenceAdapter(rmGeofence.getData()));
                    } else {
                        Toast.makeText(GeofenceActivity.this, rmGeofence.getMsg(), Toast.LENGTH_LONG).show();
                        // A toast stays visible after finish closes the screen.
                        finish();
                    }
                } else {
                    alert.error(GeofenceActivity.this, "Some Error Occurred Please Try Again Later.");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RMGeofence> call, @NonNull Throwable t) {
                // Transport failures land here, and the screen stays open with an empty list.
                progressBar.setVisibility(View.INVISIBLE);
                alert.error(GeofenceActivity.this, "Internet Not Working Properly.");
            }
        });
    }
}
