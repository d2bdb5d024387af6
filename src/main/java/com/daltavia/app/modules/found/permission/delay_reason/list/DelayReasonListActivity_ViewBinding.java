/*
 * Fills recyclerView and tvCommit of a DelayReasonListActivity from its view tree and nulls both
 * on unbind. Unbind may run only once.
 */
package com.daltavia.app.modules.found.permission.delay_reason.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

/**
 * Binds the activity's list and commit button.
 */
public class DelayReasonListActivity_ViewBinding implements Unbinder {
  private DelayReasonListActivity target;

  @UiThread
  public DelayReasonListActivity_ViewBinding(DelayReasonListActivity target) {
    // The search root is the window's decor view, so this works only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelayReasonListActivity_ViewBinding(DelayReasonListActivity target, View source) {
    this.target = target;

    // The layout id is recycler_view while the field is recyclerView. Both lookups throw if the id
    // is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelayReasonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCommit = null;
  }
}
