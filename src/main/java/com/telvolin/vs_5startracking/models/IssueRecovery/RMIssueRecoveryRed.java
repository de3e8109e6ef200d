/*
 * Gson target holding only status and msg. Unlike the get recovery reply it has no data, so
 * issuing a recovery returns no link.
 */
package com.telvolin.vs_5startracking.models.IssueRecovery;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the issue recovery request.
 */
public class RMIssueRecoveryRed {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
