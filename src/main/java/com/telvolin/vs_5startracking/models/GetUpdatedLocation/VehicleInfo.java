/*
 * Gson target for the vehicle part of an updated location record. Each value is a string that is
 * null when its key is missing.
 */
package com.telvolin.vs_5startracking.models.GetUpdatedLocation;

import com.google.gson.annotations.SerializedName;

/**
 * Vehicle details of a device's location record.
 */
public class VehicleInfo {

    @SerializedName("vin")
    private String vin;

    @SerializedName("make")
    private String make;

    @SerializedName("model")
    private String model;

    /**
     * The year is text, so sorting or arithmetic on it needs parsing.
     */
    @SerializedName("year")
    private String year;

    @SerializedName("color")
    private String color;

    @SerializedName("license_plate")
    private String license_plate;

    public VehicleInfo() {
    }

    public String getVin() {
        return vin;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getYear() {
        return year;
    }

    public String getColor() {
        return color;
    }

    public String getLicense_plate() {
        return license_plate;
    }
}
