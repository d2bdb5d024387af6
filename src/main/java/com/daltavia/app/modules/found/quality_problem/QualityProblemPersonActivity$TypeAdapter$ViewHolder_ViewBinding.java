/*
 * Binds the tv_type TextView of a QualityProblemPersonActivity.TypeAdapter.ViewHolder from the row
 * view given to the constructor, and sets it back to null on unbind.
 */
package com.daltavia.app.modules.found.quality_problem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class QualityProblemPersonActivity$TypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QualityProblemPersonActivity.TypeAdapter.ViewHolder target;

  @UiThread
  public QualityProblemPersonActivity$TypeAdapter$ViewHolder_ViewBinding(final QualityProblemPersonActivity.TypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no tv_type or that view is not a TextView.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityProblemPersonActivity.TypeAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
  }
}
