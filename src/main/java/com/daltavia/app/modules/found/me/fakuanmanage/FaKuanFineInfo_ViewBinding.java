/*
 * Assigns the list and the pull-to-refresh layout of FaKuanFineInfo from the view tree and nulls
 * them again on unbind.
 */
package com.daltavia.app.modules.found.me.fakuanmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.daltavia.app.R;

public class FaKuanFineInfo_ViewBinding implements Unbinder {
  private FaKuanFineInfo target;

  @UiThread
  public FaKuanFineInfo_ViewBinding(FaKuanFineInfo target) {
    // The one-argument form searches from the window's decor view, so the content layout must
    // already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaKuanFineInfo_ViewBinding(FaKuanFineInfo target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has the wrong type, naming the field in the
    // message.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaKuanFineInfo target = this.target;
    // Unbinding works only once; afterwards the activity's fields no longer refer to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
    target.refreshView = null;
  }
}
