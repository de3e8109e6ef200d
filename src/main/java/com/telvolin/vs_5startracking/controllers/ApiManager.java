/*
 * Wraps four of ApiService's calls so that screens pass plain arguments and a typed callback
 * instead of handling Retrofit replies themselves. Each public method enqueues its call with an
 * anonymous Reply subclass that forwards data or error to the caller's callback. activateDevice
 * also turns the raw JSON reply into a JSONObject first. The manager keeps no per-request state,
 * so calls can overlap and each reply reaches only the callback passed with it.
 */
package com.telvolin.vs_5startracking.controllers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.telvolin.vs_5startracking.models.GetCounts.RMGetCount;
import com.telvolin.vs_5startracking.models.GetDealerDevices.RMGetDealerDevices;
import com.telvolin.vs_5startracking.models.GetUpdatedLocation.RMGetUpdatedLocation;
import com.telvolin.vs_5startracking.utilities.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the server requests that several screens share and hands each reply to its callback on
 * the main thread.
 */
public class ApiManager {

    /**
     * The first getInstance call creates this instance and later calls return it. The Context
     * argument is never read.
     */
    private static ApiManager apiManager;

    public static ApiManager getInstance(Context context) {
        if (apiManager == null) {
            apiManager = new ApiManager();
        }
        return apiManager;
    }

    private ApiManager() { }

    /**
     * The userId argument goes out as the server's dealer_id form field, as ApiService.getCounts
     * declares it.
     */
    public void getCounts(String token, String userId, ApiManagerCallbacks.GetCountsCallback callback) {
        Constants.API_SERVICE.getCounts(token, userId).enqueue(new Reply<RMGetCount>() {
            @Override
            void data(RMGetCount body) {
                callback.data(body);
            }

            @Override
            void error(String message) {
                callback.error(message);
            }
        });
    }

    public void getDealerDevices(String token, String dealerId, String groupId, ApiManagerCallbacks.GetDealerDevicesCallback callback) {
        Constants.API_SERVICE.getDealerDevices(token, dealerId, groupId).enqueue(new Reply<RMGetDealerDevices>() {
            @Override
            void data(RMGetDealerDevices body) {
                callback.data(body);
            }

            @Override
            void error(String message) {
                callback.error(message);
            }
        });
    }

    /**
     * The reply is read as raw JSON and parsed again into a JSONObject. A null body passes null to
     * data. A body that is not a JSON object, for example an array, goes to error with the
     * JSONException message.
     */
    public void activateDevice(String token, String imei, ApiManagerCallbacks.ActivateDevicesCallback callback) {
        Constants.API_SERVICE.activateDevice(token, imei).enqueue(new Reply<JsonElement>() {
            @Override
            void data(JsonElement body) {
                try {
                    callback.data(body == null ? null : new JSONObject(body.toString()));
                } catch (JSONException e) {
                    callback.error(e.getMessage());
                }
            }

            @Override
            void error(String message) {
                callback.error(message);
            }
        });
    }

    public void getUpdatedLocationFromIMEI(String token, String imei, ApiManagerCallbacks.GetUpdatedLocationFromIMEICallback callback) {
        Constants.API_SERVICE.getUpdatedLocation(token, imei).enqueue(new Reply<RMGetUpdatedLocation>() {
            @Override
            void data(RMGetUpdatedLocation body) {
                callback.data(body);
            }

            @Override
            void error(String message) {
                callback.error(message);
            }
        });
    }

    /**
     * Splits a Retrofit reply into data (HTTP 200) and error (any other code, or no connection).
     */
    private abstract static class Reply<T> implements Callback<T> {

        abstract void data(T body);

        abstract void error(String message);

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            // A 200 with an empty body passes null to data. The server's own status or code inside
            // the body is not checked here, so a 200 whose code is 999 still reaches data and the
            // caller must inspect it.
            if (response.code() == 200) {
                data(response.body());
            } else {
                error("Some Error Occurred Please Try Again Later.");
            }
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            // The Throwable is dropped, so timeouts, unreachable hosts and Gson parse failures of
            // a 200 body all produce this same message.
            error("Internet Not Working Properly.");
        }
    }
}
