/*
 * Binds the fine-info screen's list, pull container and refresh layout to the activity's fields,
 * and releases them again. The one-argument constructor searches the whole window through its
 * decor view, while the two-argument one searches any given root. unbind nulls the three fields
 * and the target, so it can run only once.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;

public class FineInfoActivity_ViewBinding implements Unbinder {
  private FineInfoActivity target;

  @UiThread
  public FineInfoActivity_ViewBinding(FineInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FineInfoActivity_ViewBinding(FineInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullableListView.class);
    target.prlContent = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prlContent'", PullableRelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FineInfoActivity target = this.target;
    // Calling unbind twice throws, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
    target.prlContent = null;
    target.refreshView = null;
  }
}
