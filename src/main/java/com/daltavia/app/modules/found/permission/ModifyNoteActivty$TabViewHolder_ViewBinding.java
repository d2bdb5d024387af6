/*
 * Binds the two tab labels of a ModifyNoteActivty.TabViewHolder to views found by id under a
 * source view, and clears them again on unbind. Lookups go through Utils.findRequiredViewAsType,
 * so a missing view or a view of the wrong type fails at bind time.
 */
package com.daltavia.app.modules.found.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class ModifyNoteActivty$TabViewHolder_ViewBinding implements Unbinder {
  private ModifyNoteActivty.TabViewHolder target;

  @UiThread
  public ModifyNoteActivty$TabViewHolder_ViewBinding(ModifyNoteActivty.TabViewHolder target,
      View source) {
    this.target = target;

    target.tv_tab_internal_evaluation = Utils.findRequiredViewAsType(source, R.id.tv_tab_internal_evaluation, "field 'tv_tab_internal_evaluation'", TextView.class);
    target.tv_tab_owner_evaluation = Utils.findRequiredViewAsType(source, R.id.tv_tab_owner_evaluation, "field 'tv_tab_owner_evaluation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNoteActivty.TabViewHolder target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw above instead of nulling the fields
    // twice.
    this.target = null;

    target.tv_tab_internal_evaluation = null;
    target.tv_tab_owner_evaluation = null;
  }
}
