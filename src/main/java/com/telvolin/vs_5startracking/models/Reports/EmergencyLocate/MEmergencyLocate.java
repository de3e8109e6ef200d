package com.telvolin.vs_5startracking.models.Reports.EmergencyLocate;

import com.google.gson.annotations.SerializedName;

/**
 * One emergency locate report row. The duration is kept as whatever JSON value the server sends,
 * so callers show it with toString().
 */
public class MEmergencyLocate {

    @SerializedName("created")
    private String created;

    @SerializedName("imei")
    private String imei;

    @SerializedName("em_locate_duration")
    private Object emLocateDuration;

    @SerializedName("log_emergency_status")
    private String logEmergencyStatus;

    public String getCreated() {
        return created;
    }

    public String getImei() {
        return imei;
    }

    public Object getEmLocateDuration() {
        return emLocateDuration;
    }

    public String getLogEmergencyStatus() {
        return logEmergencyStatus;
    }
}
