/*
 * Models one device record from a dealer's device list as Gson reads it: each JSON key named in an
 * @SerializedName maps to one String field, with a getter and setter beside it. Every field is
 * marked @Nullable, since Gson leaves a field null whenever its key is missing, so callers check
 * before use. Fields hold the raw text of the response; nothing here parses dates, coordinates or
 * readings. Implementing Serializable lets a whole record be put into an Android Bundle or Intent
 * extra, which works because every field is a String.
 */
package com.telvolin.vs_5startracking.models.GetDealerDevices;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MGetDealerDevices implements Serializable {
    @SerializedName("subs_renewal")
    @Nullable
    private String subs_renewal;

    @Nullable
    public String getProduct_nature() {
        return product_nature;
    }

    public void setProduct_nature(@Nullable String product_nature) {
        this.product_nature = product_nature;
    }

    public void setEm_locate(String em_locate) {
        this.em_locate = em_locate;
    }

    @Nullable
    public String getEm_locate() {
        return em_locate;
    }

    public void setEm_locate_duration(String em_locate_duration) {
        this.em_locate_duration = em_locate_duration;
    }

    @Nullable
    public String getEm_locate_duration() {
        return em_locate_duration;
    }

    public void setSubs_renewal(String subs_renewal) {
        this.subs_renewal = subs_renewal;
    }

    @Nullable
    public String getSubs_renewal() {
        return subs_renewal;
    }

    @SerializedName("product_nature")
    @Nullable
    private String product_nature;

    @SerializedName("em_locate")
    @Nullable
    private String em_locate;

    @SerializedName("em_locate_duration")
    @Nullable
    private String em_locate_duration;

    /**
     * Date and time arrive as separate keys (row_date is declared further down), so a caller
     * needing one moment must join the pair and handle either half being null.
     */
    @SerializedName("row_time")
    @Nullable
    private String row_time;

    @Nullable
    public String getRow_time() {
        return row_time;
    }

    public void setRow_time(@Nullable String row_time) {
        this.row_time = row_time;
    }

    @Nullable
    public String getRow_date() {
        return row_date;
    }

    public void setRow_date(@Nullable String row_date) {
        this.row_date = row_date;
    }

    @SerializedName("row_date")
    @Nullable
    private String row_date;

    /**
     * em_locate, em_locate_duration and em_locate_created are three separate keys, and the class
     * stores each one without relating them.
     */
    @SerializedName("em_locate_created")
    @Nullable
    private String em_locate_created;


    public void setEm_locate_created(String em_locate_created) {
        this.em_locate_created = em_locate_created;
    }

    @Nullable
    public String getEm_locate_created() {
        return em_locate_created;
    }

    /**
     * Gson creates instances through this no-argument constructor, so every field starts null
     * until a matching key is read. It must stay if another constructor is declared, or Gson falls
     * back to building the object without running any constructor.
     */
    public MGetDealerDevices() {
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    @Nullable
    public String getAgent() {
        return agent;
    }

    @SerializedName("agent")
    @Nullable
    private String agent;

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    @Nullable
    public String getExpire_date() {
        return expire_date;
    }

    @SerializedName("expire_date")
    @Nullable
    private String expire_date;

    public void setRecovery(String recovery) {
        this.recovery = recovery;
    }

    @Nullable
    public String getRecovery() {
        return recovery;
    }

    @SerializedName("recovery")
    @Nullable
    private String recovery;

    @SerializedName("battery")
    @Nullable
    private String battery;

    @SerializedName("device_type")
    @Nullable
    private String device_type;

    /**
     * From here on several Java names differ from their keys, for example owner_name to ownerName,
     * cr_date to createDate and dev_id to deviceId. The quoted key decides binding, so renaming a
     * field is harmless, but changing a key silently leaves the field null.
     */
    @SerializedName("owner_name")
    @Nullable
    private String ownerName;

    /**
     * Kept as text rather than as a boolean, so callers compare the string as sent; the same holds
     * for activated, recovery and em_locate.
     */
    @SerializedName("is_active")
    @Nullable
    private String isActive;


    @SerializedName("cr_date")
    @Nullable
    private String createDate;

    @SerializedName("dev_name")
    @Nullable
    private String deviceName;

    @SerializedName("dev_id")
    @Nullable
    private String deviceId;

    @SerializedName("up_date")
    @Nullable
    private String updateDate;

    @SerializedName("imei")
    @Nullable
    private String imei;

    @SerializedName("cr_time")
    @Nullable
    private String createTime;

    /**
     * Coordinates are strings, so a map position needs Double.parseDouble on each: "12.5" becomes
     * 12.5, while null throws NullPointerException and non-numeric text throws
     * NumberFormatException.
     */
    @SerializedName("lon")
    @Nullable
    private String lon;

    /**
     * Separate from lon, so one coordinate can be present while the other is null; check both
     * before building a position.
     */
    @SerializedName("lat")
    @Nullable
    private String lat;

    @SerializedName("up_time")
    @Nullable
    private String updateTime;

    @SerializedName("warning")
    @Nullable
    private String warning;

    @SerializedName("humidity")
    @Nullable
    private String humidity;
    @SerializedName("humidity_time")
    @Nullable
    private String humidity_time;

    @Nullable
    public String getWarning_time() {
        return warning_time;
    }

    public void setWarning_time(@Nullable String warning_time) {
        this.warning_time = warning_time;
    }

    @Nullable
    public String getWarning() {
        return warning;
    }

    public void setWarning(@Nullable String warning) {
        this.warning = warning;
    }

    @Nullable
    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(@Nullable String humidity) {
        this.humidity = humidity;
    }

    @Nullable
    public String getHumidity_time() {
        return humidity_time;
    }

    public void setHumidity_time(@Nullable String humidity_time) {
        this.humidity_time = humidity_time;
    }

    /**
     * Declared apart from warning but read from its own key, so warning and warning_time can
     * arrive independently.
     */
    @SerializedName("warning_time")
    @Nullable
    private String warning_time;

    /**
     * The three readings and the three temp*_time keys are independent fields. Nothing links a
     * reading to a timestamp, so either can be null without the other.
     */
    @SerializedName("temperature")
    @Nullable
    private String temperature;
    @SerializedName("temperature2")
    @Nullable
    private String temperature2;

    @SerializedName("temperature3")
    @Nullable
    private String temperature3;
    @SerializedName("temp1_time")
    @Nullable
    private String temp1_time;
    @SerializedName("temp2_time")
    @Nullable
    private String temp2_time;
    @SerializedName("temp3_time")
    @Nullable
    private String temp3_time;
    @SerializedName("activated")
    @Nullable
    private String activated;
    @SerializedName("product_model")
    @Nullable
    private String product_model;


    @Nullable
    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(@Nullable String temperature) {
        this.temperature = temperature;
    }

    @Nullable
    public String getTemperature2() {
        return temperature2;
    }

    public void setTemperature2(@Nullable String temperature2) {
        this.temperature2 = temperature2;
    }

    @Nullable
    public String getTemperature3() {
        return temperature3;
    }

    public void setTemperature3(@Nullable String temperature3) {
        this.temperature3 = temperature3;
    }

    @Nullable
    public String getTemp1_time() {
        return temp1_time;
    }

    public void setTemp1_time(@Nullable String temp1_time) {
        this.temp1_time = temp1_time;
    }

    @Nullable
    public String getTemp2_time() {
        return temp2_time;
    }

    public void setTemp2_time(@Nullable String temp2_time) {
        this.temp2_time = temp2_time;
    }

    @Nullable
    public String getTemp3_time() {
        return temp3_time;
    }

    public void setTemp3_time(@Nullable String temp3_time) {
        this.temp3_time = temp3_time;
    }

    @Nullable
    public String getActivated() {
        return activated;
    }

    public void setActivated(@Nullable String activated) {
        this.activated = activated;
    }

    @Nullable
    public String getProduct_model() {
        return product_model;
    }

    public void setProduct_model(@Nullable String product_model) {
        this.product_model = product_model;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    @Nullable
    public String getOwnerName() {
        return ownerName;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    @Nullable
    public String getIsActive() {
        return isActive;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Nullable
    public String getCreateDate() {
        return createDate;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Nullable
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    @Nullable
    public String getUpdateDate() {
        return updateDate;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Nullable
    public String getImei() {
        return imei;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Nullable
    public String getCreateTime() {
        return createTime;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    @Nullable
    public String getLon() {
        return lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    @Nullable
    public String getLat() {
        return lat;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Nullable
    public String getUpdateTime() {
        return updateTime;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    @Nullable
    public String getBattery() {
        return battery;
    }

    /**
     * getDevice_type and setDevice_type keep the underscore of their field, while the renamed
     * fields above use camel case; callers pick accessors by field name, not by JSON key.
     */
    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    @Nullable
    public String getDevice_type() {
        return device_type;
    }
}
