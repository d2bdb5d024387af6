/*
 * Connects the date dialog's two DatePickerView fields to views in the inflated layout by id, and
 * clears both references again on unbind.
 */
package com.daltavia.app.modules.found.quality_problem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.daltavia.app.R;

public class QualityProblemPersonActivity$DialogHolder_ViewBinding implements Unbinder {
  private QualityProblemPersonActivity.DialogHolder target;

  @UiThread
  public QualityProblemPersonActivity$DialogHolder_ViewBinding(QualityProblemPersonActivity.DialogHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view is not a
    // DatePickerView, so the layout must contain both pickers.
    target.dpv_start = Utils.findRequiredViewAsType(source, R.id.dpv_start, "field 'dpv_start'", DatePickerView.class);
    target.dpv_end = Utils.findRequiredViewAsType(source, R.id.dpv_end, "field 'dpv_end'", DatePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityProblemPersonActivity.DialogHolder target = this.target;
    // A binding can be released only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dpv_start = null;
    target.dpv_end = null;
  }
}
