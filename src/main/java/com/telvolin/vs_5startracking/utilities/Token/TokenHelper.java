/*
 * Signs in again in the background with the email and password stored in shared preferences. On
 * success it refreshes the shared session in Resources and then calls the listener. Listener
 * methods run on Retrofit's callback executor, which Constants sets to the main thread. Every
 * outcome ends in exactly one listener call.
 */
package com.telvolin.vs_5startracking.utilities.Token;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.telvolin.vs_5startracking.models.Login.RMLogin;
import com.telvolin.vs_5startracking.utilities.Constants;
import com.telvolin.vs_5startracking.utilities.Resources;
import com.telvolin.vs_5startracking.utilities.SharedPreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Renews an expired token by signing in again with the email and password that sign-in stored,
 * then puts the new token and user in Resources and tells the listener.
 */
public class TokenHelper {

    private final TokenHelperListener listener;
    /**
     * Used only to read the stored credentials.
     */
    private final Context context;

    public TokenHelper(TokenHelperListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * The activity argument is never read. If nothing is stored, both values fall back to empty
     * strings and the login is still sent, so the server's reply decides the outcome.
     */
    public void getTokenFromServer(Activity activity) {
        String email = SharedPreferenceHelper.getSharedPreferenceString(context, "user_email", "");
        String password = SharedPreferenceHelper.getSharedPreferenceString(context, "user_password", "");

        Constants.API_SERVICE.login(email, password).enqueue(new Callback<RMLogin>() {
            @Override
            public void onResponse(@NonNull Call<RMLogin> call, @NonNull Response<RMLogin> response) {
                RMLogin rmLogin = response.body();
                // Success needs all three conditions: HTTP 200, a parsed body and status 1. A 200
                // with status 0 goes to onFailureToken carrying the server's msg.
                if (response.code() == 200 && rmLogin != null && rmLogin.getStatus() == 1) {
                    // Resources is updated before the listener runs, so listener code that reads
                    // Resources already sees the new token and user.
                    Resources.getInstance().token = rmLogin.getData().getToken();
                    Resources.getInstance().currentUser = rmLogin.getData();
                    listener.onSuccessToken(rmLogin.getData().getToken());
                } else {
                    // For a non-200 reply Retrofit leaves body null, so the generic text is used.
                    // The server's msg appears only for a 200 whose status is not 1.
                    listener.onFailureToken(rmLogin != null ? rmLogin.getMsg() : "Some Error Occurred Please Try Again Later.");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RMLogin> call, @NonNull Throwable t) {
                // Network and parse failures both end here with the same message, and the
                // Throwable is dropped.
                listener.onFailureToken("Internet Not Working Properly.");
            }
        });
    }
}
