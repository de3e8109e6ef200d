/*
 * Looks up the fragment's list, loading spinner and no-data text in the inflated view and assigns
 * them to its fields, failing at once if a view is missing or of another type; unbind clears the
 * fields again.
 */
package com.telvolin.vs_5startracking.views.my_devices.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_5startracking.R;

public class VehicleListFragment_ViewBinding implements Unbinder {
  private VehicleListFragment target;

  @UiThread
  public VehicleListFragment_ViewBinding(VehicleListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", ProgressBar.class);
    // The txtNoData field is bound to view id txtNoData1.
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData1, "field 'txtNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so unbind works once and a second call throws.
    this.target = null;

    target.recyclerView = null;
    target.progress_circular = null;
    target.txtNoData = null;
  }
}
