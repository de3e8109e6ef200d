package com.telvolin.vs_5startracking.utilities;

import android.os.Handler;
import android.os.Looper;

import com.telvolin.vs_5startracking.controllers.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The tracking server and the Retrofit service every screen calls. The server's address is a
 * setting: the system property "tracking.server.url", by default the server on this machine.
 * Replies are handed to the callbacks on the main thread, where the screens update their views.
 */
public class Constants {

    public static final String BASE_URL = System.getProperty("tracking.server.url", "http://localhost:8089/");

    public static final ApiService API_SERVICE = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
            .build()
            .create(ApiService.class);
}
