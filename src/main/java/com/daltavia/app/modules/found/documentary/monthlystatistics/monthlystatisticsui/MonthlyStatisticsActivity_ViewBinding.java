/*
 * Looks up the list and pull-to-refresh container in MonthlyStatisticsActivity's view tree, stores
 * them into its fields, and clears those fields again in unbind. The one-argument constructor
 * searches the window's decor view, so it must run after the activity has set its content. A
 * missing or wrongly typed view throws IllegalStateException naming the field. A second unbind
 * also throws, because the first call sets target to null.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics.monthlystatisticsui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRecycleView;
import com.daltavia.app.R;

public class MonthlyStatisticsActivity_ViewBinding implements Unbinder {
  private MonthlyStatisticsActivity target;

  @UiThread
  public MonthlyStatisticsActivity_ViewBinding(MonthlyStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlyStatisticsActivity_ViewBinding(final MonthlyStatisticsActivity target, View source) {
    this.target = target;

    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", PullableRecycleView.class);
    target.prl_content = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prl_content'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
    target.prl_content = null;
  }
}
