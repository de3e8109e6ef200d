package com.telvolin.vs_5startracking.models.IssueRecovery;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the get recovery request: the device's active recovery link in "data".
 */
public class RMIssueRecovery {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private MIssueRecovery data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public MIssueRecovery getData() {
        return data;
    }
}
