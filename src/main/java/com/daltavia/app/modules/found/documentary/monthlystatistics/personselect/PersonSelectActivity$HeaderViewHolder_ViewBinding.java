/*
 * Binds the role grid of the list header: the constructor looks up the required grid view inside
 * the given header view and stores it on the holder, and unbind clears it again.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics.personselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.lib.common.view.NoScrollGridView;
import com.daltavia.app.R;

public class PersonSelectActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private PersonSelectActivity.HeaderViewHolder target;

  @UiThread
  public PersonSelectActivity$HeaderViewHolder_ViewBinding(PersonSelectActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.gvButtons = Utils.findRequiredViewAsType(source, R.id.gv_buttons, "field 'gvButtons'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSelectActivity.HeaderViewHolder target = this.target;
    // A second unbind call fails here, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvButtons = null;
  }
}
