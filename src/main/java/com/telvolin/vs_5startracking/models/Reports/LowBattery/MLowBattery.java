/*
 * Gson target for one low battery row. The battery level and its time stay text, so any comparison
 * needs parsing and either may be null.
 */
package com.telvolin.vs_5startracking.models.Reports.LowBattery;

import com.google.gson.annotations.SerializedName;

/**
 * One device at or under the requested battery level.
 */
public class MLowBattery {

    @SerializedName("imei")
    private String imei;

    @SerializedName("c_time")
    private String cTime;

    @SerializedName("battery")
    private String battery;

    public String getImei() {
        return imei;
    }

    public String getcTime() {
        return cTime;
    }

    public String getBattery() {
        return battery;
    }
}
