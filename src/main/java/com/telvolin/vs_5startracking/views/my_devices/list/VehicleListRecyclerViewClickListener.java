/*
 * Receives row clicks: the clicked view, tagged by control, and the row position.
 */
package com.telvolin.vs_5startracking.views.my_devices.list;

import android.view.View;

public interface VehicleListRecyclerViewClickListener {
    void onClick(View aView, int position);
}
