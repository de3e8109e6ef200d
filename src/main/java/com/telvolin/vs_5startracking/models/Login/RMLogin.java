package com.telvolin.vs_5startracking.models.Login;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login request: the signed-in user in "data".
 */
public class RMLogin {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private MLogin data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public MLogin getData() {
        return data;
    }
}
