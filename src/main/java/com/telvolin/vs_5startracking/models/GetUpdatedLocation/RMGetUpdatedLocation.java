package com.telvolin.vs_5startracking.models.GetUpdatedLocation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the updated location request. "data" holds one entry for the IMEI asked for.
 */
public class RMGetUpdatedLocation {

    @SerializedName("status")
    private int status;

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<MGetUpdatedLocation> data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<MGetUpdatedLocation> getData() {
        return data;
    }
}
