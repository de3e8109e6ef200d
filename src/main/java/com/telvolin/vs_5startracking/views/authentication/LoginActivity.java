/*
 * Validates the sign-in form and posts the email and password to the API. On a status of 1 it
 * stores the returned token and user in the Resources singleton and in three preference keys, then
 * replaces itself with the dashboard. Every failure path hides the progress bar and shows an error
 * alert: an empty field, a non-200 HTTP code, a status other than 1 with the server's message, or
 * a network failure.
 */
package com.telvolin.vs_5startracking.views.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.models.Login.MLogin;
import com.telvolin.vs_5startracking.models.Login.RMLogin;
import com.telvolin.vs_5startracking.utilities.Alert;
import com.telvolin.vs_5startracking.utilities.Constants;
import com.telvolin.vs_5startracking.utilities.Resources;
import com.telvolin.vs_5startracking.utilities.SharedPreferenceHelper;
import com.telvolin.vs_5startracking.views.dashboard.DashboardActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: signs the dealer in with email and password, keeps the session in Resources and
 * the preferences, and opens the device list.
 */
public class LoginActivity extends AppCompatActivity {

    private final Alert alert = new Alert();
    private EditText edtEmail, edtPassword;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        progressBar = findViewById(R.id.layout_progress_bar);
        Button btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(v -> login());
    }

    /**
     * Email is checked before password, so when both are empty only the email error shows and the
     * email field gets focus.
     */
    private void login() {
        String email = edtEmail.getText().toString().trim();
        // Only the email is trimmed. The password is sent exactly as typed, so leading or trailing
        // spaces count.
        String password = edtPassword.getText().toString();

        if (email.isEmpty()) {
            alert.error(this, "Please Enter Email !");
            edtEmail.requestFocus();
        } else if (password.isEmpty()) {
            alert.error(this, "Please Enter Password !");
            edtPassword.requestFocus();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Constants.API_SERVICE.login(email, password).enqueue(new Callback<RMLogin>() {
                @Override
                public void onResponse(@NonNull Call<RMLogin> call, @NonNull Response<RMLogin> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Only HTTP 200 is read. Any other code, including other 2xx codes, gets the
                    // generic error.
                    if (response.code() == 200) {
                        RMLogin rmLogin = response.body();
                        // Status 1 means the user is signed in. Any other status is a refusal, and
                        // its msg is shown as the server sent it.
                        if (rmLogin.getStatus() == 1) {
                            MLogin user = rmLogin.getData();
                            // The token goes into Resources before the dashboard starts, because
                            // later requests, such as the geofence and edit calls, read it from
                            // there.
                            Resources.getInstance().token = user.getToken();
                            Resources.getInstance().currentUser = user;
                            // The device list reads the e-mail and time zone; token renewal signs in
                            // again with the e-mail and password.
                            SharedPreferenceHelper.setSharedPreferenceString(LoginActivity.this, "user_email", email);
                            SharedPreferenceHelper.setSharedPreferenceString(LoginActivity.this, "user_password", password);
                            SharedPreferenceHelper.setSharedPreferenceString(LoginActivity.this, "time_zone", user.getTimeZone());
                            startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                            // finish removes the login screen, so pressing back on the dashboard
                            // does not return here.
                            finish();
                        } else {
                            alert.error(LoginActivity.this, rmLogin.getMsg());
                        }
                    } else {
                        alert.error(LoginActivity.this, "Some Error Occurred Please Try Again Later.");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RMLogin> call, @NonNull Throwable t) {
                    // Retrofit calls onFailure for transport errors such as no connection or a
                    // timeout. HTTP error codes arrive in onResponse instead.
                    progressBar.setVisibility(View.INVISIBLE);
                    alert.error(LoginActivity.this, "Internet Not Working Properly.");
                }
            });
        }
    }
}
