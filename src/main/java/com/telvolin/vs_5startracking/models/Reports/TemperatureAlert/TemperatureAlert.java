/*
 * Fetches a device's temperature history for a date range and lists it. onCreate reads the device
 * id and range from the launching Intent, prepares the RecyclerView, then calls getTempHistory.
 * That method builds the request parameters, shows the progress bar and sends the call
 * asynchronously. The callback fills the list, closes the screen with a toast when the reply
 * reports no data, or shows an error dialog, and every branch hides the progress bar again.
 */
package com.telvolin.vs_5startracking.models.Reports.TemperatureAlert;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.models.Reports.EmergencyLocate.RMEmergencyLocate;
import com.telvolin.vs_5startracking.utilities.Alert;
import com.telvolin.vs_5startracking.utilities.Constants;
import com.telvolin.vs_5startracking.utilities.Resources;
import com.telvolin.vs_5startracking.views.Reports.EmergencyLocateDevice.EmergencyLocateAdapter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemperatureAlert extends AppCompatActivity {

    private RecyclerView recyclerView;

    /**
     * Copied from the Intent extras "imei", "date_from" and "date_to" in onCreate and sent
     * unchanged; each is null if the launcher left that extra out.
     */
    private String imei,fromdate,todate;
    private Alert alert;
    private ProgressBar progressBar;

    public TemperatureAlert() {
        alert = new Alert();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature_alert);

        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        fromdate=intent.getStringExtra("date_from");
        todate=intent.getStringExtra("date_to");

        progressBar=findViewById(R.id.layout_progress_bar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Runs only after the views are bound, because the request shows progressBar and the reply
        // fills recyclerView.
        getTempHistory();
    }


    public void getTempHistory() {
        // Token and dealer id are read from the Resources singleton each time the request is
        // built.
        String user_token = Resources.getInstance().token;
        String user_id = Resources.getInstance().currentUser.getUserId();

        Map<String, String> map = new HashMap<>();
        map.put("token", user_token);
        map.put("imei", imei);
        map.put("date_from",fromdate);
        map.put("date_to",todate);
        map.put("dealer_id", user_id);
        map.put("WHITE_LABEL", "https://app.fleet.example/");
        map.put("platform", "a");
        // The reply is parsed as RMEmergencyLocate, and its rows are shown the way
        // EmergencyLocateActivity shows them.
        Call<RMEmergencyLocate> call = Constants.API_SERVICE.tempHistory(map);
        progressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<RMEmergencyLocate>() {
            @Override
            public void onResponse(Call<RMEmergencyLocate> call, Response<RMEmergencyLocate> response) {
                if (response.code() == 200) {
                    // A 200 reply whose status is not 1 counts as no data, so the user gets a
                    // toast and the screen closes instead of showing an empty list.
                    if (response.body().getStatus() != 1) {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(TemperatureAlert.this, "No reports found", Toast.LENGTH_LONG).show();
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        // Status 1: the reply's rows go straight to a new adapter, replacing any
                        // earlier one.
                        recyclerView.setAdapter(new EmergencyLocateAdapter(response.body().getData(), TemperatureAlert.this));
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Any HTTP code other than 200 gets a generic error dialog, and the screen
                    // stays open.
                    alert.error(TemperatureAlert.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMEmergencyLocate> call, Throwable t) {
                // Network or conversion failures end here: the exception is logged and the user
                // gets a connection error dialog.
                Log.i("Geofence list", t.toString());
                alert.error(TemperatureAlert.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
