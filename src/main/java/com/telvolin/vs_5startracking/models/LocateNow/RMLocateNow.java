package com.telvolin.vs_5startracking.models.LocateNow;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a device command (locate, kill, start). "data" is the text shown to the user.
 */
public class RMLocateNow {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
