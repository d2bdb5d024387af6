/*
 * Binds and releases the two date pickers of the activity's dialog holder through ButterKnife. The
 * constructor finds dpv_start and dpv_end in the given view and stores them on the target, and
 * unbind clears both fields.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.daltavia.app.R;

public class WageSettlementActivity$DialogHolder_ViewBinding implements Unbinder {
  private WageSettlementActivity.DialogHolder target;

  @UiThread
  public WageSettlementActivity$DialogHolder_ViewBinding(WageSettlementActivity.DialogHolder target,
      View source) {
    this.target = target;

    target.dpv_start = Utils.findRequiredViewAsType(source, R.id.dpv_start, "field 'dpv_start'", DatePickerView.class);
    target.dpv_end = Utils.findRequiredViewAsType(source, R.id.dpv_end, "field 'dpv_end'", DatePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageSettlementActivity.DialogHolder target = this.target;
    // A second unbind call fails here, because the first call already set the target reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dpv_start = null;
    target.dpv_end = null;
  }
}
