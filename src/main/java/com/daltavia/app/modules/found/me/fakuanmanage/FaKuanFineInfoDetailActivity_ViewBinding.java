/*
 * Finds the RecyclerView of a FaKuanFineInfoDetailActivity by id and stores it in the activity's
 * recyclerView field. Unbind sets that field back to null and may run only once.
 */
package com.daltavia.app.modules.found.me.fakuanmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class FaKuanFineInfoDetailActivity_ViewBinding implements Unbinder {
  private FaKuanFineInfoDetailActivity target;

  @UiThread
  public FaKuanFineInfoDetailActivity_ViewBinding(FaKuanFineInfoDetailActivity target) {
    // The one-argument form searches the whole window from its decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaKuanFineInfoDetailActivity_ViewBinding(final FaKuanFineInfoDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaKuanFineInfoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
