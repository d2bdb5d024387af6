/*
 * Binds the activity's nodeList view into nodeListView and releases it again. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * unbind clears the field and throws if it is called a second time.
 */
package com.daltavia.app.modules.found.permission.customer.customer_text_notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class CustomerTextNotifyActivity_ViewBinding implements Unbinder {
  private CustomerTextNotifyActivity target;

  @UiThread
  public CustomerTextNotifyActivity_ViewBinding(CustomerTextNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerTextNotifyActivity_ViewBinding(CustomerTextNotifyActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the layout has no view with this id or the view is not an
    // ExpandableListView.
    target.nodeListView = Utils.findRequiredViewAsType(source, R.id.nodeList, "field 'nodeListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerTextNotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nodeListView = null;
  }
}
