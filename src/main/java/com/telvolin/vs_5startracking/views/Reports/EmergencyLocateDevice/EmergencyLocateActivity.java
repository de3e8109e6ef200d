/*
 * Fetches emergency-locate records for one device over a date range and lists them. onCreate reads
 * the imei, date_from and date_to extras, binds the views in init, then calls getEmergencyLocate.
 * getEmergencyLocate sends those values, the session token and the dealer id through
 * Constants.API_SERVICE asynchronously. On HTTP 200 with body status 1 the records go to an
 * EmergencyLocateAdapter. Any other status closes the screen with a toast, while other HTTP codes
 * and network failures show an error dialog.
 */
package com.telvolin.vs_5startracking.views.Reports.EmergencyLocateDevice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.models.Reports.EmergencyLocate.MEmergencyLocate;
import com.telvolin.vs_5startracking.models.Reports.EmergencyLocate.RMEmergencyLocate;
import com.telvolin.vs_5startracking.utilities.Alert;
import com.telvolin.vs_5startracking.utilities.Constants;
import com.telvolin.vs_5startracking.utilities.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmergencyLocateActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private EmergencyLocateAdapter customAdapter;
    private Alert alert = new Alert();
    private ProgressBar progressBar;
    private ImageView btn_back;
    private List<MEmergencyLocate> mEmergencyLocateList = new ArrayList<>();

    /**
     * Copied from the Intent extras and sent unchanged, so the date format is whatever the caller
     * supplied; a missing extra leaves the field null.
     */
    private String fromdate,imei,todate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_locate);

        Intent intent = getIntent();

        imei = intent.getStringExtra("imei");
        fromdate = intent.getStringExtra("date_from");
        todate = intent.getStringExtra("date_to");
        // init must come first, because the request shows progressBar and its callback sets
        // recyclerView's adapter.
        init();
        getEmergencyLocate();
    }

    public void init() {
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.layout_progress_bar);
        btn_back = findViewById(R.id.btn_back);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void getEmergencyLocate() {
        String selected_user_token = Resources.getInstance().token;
        // Relies on the Resources singleton already holding a logged-in user, since getUserId is
        // called on currentUser directly.
        String currentUserId = Resources.getInstance().currentUser.getUserId();
        Map<String, String> params = new HashMap<>();
        params.put("token", selected_user_token);
        params.put("imei", imei);
        params.put("date_from", fromdate);
        params.put("date_to", todate);
        params.put("dealer_id", currentUserId);
        params.put("WHITE_LABEL", "https://app.tracking.example/");
        params.put("platform", "a");

        // The spinner stays visible until one of the four callback outcomes hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Retrofit runs the request in the background and delivers the callback on the main
        // thread, so views are updated directly.
        Constants.API_SERVICE.emergencyLocate(params).enqueue(new Callback<RMEmergencyLocate>() {
            @Override
            public void onResponse(Call<RMEmergencyLocate> call, Response<RMEmergencyLocate> response) {
                // Only an exact 200 is treated as success; codes such as 401 or 500 go to the
                // generic error dialog.
                if (response.code() == 200) {
                    RMEmergencyLocate rmEmergencyLocate = response.body();
                    // Only status 1 carries records; any other value is reported to the user as no
                    // reports found.
                    if (rmEmergencyLocate.getStatus() == 1) {
                        mEmergencyLocateList = rmEmergencyLocate.getData();
                        customAdapter = new EmergencyLocateAdapter(mEmergencyLocateList, EmergencyLocateActivity.this);
                        recyclerView.setAdapter(customAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(EmergencyLocateActivity.this, "No reports found",
                                Toast.LENGTH_LONG).show();
                        // Closes the screen after the toast, returning the user to where they
                        // started the report.
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(EmergencyLocateActivity.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMEmergencyLocate> call, Throwable t) {
                // Reached on transport errors such as no connection or a timeout, and when the
                // response body cannot be converted.
                Log.i("Geofence list", t.toString());
                alert.error(EmergencyLocateActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }


}
