/*
 * Gson target for the address part of an updated location record. Each value, coordinates
 * included, is kept as a string that is null when the key is missing.
 */
package com.telvolin.vs_5startracking.models.GetUpdatedLocation;

import com.google.gson.annotations.SerializedName;

/**
 * Home and work addresses, with their coordinates as text.
 */
public class Address {

    @SerializedName("home")
    private String home;

    /**
     * Coordinates are text, so a caller must parse them. Double.parseDouble throws on null and on
     * an empty string.
     */
    @SerializedName("home_lat")
    private String home_lat;

    @SerializedName("home_lon")
    private String home_lon;

    @SerializedName("work")
    private String work;

    @SerializedName("work_lat")
    private String work_lat;

    @SerializedName("work_lon")
    private String work_lon;

    public Address() {
    }

    public String getHome() {
        return home;
    }

    public String getHome_lat() {
        return home_lat;
    }

    public String getHome_lon() {
        return home_lon;
    }

    public String getWork() {
        return work;
    }

    public String getWork_lat() {
        return work_lat;
    }

    public String getWork_lon() {
        return work_lon;
    }
}
