/*
 * Connects the fragment's four @BindView fields to views found by id in the inflated layout. Each
 * lookup is required, so a missing view or a wrong type throws an exception that names the field.
 * unbind sets every field and the target to null, so a second unbind throws IllegalStateException.
 */
package com.daltavia.app.modules.found.permission.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class TelephoneNodeFragment_ViewBinding implements Unbinder {
  private TelephoneNodeFragment target;

  @UiThread
  public TelephoneNodeFragment_ViewBinding(TelephoneNodeFragment target, View source) {
    this.target = target;

    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.nodetitle_tv = Utils.findRequiredViewAsType(source, R.id.nodetitle_tv, "field 'nodetitle_tv'", TextView.class);
    target.add_note_ll = Utils.findRequiredViewAsType(source, R.id.add_note_ll, "field 'add_note_ll'", LinearLayout.class);
    target.node_content_rv = Utils.findRequiredViewAsType(source, R.id.node_content_rv, "field 'node_content_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelephoneNodeFragment target = this.target;
    // The target reference is cleared before the fields, which marks this binding as already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCommit = null;
    target.nodetitle_tv = null;
    target.add_note_ll = null;
    target.node_content_rv = null;
  }
}
