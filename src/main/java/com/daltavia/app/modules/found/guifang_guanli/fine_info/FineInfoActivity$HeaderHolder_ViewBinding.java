/*
 * Connects the date label in the fine-info list header to its holder. The constructor looks up
 * tv_set_date in the given view and stores it on the holder; unbind clears both that field and the
 * holder reference.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class FineInfoActivity$HeaderHolder_ViewBinding implements Unbinder {
  private FineInfoActivity.HeaderHolder target;

  @UiThread
  public FineInfoActivity$HeaderHolder_ViewBinding(FineInfoActivity.HeaderHolder target,
      View source) {
    this.target = target;

    target.tvSetDate = Utils.findRequiredViewAsType(source, R.id.tv_set_date, "field 'tvSetDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FineInfoActivity.HeaderHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetDate = null;
  }
}
