/*
 * Connects the five TextView fields of CustomerDocumentarySettingActivity to views found under a
 * root view, and clears them again. The one-argument constructor uses the activity window's decor
 * view as that root. Each id is resolved with Utils.findRequiredViewAsType, which fails when a
 * view is absent or of another type. unbind works once, because it nulls target before clearing
 * the fields.
 */
package com.daltavia.app.modules.found.permission.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class CustomerDocumentarySettingActivity_ViewBinding implements Unbinder {
  private CustomerDocumentarySettingActivity target;

  @UiThread
  public CustomerDocumentarySettingActivity_ViewBinding(
      CustomerDocumentarySettingActivity target) {
    // The decor view is the top of the activity's window, so any id placed through setContentView
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDocumentarySettingActivity_ViewBinding(CustomerDocumentarySettingActivity target,
      View source) {
    this.target = target;

    // The quoted field name is passed only so that a lookup failure names the field that could not
    // be bound.
    target.customerTimeSet = Utils.findRequiredViewAsType(source, R.id.customer_time_set, "field 'customerTimeSet'", TextView.class);
    target.customerWordSet = Utils.findRequiredViewAsType(source, R.id.customer_word_set, "field 'customerWordSet'", TextView.class);
    target.customerInfoSet = Utils.findRequiredViewAsType(source, R.id.customer_info_set, "field 'customerInfoSet'", TextView.class);
    target.customerMsgCalphone = Utils.findRequiredViewAsType(source, R.id.customer_msg_calphone, "field 'customerMsgCalphone'", TextView.class);
    target.customerCustome = Utils.findRequiredViewAsType(source, R.id.customer_custome, "field 'customerCustome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDocumentarySettingActivity target = this.target;
    // target is also the "still bound" flag: a second unbind finds it null and throws rather than
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so the view tree can be
    // freed even if the activity object lives on.
    target.customerTimeSet = null;
    target.customerWordSet = null;
    target.customerInfoSet = null;
    target.customerMsgCalphone = null;
    target.customerCustome = null;
  }
}
