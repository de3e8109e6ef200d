/*
 * Carries the count figures Gson reads from one JSON object, with one String field per key and a
 * getter and setter for each. No method combines or checks the values: each getter returns exactly
 * what was parsed or last set, which is null when the key was absent. Numbers must be parsed by
 * the caller; for example, Integer.parseInt("12") gives 12, while a null value throws.
 */
package com.telvolin.vs_5startracking.models.GetCounts;

import com.google.gson.annotations.SerializedName;

public class MGetCount {

    @SerializedName("total_devices")
    private String total_devices;

    @SerializedName("expired_devices")
    private String expired_devices;


    @SerializedName("expired_one_month")
    private String expired_one_month;

    @SerializedName("appointment")
    private String appointment;

    /**
     * The Java name drops the underscore of the JSON key d_active and binding relies on the
     * annotation alone, so renaming the field is harmless, but editing the quoted key leaves it
     * null on every parse.
     */
    @SerializedName("d_active")
    private String dActive;

    @SerializedName("d_inactive")
    private String dInactive;

    @SerializedName("agents")
    private String agents;

    public String getCancel_devices() {
        return cancel_devices;
    }

    public void setCancel_devices(String cancel_devices) {
        this.cancel_devices = cancel_devices;
    }

    /**
     * Declared after its accessors; field order has no effect on Gson, which matches on the quoted
     * key.
     */
    @SerializedName("cancel_devices")
    private String cancel_devices;

    /**
     * The same split as dActive: JSON oil_change binds to oilChange, which is reached through
     * getOilChange and setOilChange.
     */
    @SerializedName("oil_change")
    private String oilChange;

    @SerializedName("total_client_devices")
    private String total_client_devices;

    @SerializedName("instock_devices")
    private String instock_devices;


    /**
     * A separate key from total_devices and total_client_devices; the class keeps the three apart
     * and never derives one from another.
     */
    @SerializedName("total_connected_devices")
    private String total_connected_devices;

    public String getTotal_client_devices() {
        return total_client_devices;
    }

    public void setTotal_client_devices(String total_client_devices) {
        this.total_client_devices = total_client_devices;
    }

    public String getTotal_devices() {
        return total_devices;
    }

    public void setTotal_devices(String total_devices) {
        this.total_devices = total_devices;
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

    public String getTotal_connected_devices() {
        return total_connected_devices;
    }

    public void setTotal_connected_devices(String total_connected_devices) {
        this.total_connected_devices = total_connected_devices;
    }

    public String getInstock_devices() {
        return instock_devices;
    }

    public void setInstock_devices(String instock_devices) {
        this.instock_devices = instock_devices;
    }

    public void setOilChange(String oilChange) {
        this.oilChange = oilChange;
    }

    public String getOilChange() {
        return oilChange;
    }

    public void setDActive(String dActive) {
        this.dActive = dActive;
    }

    public String getDActive() {
        return dActive;
    }

    public void setDInactive(String dInactive) {
        this.dInactive = dInactive;
    }

    public String getDInactive() {
        return dInactive;
    }

    public void setAgents(String agents) {
        this.agents = agents;
    }

    public String getAgents() {
        return agents;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getAppointment() {
        return appointment;
    }
}
