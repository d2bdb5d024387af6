/*
 * Binds the image view of one picture-grid cell to its holder field by view id, and clears that
 * field again on unbind.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.daka;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class DaKaListActivity$PicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DaKaListActivity.PicAdapter.ViewHolder target;

  @UiThread
  public DaKaListActivity$PicAdapter$ViewHolder_ViewBinding(
      DaKaListActivity.PicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaKaListActivity.PicAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
  }
}
