/*
 * Binds the two tab TextViews of DocumentaryMainActivity.TabViewHolder from a view tree and clears
 * them again. The constructor looks each view up by id and throws if it is missing or of the wrong
 * type. unbind nulls the fields and may run only once.
 */
package com.daltavia.app.modules.found.documentary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class DocumentaryMainActivity$TabViewHolder_ViewBinding implements Unbinder {
  private DocumentaryMainActivity.TabViewHolder target;

  @UiThread
  public DocumentaryMainActivity$TabViewHolder_ViewBinding(DocumentaryMainActivity.TabViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is what appears in the exception message when the id is not
    // found.
    target.tv_tab_internal_evaluation = Utils.findRequiredViewAsType(source, R.id.tv_tab_internal_evaluation, "field 'tv_tab_internal_evaluation'", TextView.class);
    target.tv_tab_owner_evaluation = Utils.findRequiredViewAsType(source, R.id.tv_tab_owner_evaluation, "field 'tv_tab_owner_evaluation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentaryMainActivity.TabViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tab_internal_evaluation = null;
    target.tv_tab_owner_evaluation = null;
  }
}
