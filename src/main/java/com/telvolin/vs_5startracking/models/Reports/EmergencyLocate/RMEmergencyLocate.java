package com.telvolin.vs_5startracking.models.Reports.EmergencyLocate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the emergency locate report, also used for the temperature history.
 */
public class RMEmergencyLocate {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private List<MEmergencyLocate> data;

    public int getStatus() {
        return status;
    }

    public List<MEmergencyLocate> getData() {
        return data;
    }
}
