/*
 * Finds the start and end DatePickerView in the dialog's view and stores them into
 * StandardPersonActivity.DialogHolder; unbind nulls both fields so the holder no longer references
 * the pickers. Either id missing from source, or a view of another type, makes the constructor
 * throw IllegalStateException. No listeners are attached, so unbind only clears fields, and a
 * second call throws.
 */
package com.daltavia.app.modules.found.guifang_guanli;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.daltavia.app.R;

/**
 * Binds DialogHolder's two date pickers.
 */
public class StandardPersonActivity$DialogHolder_ViewBinding implements Unbinder {
  private StandardPersonActivity.DialogHolder target;

  @UiThread
  public StandardPersonActivity$DialogHolder_ViewBinding(StandardPersonActivity.DialogHolder target, View source) {
    this.target = target;

    target.dpv_start = Utils.findRequiredViewAsType(source, R.id.dpv_start, "field 'dpv_start'", DatePickerView.class);
    target.dpv_end = Utils.findRequiredViewAsType(source, R.id.dpv_end, "field 'dpv_end'", DatePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardPersonActivity.DialogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dpv_start = null;
    target.dpv_end = null;
  }
}
