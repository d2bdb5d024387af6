/*
 * Looks up the activity's refresh layout, pullable container, list and add button by id and stores
 * them in its fields. unbind clears them again.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.daka;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;

public class DaKaListActivity_ViewBinding implements Unbinder {
  private DaKaListActivity target;

  @UiThread
  public DaKaListActivity_ViewBinding(DaKaListActivity target) {
    // Binding against the activity uses its window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaKaListActivity_ViewBinding(DaKaListActivity target, View source) {
    this.target = target;

    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", PullToRefreshLayout.class);
    target.prl_content = Utils.findRequiredViewAsType(source, R.id.prl_content, "field 'prl_content'", PullableRelativeLayout.class);
    target.plv_list = Utils.findRequiredViewAsType(source, R.id.plv_list, "field 'plv_list'", PullableListView.class);
    target.btn_add_sign = Utils.findRequiredViewAsType(source, R.id.btn_add_sign, "field 'btn_add_sign'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaKaListActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_view = null;
    target.prl_content = null;
    target.plv_list = null;
    target.btn_add_sign = null;
  }
}
