/*
 * Holds one JSON object of device counts that Gson fills by matching each field's @SerializedName
 * key, and exposes each value through a getter and setter pair. Counts arrive and stay as strings,
 * so any arithmetic needs parsing first. A key missing from the JSON leaves its field null.
 */
package com.telvolin.vs_5startracking.models.GetCounts;

import com.google.gson.annotations.SerializedName;

public class Akeys {

    @SerializedName("total_devices")
    private String total_devices;

    @SerializedName("d_active")
    private String d_active;

    @SerializedName("expired_devices")
    private String expired_devices;

    public String getTotal_devices() {
        return total_devices;
    }

    public void setTotal_devices(String total_devices) {
        this.total_devices = total_devices;
    }

    public String getD_active() {
        return d_active;
    }

    public void setD_active(String d_active) {
        this.d_active = d_active;
    }

    public String getExpired_devices() {
        return expired_devices;
    }

    public void setExpired_devices(String expired_devices) {
        this.expired_devices = expired_devices;
    }

    public String getExpired_one_month() {
        return expired_one_month;
    }

    public void setExpired_one_month(String expired_one_month) {
        this.expired_one_month = expired_one_month;
    }

    public String getCancel_devices() {
        return cancel_devices;
    }

    public void setCancel_devices(String cancel_devices) {
        this.cancel_devices = cancel_devices;
    }

    /**
     * Gson binds by the annotation, not by declaration position, so these last two fields map the
     * same way as the ones above.
     */
    @SerializedName("expired_one_month")
    private String expired_one_month;

    @SerializedName("cancel_devices")
    private String cancel_devices;
}
