/*
 * Shows a list of devices filtered by a battery value passed in by whoever launches this screen.
 * onCreate reads the "bat" extra, binds the views in init, then calls getBatteryList.
 * getBatteryList sends the session token, dealer id and that value to Constants.API_SERVICE
 * asynchronously. The callback hands the returned list to a LowBatteryAdapter on success, closes
 * the screen with a toast when the body's status is not 1, and shows an error dialog for other
 * HTTP codes and for network failures.
 */
package com.telvolin.vs_5startracking.views.Reports.BatteryDeviceList;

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
import com.telvolin.vs_5startracking.models.Reports.LowBattery.MLowBattery;
import com.telvolin.vs_5startracking.models.Reports.LowBattery.RMLowBattery;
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

public class BatteryDeviceListActivity extends AppCompatActivity {

    /**
     * Raw string from the "bat" extra, sent unchanged as battery_perce; it is null when the Intent
     * has no such extra.
     */
    String battery;
    private RecyclerView recyclerView;
    private LowBatteryAdapter customAdapter;
    private Alert alert = new Alert();
    private ProgressBar progressBar;
    /**
     * Replaced wholesale by the response data on success; the initial empty list is never passed
     * to an adapter.
     */
    private List<MLowBattery> mLowBatteriesList = new ArrayList<>();
    private ImageView btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_device_list);

        Intent intent = getIntent();

        battery = intent.getStringExtra("bat");
        // Order matters: getBatteryList shows progressBar and its callback sets recyclerView's
        // adapter, and both fields are only assigned in init.
        init();
        getBatteryList();
    }

    public void init(){
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.layout_progress_bar);
        btn_back = findViewById(R.id.btn_back);
        // Without a layout manager RecyclerView lays out no rows, so it is set here before any
        // adapter arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void getBatteryList() {
        // Token and user come from the shared Resources singleton, so currentUser must already be
        // set before this screen opens, since getUserId is called on it directly.
        String selected_user_token = Resources.getInstance().token;
        String currentUserId = Resources.getInstance().currentUser.getUserId();
        Map<String, String> params = new HashMap<>();
        params.put("token", selected_user_token);
        params.put("dealer_id", currentUserId);
        params.put("battery_perce", battery);
        params.put("WHITE_LABEL", "https://app.tracking.example/");
        params.put("platform", "a");

        // The spinner is shown before the request, and each of the four outcomes in the callback
        // hides it again.
        progressBar.setVisibility(View.VISIBLE);
        // enqueue returns at once, and Retrofit on Android delivers the callback on the main
        // thread, which is why the callback can update views directly.
        Constants.API_SERVICE.batteryList(params).enqueue(new Callback<RMLowBattery>() {
            @Override
            public void onResponse(Call<RMLowBattery> call, Response<RMLowBattery> response) {
                // Only exactly 200 counts as success; any other code, for example 204 or 500,
                // falls to the generic error dialog.
                if (response.code() == 200) {
                    RMLowBattery rmLowBattery = response.body();
                    // A body status of 1 means a report was found; any other status is handled as
                    // an empty report.
                    if (rmLowBattery.getStatus() == 1) {
                        mLowBatteriesList = rmLowBattery.getData();
                        customAdapter = new LowBatteryAdapter(mLowBatteriesList, BatteryDeviceListActivity.this);
                        recyclerView.setAdapter(customAdapter);

                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(BatteryDeviceListActivity.this, "No reports found",
                                Toast.LENGTH_LONG).show();
                        // finish closes this screen after the toast is shown, so the user returns
                        // to the previous screen with the message still visible.
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(BatteryDeviceListActivity.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMLowBattery> call, Throwable t) {
                // onFailure covers transport problems such as no connection or a timeout, and also
                // a response body that cannot be converted.
                Log.i("Geofence list", t.toString());
                alert.error(BatteryDeviceListActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }


}
