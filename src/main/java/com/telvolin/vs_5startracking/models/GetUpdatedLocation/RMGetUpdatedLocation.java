package com.telvolin.vs_5startracking.models.GetUpdatedLocation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the updated location request. "data" holds one entry for the IMEI asked for.
 */
public class RMGetUpdatedLocation {

    @SerializedName("data")
    private List<MGetUpdatedLocation> data;

    public List<MGetUpdatedLocation> getData() {
        return data;
    }
}
