/*
 * Declares the server's endpoints for Retrofit, which builds the working implementation held in
 * Constants.API_SERVICE from these annotations. Each method maps to one path under the base URL
 * and sends its arguments form-encoded in the request body. The first five methods name each
 * field; the rest take a map of field name to value that the caller builds. Most replies are
 * parsed by Gson into typed models, while activateDevice, editDevice and stopEmergencyLocate
 * return a raw JsonElement for the caller to read.
 */
package com.telvolin.vs_5startracking.controllers;

import com.google.gson.JsonElement;
import com.telvolin.vs_5startracking.models.GetCounts.RMGetCount;
import com.telvolin.vs_5startracking.models.GetDealerDevices.RMGetDealerDevices;
import com.telvolin.vs_5startracking.models.GetUpdatedLocation.RMGetUpdatedLocation;
import com.telvolin.vs_5startracking.models.Geofence.RMGeofence;
import com.telvolin.vs_5startracking.models.IssueRecovery.RMIssueRecovery;
import com.telvolin.vs_5startracking.models.IssueRecovery.RMIssueRecoveryRed;
import com.telvolin.vs_5startracking.models.LocateNow.RMLocateNow;
import com.telvolin.vs_5startracking.models.Login.RMLogin;
import com.telvolin.vs_5startracking.models.Reports.EmergencyLocate.RMEmergencyLocate;
import com.telvolin.vs_5startracking.models.Reports.GeofenceViolation.RMGeofenceViolation;
import com.telvolin.vs_5startracking.models.Reports.InstallationLog.RMInstallationLog;
import com.telvolin.vs_5startracking.models.Reports.LowBattery.RMLowBattery;
import com.telvolin.vs_5startracking.models.StartEmergencyLocate.RMStartEmergency;
import com.telvolin.vs_5startracking.models.StopRecoveryModel;
import com.telvolin.vs_5startracking.models.VerifyEmergencyLocate.RMVerifyEmergency;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The tracking server's endpoints. Every request is a form POST; the reply is JSON with "status",
 * "code" and "msg", and code 999 means the token has expired.
 */
public interface ApiService {

    /**
     * Sends the credentials as form fields. The token in the reply's data is what the methods
     * below send as their token field.
     */
    @FormUrlEncoded
    @POST("login")
    Call<RMLogin> login(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("get_counts")
    Call<RMGetCount> getCounts(@Field("token") String token, @Field("dealer_id") String dealerId);

    @FormUrlEncoded
    @POST("dealer_devices")
    Call<RMGetDealerDevices> getDealerDevices(@Field("token") String token, @Field("dealer_id") String dealerId,
                                              @Field("group_id") String groupId);

    @FormUrlEncoded
    @POST("activate_device")
    Call<JsonElement> activateDevice(@Field("token") String token, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("updated_location")
    Call<RMGetUpdatedLocation> getUpdatedLocation(@Field("token") String token, @Field("imei") String imei);

    /**
     * Retrofit form-encodes each map entry as one field, and it throws when the request is built
     * if the map holds a null key or value.
     */
    @FormUrlEncoded
    @POST("edit_device")
    Call<JsonElement> editDevice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("geofence_list")
    Call<RMGeofence> geofenceList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("battery_list")
    Call<RMLowBattery> batteryList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emergency_locate_report")
    Call<RMEmergencyLocate> emergencyLocate(@FieldMap Map<String, String> params);

    /**
     * This reuses the emergency locate model, so Gson fills only created, imei, em_locate_duration
     * and log_emergency_status and drops any other keys in the reply.
     */
    @FormUrlEncoded
    @POST("temp_history")
    Call<RMEmergencyLocate> tempHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("geofence_violation")
    Call<RMGeofenceViolation> geofenceViolation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("installation_log")
    Call<RMInstallationLog> installationLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("locate_now")
    Call<RMLocateNow> getLocateNow(@FieldMap Map<String, String> params);

    /**
     * Reads the device's active recovery, whose data carries the link. issueRecovery below returns
     * only status and msg.
     */
    @FormUrlEncoded
    @POST("get_recovery")
    Call<RMIssueRecovery> getRecovery(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("issue_recovery")
    Call<RMIssueRecoveryRed> issueRecovery(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("stop_recovery")
    Call<StopRecoveryModel> stopRecovery(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("start_emergency_locate")
    Call<RMStartEmergency> startEmergencyLocate(@FieldMap Map<String, String> params);

    /**
     * No model is declared for this reply, so callers read its keys from the raw JsonElement.
     */
    @FormUrlEncoded
    @POST("stop_emergency_locate")
    Call<JsonElement> stopEmergencyLocate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("verify_emergency_locate")
    Call<RMVerifyEmergency> verifyEmergencyLocate(@FieldMap Map<String, String> params);
}
