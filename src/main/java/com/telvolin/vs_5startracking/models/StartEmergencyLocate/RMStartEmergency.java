package com.telvolin.vs_5startracking.models.StartEmergencyLocate;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the start emergency locate request. Code 1 means the locate code was sent.
 */
public class RMStartEmergency {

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
