/*
 * Fills the dialog holder's six view fields from an inflated layout and clears them again. The
 * constructor looks up each id in the given source view and casts it to the expected widget type.
 * unbind nulls the same fields and may succeed only once per binding object.
 */
package com.daltavia.app.modules.crm.remind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torralio.tool.wheelview.time_while_view.TimePickView;
import com.daltavia.app.R;

public class DocumentaryRemindActivity$GenDanViewHolder_ViewBinding implements Unbinder {
  private DocumentaryRemindActivity.GenDanViewHolder target;

  @UiThread
  public DocumentaryRemindActivity$GenDanViewHolder_ViewBinding(DocumentaryRemindActivity.GenDanViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or is of another type, and the quoted
    // field name goes into that error text.
    target.btnMonthDown = Utils.findRequiredViewAsType(source, R.id.btn_month_down, "field 'btnMonthDown'", ImageButton.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.btnMonthUp = Utils.findRequiredViewAsType(source, R.id.btn_month_up, "field 'btnMonthUp'", ImageButton.class);
    target.tpvDate = Utils.findRequiredViewAsType(source, R.id.tpv_date, "field 'tpvDate'", TimePickView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentaryRemindActivity.GenDanViewHolder target = this.target;
    // The first unbind clears target, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMonthDown = null;
    target.tv_year = null;
    target.tv_month = null;
    target.btnMonthUp = null;
    target.tpvDate = null;
    target.etReason = null;
  }
}
