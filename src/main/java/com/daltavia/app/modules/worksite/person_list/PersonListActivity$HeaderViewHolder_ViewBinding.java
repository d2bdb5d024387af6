/*
 * Binds and releases the grid field of PersonListActivity.HeaderViewHolder. The constructor looks
 * up the gv_buttons view inside the given root and stores it in the target, and unbind clears it
 * again. Each binding can be unbound only once.
 */
package com.daltavia.app.modules.worksite.person_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.common.view.NoScrollGridView;
import com.daltavia.app.R;

public class PersonListActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private PersonListActivity.HeaderViewHolder target;

  @UiThread
  public PersonListActivity$HeaderViewHolder_ViewBinding(PersonListActivity.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the root has no gv_buttons view or that view is not a NoScrollGridView; the quoted
    // field name appears in the error.
    target.gvButtons = Utils.findRequiredViewAsType(source, R.id.gv_buttons, "field 'gvButtons'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonListActivity.HeaderViewHolder target = this.target;
    // A second unbind fails here because the first one nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvButtons = null;
  }
}
