/*
 * Gson target for the attachment part of an updated location record. Each field is a single string
 * and stays null when the server omits it.
 */
package com.telvolin.vs_5startracking.models.GetUpdatedLocation;

import com.google.gson.annotations.SerializedName;

/**
 * Attachment names of a device's location record.
 */
public class Attachments {

    @SerializedName("images")
    private String images;

    @SerializedName("pdf")
    private String pdf;

    public Attachments() {
    }

    public String getImages() {
        return images;
    }

    public String getPdf() {
        return pdf;
    }
}
