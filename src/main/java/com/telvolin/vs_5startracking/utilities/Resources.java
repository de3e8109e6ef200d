package com.telvolin.vs_5startracking.utilities;

import com.telvolin.vs_5startracking.models.GetDealerDevices.MGetDealerDevices;
import com.telvolin.vs_5startracking.models.Login.MLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in session, kept in memory for every screen: the server token, the signed-in user
 * and the last device list loaded. Sign-in and token renewal set it.
 */
public class Resources {

    private static Resources resources;

    public String token;
    public MLogin currentUser;
    public List<MGetDealerDevices> dealerDevicesListGlobal = new ArrayList<>();

    public static Resources getInstance() {
        if (resources == null) {
            resources = new Resources();
        }
        return resources;
    }

    private Resources() { }
}
