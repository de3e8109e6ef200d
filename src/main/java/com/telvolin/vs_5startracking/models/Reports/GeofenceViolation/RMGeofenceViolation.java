package com.telvolin.vs_5startracking.models.Reports.GeofenceViolation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the geofence violation report.
 */
public class RMGeofenceViolation {

    @SerializedName("status")
    private int status;

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<MGeofenceViolation> data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<MGeofenceViolation> getData() {
        return data;
    }
}
