/*
 * Shows the geofence violation report for one device. onCreate reads the IMEI, date range and
 * event from the launching Intent, then init wires the list and back button before getViolations
 * sends the request. getViolations posts a form map with the session token and the current user's
 * id to the geofence violation endpoint and waits for the asynchronous callback. A 200 response
 * with status 1 and a non-null list is shown through ViolationAdapter. A null list or another
 * status shows a toast and closes the screen, while other HTTP codes and network failures show an
 * error alert and leave it open.
 */
package com.telvolin.vs_5startracking.views.Reports.GeofenceViolation;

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
import com.telvolin.vs_5startracking.models.Reports.GeofenceViolation.MGeofenceViolation;
import com.telvolin.vs_5startracking.models.Reports.GeofenceViolation.RMGeofenceViolation;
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

public class GeofenceViolationActivity extends AppCompatActivity {
    /**
     * One helper instance shows the error dialogs for both the non-200 branch and onFailure.
     */
    private Alert alert = new Alert();
    private ViolationAdapter customAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ImageView btn_back;
    /**
     * Filled from Intent extras in onCreate; an extra that was not supplied stays null and is
     * still put into the request map under its key.
     */
    private String fromdate, todate,imei,event;
    /**
     * Starts as an empty list and is replaced by the server's list on a successful response; the
     * adapter then reads that same list object.
     */
    private List<MGeofenceViolation> mGeofenceViolationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_violation);
        // The extras are read under the keys "imei", "date_from", "date_to" and "event", so the
        // screen that starts this activity has to use those exact keys.
        Intent i = getIntent();
        imei = i.getStringExtra("imei");
        fromdate = i.getStringExtra("date_from");
        todate = i.getStringExtra("date_to");
        event = i.getStringExtra("event");
        // init has to run first because getViolations shows progressBar immediately and its
        // callback sets the adapter on recyclerView.
        init();
        getViolations();
    }

    /**
     * Looks up the list, spinner and back button, and gives the RecyclerView a vertical
     * LinearLayoutManager, without which no rows would be laid out.
     */
    public void init(){
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.layout_progress_bar);
        btn_back = findViewById(R.id.btn_back);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the previous activity on the back stack.
                finish();
            }
        });
    }

    public void getViolations(){
        // The token and current user come from the shared Resources singleton, so a user must
        // already be signed in and stored there before this screen opens.
        String token = Resources.getInstance().token;
        String user_id = Resources.getInstance().currentUser.getUserId();
        final Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("imei", imei);
        data.put("date_from",fromdate);
        data.put("date_to",todate);
        data.put("dealer_id",user_id);
        data.put("event", event );
        // A fixed white-label value and the platform code "a" are sent with every request
        // alongside the user's filters.
        data.put("WHITE_LABEL", "https://app.fleet.example/");
        data.put("platform", "a");
        // The spinner is shown before the call; every callback branch hides it, except the
        // null-list branch, which closes the activity instead.
        progressBar.setVisibility(View.VISIBLE);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread, so the callbacks can touch views directly.
        Constants.API_SERVICE.geofenceViolation(data).enqueue(new Callback<RMGeofenceViolation>() {
            @Override
            public void onResponse(Call<RMGeofenceViolation> call, Response<RMGeofenceViolation> response) {
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // takes the error-alert branch.
                if (response.code() == 200) {
                    RMGeofenceViolation model = response.body();
                    // A status of 1 in the body means report data is present; any other status is
                    // treated as "no reports".
                    if (model.getStatus() == 1) {
                        mGeofenceViolationList = model.getData();
                        if(mGeofenceViolationList!=null) {
                            // The adapter is built with the activity as context so it can resolve
                            // the row colour resources.
                            customAdapter = new ViolationAdapter(mGeofenceViolationList, GeofenceViolationActivity.this);
                            recyclerView.setAdapter(customAdapter);
                            progressBar.setVisibility(View.INVISIBLE);
                        }else{
                            // A status-1 response without a list closes the screen after the toast
                            // instead of showing an empty list.
                            Toast.makeText(GeofenceViolationActivity.this, "List is Empty", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }else{
                        Log.i("Mileage Report","List is empty");
                        // The toast outlives the activity, so the user still sees it after
                        // finish() returns them to the previous screen.
                        Toast.makeText(GeofenceViolationActivity.this, "No reports found", Toast.LENGTH_LONG).show();
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Unlike the no-data branches, the activity stays open here, so the user
                    // remains on an empty list behind the dialog.
                    alert.error(GeofenceViolationActivity.this,"Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onFailure(Call<RMGeofenceViolation> call, Throwable t) {
                // onFailure covers network errors and failures converting the response body; the
                // throwable is only logged.
                Log.i("Geofence list", t.toString());
                alert.error(GeofenceViolationActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
