/*
 * Gson-mapped mileage report row: each field is read from the JSON key in its SerializedName
 * annotation, is stored as a String, and stays null when that key is missing.
 */
package com.telvolin.vs_5startracking.models.Reports.MileageReport;

import com.google.gson.annotations.SerializedName;

public class MMileageReports {

    @SerializedName("created")
    private String created;

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreated() {
        return created;
    }

    @SerializedName("headerImei")
    private String headerImei;

    public void setHeaderImei(String headerImei) {
        this.headerImei = headerImei;
    }

    public String getHeaderImei() {
        return headerImei;
    }

    /**
     * Total mileage as sent in the reply; it is text, so it must be parsed before summing or
     * comparing.
     */
    @SerializedName("sum_mileage")
    private String sum_mileage;

    public void setSum_mileage(String sum_mileage) {
        this.sum_mileage = sum_mileage;
    }

    public String getSum_mileage() {
        return sum_mileage;
    }

}
