/*
 * Gson fills the fields by their JSON names. A missing status stays 0 and a missing data stays
 * null, so callers should check data before iterating.
 */
package com.telvolin.vs_5startracking.models.Geofence;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the geofence list request.
 */
public class RMGeofence {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<MGeofence> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<MGeofence> getData() {
        return data;
    }
}
