/*
 * Gson target for the data part of the login reply. Every value, the id included, is a string that
 * is null when the server omits its key.
 */
package com.telvolin.vs_5startracking.models.Login;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, with the token the server issued for this session.
 */
public class MLogin {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("user_group")
    private String userGroup;

    @SerializedName("first_name")
    private String firstName;

    /**
     * The time zone is kept as the server's text, with no parsing or validation.
     */
    @SerializedName("time_zone")
    private String timeZone;

    /**
     * TokenHelper copies this into Resources.token after signing in again, and later requests send
     * it as their token field.
     */
    @SerializedName("token")
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getToken() {
        return token;
    }
}
