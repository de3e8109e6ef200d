package com.telvolin.vs_5startracking.models.VerifyEmergencyLocate;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the verify emergency locate request. Code 1 means the code matched.
 */
public class RMVerifyEmergency {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
