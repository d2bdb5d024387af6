/*
 * Binds the two date pickers of a MaterialsActivity.DialogHolder from an inflated view, and clears
 * them again on unbind. The constructor must run before unbind, and a second unbind throws.
 */
package com.daltavia.app.modules.found.me.materials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.daltavia.app.R;

public class MaterialsActivity$DialogHolder_ViewBinding implements Unbinder {
  private MaterialsActivity.DialogHolder target;

  @UiThread
  public MaterialsActivity$DialogHolder_ViewBinding(MaterialsActivity.DialogHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no such id or the view is not a DatePickerView.
    target.dpv_start = Utils.findRequiredViewAsType(source, R.id.dpv_start, "field 'dpv_start'", DatePickerView.class);
    target.dpv_end = Utils.findRequiredViewAsType(source, R.id.dpv_end, "field 'dpv_end'", DatePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialsActivity.DialogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dpv_start = null;
    target.dpv_end = null;
  }
}
