/*
 * Connects each annotated view field of DeviceCountActivity to its view by id, and later clears
 * those references. Each constructor assigns all sixteen fields at once, and unbind sets every one
 * of them back to null. After unbind, a second call is rejected, because the stored target is
 * cleared first.
 */
package com.telvolin.vs_5startracking.views.device_count;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daasuu.cat.CountAnimationTextView;
import com.telvolin.vs_5startracking.R;

public class DeviceCountActivity_ViewBinding implements Unbinder {
  private DeviceCountActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be
   * inflated into the window when this runs.
   */
  @UiThread
  public DeviceCountActivity_ViewBinding(DeviceCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceCountActivity_ViewBinding(DeviceCountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field description names the field in that error.
    target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", ProgressBar.class);
    target.textViewActiveDevices = Utils.findRequiredViewAsType(source, R.id.textViewActiveDevices, "field 'textViewActiveDevices'", CountAnimationTextView.class);
    target.textViewInActiveDevices = Utils.findRequiredViewAsType(source, R.id.textViewInActiveDevices, "field 'textViewInActiveDevices'", CountAnimationTextView.class);
    target.textViewRecoveryAgents = Utils.findRequiredViewAsType(source, R.id.textViewRecoveryAgents, "field 'textViewRecoveryAgents'", CountAnimationTextView.class);
    target.textViewOilChangeRequests = Utils.findRequiredViewAsType(source, R.id.textViewOilChangeRequests, "field 'textViewOilChangeRequests'", CountAnimationTextView.class);
    target.textViewUpcomingAppointments = Utils.findRequiredViewAsType(source, R.id.textViewUpcomingAppointments, "field 'textViewUpcomingAppointments'", CountAnimationTextView.class);
    // The label and icon ids do not follow the field numbers; this mapping decides which layout
    // view becomes which slot in initUI.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView2a, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2c, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView1a, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView3a, "field 'textView4'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView4a, "field 'textView5'", TextView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView2a, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2b, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCountActivity target = this.target;
    // Clearing target before nulling the fields makes any second unbind fail here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once they are unbound.
    target.progress_circular = null;
    target.textViewActiveDevices = null;
    target.textViewInActiveDevices = null;
    target.textViewRecoveryAgents = null;
    target.textViewOilChangeRequests = null;
    target.textViewUpcomingAppointments = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.textView5 = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
  }
}
