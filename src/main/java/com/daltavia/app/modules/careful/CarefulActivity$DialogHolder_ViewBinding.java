/*
 * Binds the two date picker views of a CarefulActivity.DialogHolder from a given root view and
 * clears them again in unbind. Only one unbind is allowed, because the first call drops the target
 * and a second call then throws.
 */
package com.daltavia.app.modules.careful;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.daltavia.app.R;

public class CarefulActivity$DialogHolder_ViewBinding implements Unbinder {
  private CarefulActivity.DialogHolder target;

  @UiThread
  public CarefulActivity$DialogHolder_ViewBinding(CarefulActivity.DialogHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, so the dialog
    // layout must hold both pickers.
    target.dpv_start = Utils.findRequiredViewAsType(source, R.id.dpv_start, "field 'dpv_start'", DatePickerView.class);
    target.dpv_end = Utils.findRequiredViewAsType(source, R.id.dpv_end, "field 'dpv_end'", DatePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarefulActivity.DialogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dpv_start = null;
    target.dpv_end = null;
  }
}
