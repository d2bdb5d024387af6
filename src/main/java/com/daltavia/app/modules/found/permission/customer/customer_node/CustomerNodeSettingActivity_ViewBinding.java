/*
 * Finds the add view by id as a TextView, stores it in the activity's add field, and nulls it
 * again on unbind, which throws if called twice.
 */
package com.daltavia.app.modules.found.permission.customer.customer_node;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

/**
 * Binds the activity's add button.
 */
public class CustomerNodeSettingActivity_ViewBinding implements Unbinder {
  private CustomerNodeSettingActivity target;

  @UiThread
  public CustomerNodeSettingActivity_ViewBinding(CustomerNodeSettingActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerNodeSettingActivity_ViewBinding(CustomerNodeSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view is not a TextView.
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerNodeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
  }
}
