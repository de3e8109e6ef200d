/*
 * Callbacks through which LocationService hands back a fix or an error message.
 */
package com.telvolin.vs_5startracking.utilities.Location;

import android.location.Location;

public interface LocationServiceListener {
    void onSuccessLocation(Location location);

    void onFailureLocation(String message);
}
