/*
 * Gson target for one row of the geofence violation report. All three values are strings and are
 * null when their key is missing.
 */
package com.telvolin.vs_5startracking.models.Reports.GeofenceViolation;

import com.google.gson.annotations.SerializedName;

/**
 * One geofence violation row.
 */
public class MGeofenceViolation {

    @SerializedName("created_on")
    private String createdOn;

    @SerializedName("imei")
    private String imei;

    @SerializedName("fence")
    private String fence;

    public String getCreatedOn() {
        return createdOn;
    }

    public String getImei() {
        return imei;
    }

    public String getFence() {
        return fence;
    }
}
