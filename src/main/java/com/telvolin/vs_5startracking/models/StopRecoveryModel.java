/*
 * Gson target holding only status and msg. A missing status reads 0.
 */
package com.telvolin.vs_5startracking.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the stop recovery request.
 */
public class StopRecoveryModel {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
