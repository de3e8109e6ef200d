/*
 * Prefills the form from the intent, requires a non-empty trimmed device name, and posts the
 * trimmed fields together with the session token and the imei. The reply is read as raw JSON, not
 * as a typed model. A status of 1 shows msg as a toast and closes the screen, and any other status
 * shows msg as an alert and keeps the form open. A reply without status or msg, or one that is not
 * a JSON object, gives the generic error.
 */
package com.telvolin.vs_5startracking.views.my_devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.utilities.Alert;
import com.telvolin.vs_5startracking.utilities.Constants;
import com.telvolin.vs_5startracking.utilities.Resources;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits a device's name, owner name and address, prefilled from the "DeviceName", "Name" and
 * "Address" extras, and saves them to the server for the "Imei" extra.
 */
public class EditFormActivity extends AppCompatActivity {

    private final Alert alert = new Alert();
    private EditText edtDeviceName, edtOwnerName, edtAddress;
    private ProgressBar progressBar;
    private String imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_form);
        getSupportActionBar().setTitle("Edit Device");

        Intent intent = getIntent();
        imei = intent.getStringExtra("Imei");
        TextView txtImei = findViewById(R.id.txtImei);
        edtDeviceName = findViewById(R.id.edtDeviceName);
        edtOwnerName = findViewById(R.id.edtOwnerName);
        edtAddress = findViewById(R.id.edtAddress);
        progressBar = findViewById(R.id.layout_progress_bar);
        Button btnSave = findViewById(R.id.btnSave);

        // The imei is shown read-only and sent back unchanged. A missing extra shows as empty
        // text.
        txtImei.setText(imei);
        edtDeviceName.setText(intent.getStringExtra("DeviceName"));
        edtOwnerName.setText(intent.getStringExtra("Name"));
        edtAddress.setText(intent.getStringExtra("Address"));
        btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        String deviceName = edtDeviceName.getText().toString().trim();
        // Only the device name is required; the owner name and address may be sent empty.
        if (deviceName.isEmpty()) {
            alert.error(this, "Please Enter Device Name !");
            edtDeviceName.requestFocus();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", Resources.getInstance().token);
        params.put("imei", imei);
        params.put("dev_name", deviceName);
        // Trimmed like the name, so a field holding only spaces is sent as an empty string.
        params.put("owner_name", edtOwnerName.getText().toString().trim());
        params.put("address", edtAddress.getText().toString().trim());

        progressBar.setVisibility(View.VISIBLE);
        Constants.API_SERVICE.editDevice(params).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    // String.valueOf turns a null body, as Retrofit gives for an HTTP error, into
                    // the text "null". JSONObject rejects that with a JSONException, so the
                    // generic error branch is reached.
                    JSONObject reply = new JSONObject(String.valueOf(response.body()));
                    // getInt accepts either a number or a numeric string, so 1 and "1" both mean
                    // success. getString throws when msg is absent, which also ends in the catch.
                    if (reply.getInt("status") == 1) {
                        Toast.makeText(EditFormActivity.this, reply.getString("msg"), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        alert.error(EditFormActivity.this, reply.getString("msg"));
                    }
                } catch (JSONException e) {
                    alert.error(EditFormActivity.this, "Some Error Occurred Please Try Again Later.");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                // Transport failures keep the form open with what the user typed.
                progressBar.setVisibility(View.INVISIBLE);
                alert.error(EditFormActivity.this, "Internet Not Working Properly.");
            }
        });
    }
}
