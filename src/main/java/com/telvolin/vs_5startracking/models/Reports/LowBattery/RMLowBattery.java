/*
 * Gson target for the battery list. A missing status reads 0 and a missing data list is null.
 */
package com.telvolin.vs_5startracking.models.Reports.LowBattery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the battery list request.
 */
public class RMLowBattery {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private List<MLowBattery> data;

    public int getStatus() {
        return status;
    }

    public List<MLowBattery> getData() {
        return data;
    }
}
