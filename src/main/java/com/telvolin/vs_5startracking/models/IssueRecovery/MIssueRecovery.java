package com.telvolin.vs_5startracking.models.IssueRecovery;

import com.google.gson.annotations.SerializedName;

/**
 * An active recovery: the link handed to the recovery agent.
 */
public class MIssueRecovery {

    @SerializedName("link")
    private String link;

    public String getLink() {
        return link;
    }
}
