/*
 * Butter Knife binding for CustomerListFragment. The constructor looks up the list and the
 * pull-to-refresh layout by id in the given root view and assigns them to the fragment's fields,
 * and unbind clears them again.
 */
package com.daltavia.app.modules.crm.customer_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.daltavia.app.R;

public class CustomerListFragment_ViewBinding implements Unbinder {
  private CustomerListFragment target;

  @UiThread
  public CustomerListFragment_ViewBinding(CustomerListFragment target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type, naming the field in the message.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerListFragment target = this.target;
    // A second unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
    target.refreshView = null;
  }
}
