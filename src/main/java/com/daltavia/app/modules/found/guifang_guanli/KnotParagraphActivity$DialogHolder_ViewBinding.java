/*
 * Looks up the two DatePickerView children of a source view by id and stores them in a
 * KnotParagraphActivity.DialogHolder, then nulls those fields again when unbound.
 */
package com.daltavia.app.modules.found.guifang_guanli;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.daltavia.app.R;

public class KnotParagraphActivity$DialogHolder_ViewBinding implements Unbinder {
  private KnotParagraphActivity.DialogHolder target;

  @UiThread
  public KnotParagraphActivity$DialogHolder_ViewBinding(KnotParagraphActivity.DialogHolder target,
                                                       View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a DatePickerView; the
    // quoted field name appears in that error message.
    target.dpv_start = Utils.findRequiredViewAsType(source, R.id.dpv_start, "field 'dpv_start'", DatePickerView.class);
    target.dpv_end = Utils.findRequiredViewAsType(source, R.id.dpv_end, "field 'dpv_end'", DatePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnotParagraphActivity.DialogHolder target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind finds it null and
    // throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dpv_start = null;
    target.dpv_end = null;
  }
}
