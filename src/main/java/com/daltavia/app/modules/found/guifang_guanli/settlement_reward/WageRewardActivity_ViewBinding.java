/*
 * Butter Knife binding for WageRewardActivity. It looks up the five annotated views in a view
 * tree, which defaults to the window's decor view, and stores them in the activity's fields.
 * unbind clears those fields again.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;

public class WageRewardActivity_ViewBinding implements Unbinder {
  private WageRewardActivity target;

  @UiThread
  public WageRewardActivity_ViewBinding(WageRewardActivity target) {
    // Without an explicit source view, lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WageRewardActivity_ViewBinding(WageRewardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name goes into that error message.
    target.activity_standard_person = Utils.findRequiredViewAsType(source, R.id.activity_standard_person, "field 'activity_standard_person'", LinearLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullableListView.class);
    target.prlContent = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prlContent'", PullableRelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageRewardActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means this binding stops referencing the activity.
    this.target = null;

    target.activity_standard_person = null;
    target.lvList = null;
    target.prlContent = null;
    target.refreshView = null;
    target.title = null;
  }
}
