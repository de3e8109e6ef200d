/*
 * Shows the installation log report for the signed-in user over a date range. onCreate reads the
 * start and end dates from the launching Intent, init wires the list and back button, and
 * getInstallationLog posts the token, dates and the user's id to the installation log endpoint. A
 * 200 response with status 1 is bound to InstallationAdapter, even when the data list is null,
 * which then shows as an empty list. Another status shows a toast and closes the screen, while
 * other HTTP codes and network failures show an error alert and keep it open.
 */
package com.telvolin.vs_5startracking.views.Reports.Installation_log;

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
import com.telvolin.vs_5startracking.models.Reports.InstallationLog.MInstallationLog;
import com.telvolin.vs_5startracking.models.Reports.InstallationLog.RMInstallationLog;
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

public class InstallationLog extends AppCompatActivity {
    /**
     * Shows the error dialog for both the non-200 and network-failure paths.
     */
    private Alert alert = new Alert();
    private InstallationAdapter customAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ImageView btn_back;
    /**
     * fromdate and todate are set from the "date_from" and "date_to" extras in onCreate and are
     * sent unchanged; a missing extra stays null.
     */
    private String fromdate, todate,imei;
    /**
     * Replaced by the server's list on a successful response, and that reference is handed
     * straight to the adapter.
     */
    private List<MInstallationLog> mInstallationLogList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installation_log);
        // Only the two date extras are read; this report is filtered by date range and dealer, not
        // by device.
        Intent i = getIntent();
        fromdate = i.getStringExtra("date_from");
        todate = i.getStringExtra("date_to");
        // init must come before getInstallationLog, because that method makes progressBar visible
        // and its callback sets the adapter on recyclerView.
        init();
        getInstallationLog();
    }

    /**
     * Binds the list, spinner and back button and installs a vertical LinearLayoutManager so the
     * RecyclerView can lay out rows.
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
                // Ends this activity, returning to whatever screen started it.
                finish();
            }
        });
    }

    public void getInstallationLog(){
        // Token and user come from the Resources singleton, so the user has to be signed in before
        // this screen is opened.
        String token = Resources.getInstance().token;
        String user_id = Resources.getInstance().currentUser.getUserId();
        final Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("date_from",fromdate);
        data.put("date_to",todate);
        data.put("dealer_id",user_id);
        // The same fixed white-label value and platform code "a" are sent with each request.
        data.put("WHITE_LABEL", "https://app.fleet.example/");
        data.put("platform", "a");
        // The spinner stays visible until a callback branch hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Retrofit runs the call asynchronously and posts the callback on the main thread, so
        // views are updated directly inside it.
        Constants.API_SERVICE.installationLog(data).enqueue(new Callback<RMInstallationLog>() {
            @Override
            public void onResponse(Call<RMInstallationLog> call, Response<RMInstallationLog> response) {
                // Any code other than exactly 200 goes to the error alert branch.
                if (response.code() == 200) {
                    RMInstallationLog model = response.body();
                    // Status 1 means the body carries data; any other value is shown as "no
                    // reports found".
                    if (model.getStatus() == 1) {
                        mInstallationLogList = model.getData();
                            // The list is used without a null check; InstallationAdapter counts a
                            // null list as zero rows, so the user sees an empty screen instead of
                            // a toast.
                            customAdapter = new InstallationAdapter(mInstallationLogList, InstallationLog.this);
                            recyclerView.setAdapter(customAdapter);
                            progressBar.setVisibility(View.INVISIBLE);
                    }else{
                        Log.i("Mileage Report","List is empty");
                        Toast.makeText(InstallationLog.this, "No reports found", Toast.LENGTH_LONG).show();
                        // Closing after the toast sends the user back to the previous screen,
                        // where the toast is still visible.
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // The activity stays open behind the alert, with no adapter set.
                    alert.error(InstallationLog.this,"Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMInstallationLog> call, Throwable t) {
                // Reached on network errors or body conversion failures; the throwable is logged
                // before the alert is shown.
                Log.i("Geofence list", t.toString());
                alert.error(InstallationLog.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

}
