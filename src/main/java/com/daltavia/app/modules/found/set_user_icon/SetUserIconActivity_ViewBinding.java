/*
 * Connects SetUserIconActivity's three view fields to views found under a root view, and clears
 * them again on unbind.
 */
package com.daltavia.app.modules.found.set_user_icon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.common.view.RoundImageView;
import com.daltavia.app.R;

public class SetUserIconActivity_ViewBinding implements Unbinder {
  private SetUserIconActivity target;

  @UiThread
  public SetUserIconActivity_ViewBinding(SetUserIconActivity target) {
    // With no root given, the activity's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserIconActivity_ViewBinding(SetUserIconActivity target, View source) {
    this.target = target;

    // Fails if no view with this id exists or if it is not of the given type.
    target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", RoundImageView.class);
    target.pic_select = Utils.findRequiredViewAsType(source, R.id.pic_select, "field 'pic_select'", TextView.class);
    target.pic_shoot = Utils.findRequiredViewAsType(source, R.id.pic_shoot, "field 'pic_shoot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUserIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    this.target = null;

    target.user_icon = null;
    target.pic_select = null;
    target.pic_shoot = null;
  }
}
