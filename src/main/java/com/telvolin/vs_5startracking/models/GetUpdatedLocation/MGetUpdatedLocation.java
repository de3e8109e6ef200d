/*
 * Gson fills one location record from a JSON object and descends into the customer_info,
 * vehicle_info, attachment and address objects to build the nested parts. Every scalar is kept as
 * text, so numeric values such as coordinates and battery arrive unparsed. A key the server omits
 * leaves its field null.
 */
package com.telvolin.vs_5startracking.models.GetUpdatedLocation;

import com.google.gson.annotations.SerializedName;

/**
 * Latest location of one device, with its customer, vehicle, attachment and address parts.
 */
public class MGetUpdatedLocation {

    @SerializedName("address_location")
    private String address_location;

    /**
     * Latitude and longitude are text. A caller that places them on a map must parse both, and
     * either may be null or empty.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("lon")
    private String lon;

    @SerializedName("imei")
    private String imei;

    @SerializedName("dev_name")
    private String devName;

    /**
     * The date and time of the last update come as two separate strings. Joining or comparing them
     * is up to the caller.
     */
    @SerializedName("up_date")
    private String upDate;

    @SerializedName("up_time")
    private String upTime;

    @SerializedName("owner_name")
    private String ownerName;

    /**
     * The recovery state is kept exactly as the server words it, as text rather than a boolean.
     */
    @SerializedName("recovery")
    private String recovery;

    @SerializedName("product_model")
    private String product_model;

    @SerializedName("product_nature")
    private String product_nature;

    /**
     * The battery level is text, so any numeric comparison needs parsing first.
     */
    @SerializedName("battery")
    private String battery;

    @SerializedName("device_type")
    private String device_type;

    /**
     * Each nested part is null when its key is missing, so a chained call such as
     * getCustomer_info().getEmail() needs a null check first.
     */
    @SerializedName("customer_info")
    private CustomerInfo customer_info;

    @SerializedName("vehicle_info")
    private VehicleInfo vehicle_info;

    @SerializedName("attachment")
    private Attachments attachment;

    @SerializedName("address")
    private Address address;

    public String getAddress_location() {
        return address_location;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getImei() {
        return imei;
    }

    public String getDevName() {
        return devName;
    }

    public String getUpDate() {
        return upDate;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getRecovery() {
        return recovery;
    }

    public String getProduct_model() {
        return product_model;
    }

    public String getProduct_nature() {
        return product_nature;
    }

    public String getBattery() {
        return battery;
    }

    public String getDevice_type() {
        return device_type;
    }

    public CustomerInfo getCustomer_info() {
        return customer_info;
    }

    public VehicleInfo getVehicle_info() {
        return vehicle_info;
    }

    public Attachments getAttachment() {
        return attachment;
    }

    public Address getAddress() {
        return address;
    }
}
