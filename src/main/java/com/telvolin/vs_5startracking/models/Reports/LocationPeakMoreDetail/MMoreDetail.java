/*
 * Plain data holder that Gson fills from a report detail reply, taking each field from the JSON
 * key named in its SerializedName annotation. Every value is kept as a String, so the duration,
 * creation time and count arrive unparsed, and any key missing from the JSON leaves its field
 * null.
 */
package com.telvolin.vs_5startracking.models.Reports.LocationPeakMoreDetail;

import com.google.gson.annotations.SerializedName;

public class MMoreDetail {

    @SerializedName("expected_duration")
    private String expected_duration;

    public void setExpected_duration(String expected_duration) {
        this.expected_duration = expected_duration;
    }

    public String getExpected_duration() {
        return expected_duration;
    }

    @SerializedName("date_created")
    private String date_created;

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getDate_created() {
        return date_created;
    }

    /**
     * The count is text, so it must be parsed before any arithmetic.
     */
    @SerializedName("date_count")
    private String date_count;

    public void setDate_count(String date_count) {
        this.date_count = date_count;
    }

    public String getDate_count() {
        return date_count;
    }

    @SerializedName("address")
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
