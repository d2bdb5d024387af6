/*
 * Looks up the header holder's date text view in the header layout and assigns it to the holder,
 * then clears that field again on unbind.
 */
package com.daltavia.app.modules.found.me.fakuanmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class FaKuanFineInfo$HeaderHolder_ViewBinding implements Unbinder {
  private FaKuanFineInfo.HeaderHolder target;

  @UiThread
  public FaKuanFineInfo$HeaderHolder_ViewBinding(FaKuanFineInfo.HeaderHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // message names the field.
    target.tvSetDate = Utils.findRequiredViewAsType(source, R.id.tv_set_date, "field 'tvSetDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaKuanFineInfo.HeaderHolder target = this.target;
    // Unbinding works only once. The target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetDate = null;
  }
}
