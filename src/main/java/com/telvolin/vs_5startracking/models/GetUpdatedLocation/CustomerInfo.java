/*
 * Gson target for the customer part of an updated location record. Every field is a string that is
 * null when its key is missing, so callers showing them need a fallback.
 */
package com.telvolin.vs_5startracking.models.GetUpdatedLocation;

import com.google.gson.annotations.SerializedName;

/**
 * Customer details of a device's location record.
 */
public class CustomerInfo {

    @SerializedName("first_name")
    private String first_name;

    @SerializedName("last_name")
    private String last_name;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    /**
     * The home and work addresses here are plain text with no coordinates. The record's separate
     * Address part carries coordinates.
     */
    @SerializedName("address_home")
    private String address_home;

    @SerializedName("address_work")
    private String address_work;

    public CustomerInfo() {
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress_home() {
        return address_home;
    }

    public String getAddress_work() {
        return address_work;
    }
}
