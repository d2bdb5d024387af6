/*
 * Butter Knife binding for the activity: it finds the nodeList view and assigns it to
 * nodeListView, and unbind clears that field again.
 */
package com.daltavia.app.modules.found.permission.customer.customer_phone_notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class CustomerPhoneNotifyActivity_ViewBinding implements Unbinder {
  private CustomerPhoneNotifyActivity target;

  @UiThread
  public CustomerPhoneNotifyActivity_ViewBinding(CustomerPhoneNotifyActivity target) {
    // The window's decor view is used as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerPhoneNotifyActivity_ViewBinding(CustomerPhoneNotifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or it is not an
    // ExpandableListView.
    target.nodeListView = Utils.findRequiredViewAsType(source, R.id.nodeList, "field 'nodeListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerPhoneNotifyActivity target = this.target;
    // Unbinding a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nodeListView = null;
  }
}
