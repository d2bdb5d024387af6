/*
 * Connects SignSettingActivity's amountView field to the view with id R.id.amountView, and
 * disconnects it again. The one-argument constructor searches the activity window's decor view.
 * unbind nulls both the held activity and its field.
 */
package com.daltavia.app.modules.found.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.chezi008.cz_style_lib.view.AmountViewMin;
import com.daltavia.app.R;

public class SignSettingActivity_ViewBinding implements Unbinder {
  private SignSettingActivity target;

  @UiThread
  public SignSettingActivity_ViewBinding(SignSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignSettingActivity_ViewBinding(SignSettingActivity target, View source) {
    this.target = target;

    // If the view is missing or is not an AmountViewMin, the lookup fails and its message names
    // "field 'amountView'".
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'amountView'", AmountViewMin.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignSettingActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountView = null;
  }
}
