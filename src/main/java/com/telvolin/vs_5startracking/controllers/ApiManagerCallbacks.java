package com.telvolin.vs_5startracking.controllers;

import com.telvolin.vs_5startracking.models.GetCounts.RMGetCount;
import com.telvolin.vs_5startracking.models.GetDealerDevices.RMGetDealerDevices;
import com.telvolin.vs_5startracking.models.GetUpdatedLocation.RMGetUpdatedLocation;

import org.json.JSONObject;

/**
 * Callbacks of ApiManager's requests: data gets the parsed reply of an HTTP 200 (null when the
 * body is empty), error gets a message for any other HTTP code or a network failure.
 */
public interface ApiManagerCallbacks {

    interface GetCountsCallback {
        void data(RMGetCount response);

        void error(String message);
    }

    interface GetDealerDevicesCallback {
        void data(RMGetDealerDevices response);

        void error(String message);
    }

    interface ActivateDevicesCallback {
        void data(JSONObject response);

        void error(String message);
    }

    interface GetUpdatedLocationFromIMEICallback {
        void data(RMGetUpdatedLocation response);

        void error(String message);
    }
}
