/*
 * Binds the activity's RecyclerView mRecycler, found under the window's decor view, and clears it
 * again on unbind.
 */
package com.daltavia.app.modules.found.inspector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class InspectorActivity_ViewBinding implements Unbinder {
  private InspectorActivity target;

  @UiThread
  public InspectorActivity_ViewBinding(InspectorActivity target) {
    // The lookup searches the whole window through the decor view, so it must run after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectorActivity_ViewBinding(final InspectorActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectorActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
