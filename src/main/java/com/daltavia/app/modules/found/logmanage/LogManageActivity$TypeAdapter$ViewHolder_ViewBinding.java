/*
 * Fills the tv_type field of a LogManageActivity.TypeAdapter.ViewHolder from its row view and sets
 * it back to null on unbind. Create one binding per holder with the row's root view, and call
 * unbind at most once.
 */
package com.daltavia.app.modules.found.logmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class LogManageActivity$TypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LogManageActivity.TypeAdapter.ViewHolder target;

  @UiThread
  public LogManageActivity$TypeAdapter$ViewHolder_ViewBinding(final LogManageActivity.TypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogManageActivity.TypeAdapter.ViewHolder target = this.target;
    // Target is nulled on the first unbind, so a second call finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
  }
}
