package com.telvolin.vs_5startracking.models.Geofence;

import com.google.gson.annotations.SerializedName;

/**
 * One geofence of a device: its name and radius.
 */
public class MGeofence {

    @SerializedName("fence_name")
    private String fenceName;

    @SerializedName("radius")
    private String radius;

    public String getFenceName() {
        return fenceName;
    }

    public String getRadius() {
        return radius;
    }
}
