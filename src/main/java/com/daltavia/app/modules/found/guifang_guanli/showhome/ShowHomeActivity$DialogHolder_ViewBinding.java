/*
 * Attaches the two date pickers of a ShowHomeActivity.DialogHolder to views found by id in a
 * source view, and detaches them on unbind. The constructor looks up each picker and casts it,
 * failing when the view is absent. unbind nulls the stored target first, so a second call throws
 * instead of clearing the fields again.
 */
package com.daltavia.app.modules.found.guifang_guanli.showhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.daltavia.app.R;

public class ShowHomeActivity$DialogHolder_ViewBinding implements Unbinder {
  private ShowHomeActivity.DialogHolder target;

  @UiThread
  public ShowHomeActivity$DialogHolder_ViewBinding(ShowHomeActivity.DialogHolder target,
      View source) {
    this.target = target;

    target.dpv_start = Utils.findRequiredViewAsType(source, R.id.dpv_start, "field 'dpv_start'", DatePickerView.class);
    target.dpv_end = Utils.findRequiredViewAsType(source, R.id.dpv_end, "field 'dpv_end'", DatePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowHomeActivity.DialogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dpv_start = null;
    target.dpv_end = null;
  }
}
