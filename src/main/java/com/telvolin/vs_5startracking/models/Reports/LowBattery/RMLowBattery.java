package com.telvolin.vs_5startracking.models.Reports.LowBattery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the battery list request.
 */
public class RMLowBattery {

    @SerializedName("status")
    private int status;

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<MLowBattery> data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<MLowBattery> getData() {
        return data;
    }
}
