/*
 * Gson target for the violation report. A missing status reads 0 and a missing data list is null.
 */
package com.telvolin.vs_5startracking.models.Reports.GeofenceViolation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the geofence violation report.
 */
public class RMGeofenceViolation {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private List<MGeofenceViolation> data;

    public int getStatus() {
        return status;
    }

    public List<MGeofenceViolation> getData() {
        return data;
    }
}
