/*
 * Connects CustomerStrategyActivity's five annotated view fields to views found by id under a root
 * view, and clears them again on unbind. Utils.findRequiredViewAsType throws if an id is missing
 * or the view has another type, so the layout must contain all five ids. unbind may run only once;
 * a second call throws because target was already set to null.
 */
package com.daltavia.app.modules.found.permission.customer.customer_strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;

public class CustomerStrategyActivity_ViewBinding implements Unbinder {
  private CustomerStrategyActivity target;

  @UiThread
  public CustomerStrategyActivity_ViewBinding(CustomerStrategyActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerStrategyActivity_ViewBinding(CustomerStrategyActivity target, View source) {
    this.target = target;

    target.activity_standard_person = Utils.findRequiredViewAsType(source, R.id.activity_standard_person, "field 'activity_standard_person'", RelativeLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullableListView.class);
    target.prlContent = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prlContent'", PullableRelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerStrategyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a repeat call reaches the check above and fails.
    this.target = null;

    target.activity_standard_person = null;
    target.lvList = null;
    target.prlContent = null;
    target.refreshView = null;
    target.add = null;
  }
}
