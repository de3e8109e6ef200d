/*
 * Packs one device's map position and display details into a ClusterItem, so the Maps Android
 * clustering utility can read getPosition when it groups nearby markers. Everything is set through
 * the constructor. Only index has a setter, though the public fields can also be written directly.
 */
package com.telvolin.vs_5startracking.models.GetDealerDevices;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class DeviceInfoMarker implements ClusterItem {


    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    public String imei;
    public String deviceName;
    public String ownerName;
    public int profilePhoto;
    private int index;


    /**
     * The owner_name argument is stored in ownerName, and every argument is kept as given, with no
     * null checks.
     */
    public DeviceInfoMarker(LatLng mPosition, String imei, String deviceName, String owner_name, int profilePhoto, int index) {
        this.mPosition = mPosition;
        this.imei = imei;
        this.deviceName = deviceName;
        this.ownerName = owner_name;
        this.profilePhoto = profilePhoto;
        this.index = index;
    }

    @Override
    public LatLng getPosition() {return mPosition;}

    public String getImei() { return imei; }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getProfilePhoto() {
        return profilePhoto;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
