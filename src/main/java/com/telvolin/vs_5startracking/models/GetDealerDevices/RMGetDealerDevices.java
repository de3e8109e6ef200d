/*
 * Gson target for the dealer devices reply. Keys the server omits keep their Java defaults: status
 * and code read 0 and data is null. code is kept apart from status because the expired-token
 * signal arrives there.
 */
package com.telvolin.vs_5startracking.models.GetDealerDevices;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the dealer devices request: the dealer's devices in "data".
 */
public class RMGetDealerDevices {

    @SerializedName("status")
    private int status;

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<MGetDealerDevices> data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<MGetDealerDevices> getData() {
        return data;
    }
}
