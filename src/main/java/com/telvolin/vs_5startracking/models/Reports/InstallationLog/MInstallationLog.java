/*
 * Gson target for one row of the installation log report. The IMEI, VIN and install time are each
 * kept as a string that is null when its key is missing.
 */
package com.telvolin.vs_5startracking.models.Reports.InstallationLog;

import com.google.gson.annotations.SerializedName;

/**
 * One installation log row.
 */
public class MInstallationLog {

    @SerializedName("imei")
    private String imei;

    @SerializedName("v_vin")
    private String vVin;

    @SerializedName("installed_since")
    private String installedSince;

    public String getImei() {
        return imei;
    }

    public String getvVin() {
        return vVin;
    }

    public String getInstalledSince() {
        return installedSince;
    }
}
