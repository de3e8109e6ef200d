/*
 * Gson target for the installation log report. A missing status reads 0 and a missing data list is
 * null.
 */
package com.telvolin.vs_5startracking.models.Reports.InstallationLog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the installation log report.
 */
public class RMInstallationLog {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private List<MInstallationLog> data;

    public int getStatus() {
        return status;
    }

    public List<MInstallationLog> getData() {
        return data;
    }
}
