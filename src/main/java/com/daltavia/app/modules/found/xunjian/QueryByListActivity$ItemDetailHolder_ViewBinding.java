/*
 * Connects the row views of a QueryByListActivity.ItemDetailHolder to a row layout, and later
 * releases them. The constructor finds each view by resource id inside the given source view and
 * stores it in the holder's matching package-visible field. It fails if a view is missing or has
 * the wrong class. unbind nulls the same ten fields and can succeed only once per binding.
 */
package com.daltavia.app.modules.found.xunjian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.daltavia.app.R;

public class QueryByListActivity$ItemDetailHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private QueryByListActivity.ItemDetailHolder target;

  @UiThread
  public QueryByListActivity$ItemDetailHolder_ViewBinding(QueryByListActivity.ItemDetailHolder target,
      View source) {
    this.target = target;

    // Each lookup passes a string naming the field. That string appears in the error thrown when
    // the source has no view with that id, or when the view is not of the requested class.
    target.week = Utils.findRequiredViewAsType(source, R.id.mFragmentWorkRecoderItemWeek, "field 'week'", TextView.class);
    target.tvQualified = Utils.findRequiredViewAsType(source, R.id.tv_qualified, "field 'tvQualified'", TextView.class);
    target.sbPass = Utils.findRequiredViewAsType(source, R.id.sb_pass, "field 'sbPass'", SwitchButton.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.mFragmentWorkRecoderItemTime, "field 'time'", TextView.class);
    target.tvBaobei = Utils.findRequiredViewAsType(source, R.id.tv_baobei, "field 'tvBaobei'", TextView.class);
    target.iv_work_check_time = Utils.findRequiredViewAsType(source, R.id.iv_work_check_time, "field 'iv_work_check_time'", ImageView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.mFragmentWorkRecoderItemAddress, "field 'address'", TextView.class);
    target.iv_work_check_position = Utils.findRequiredViewAsType(source, R.id.iv_work_check_position, "field 'iv_work_check_position'", ImageView.class);
    target.mFragmentWorkRecoderItemPic = Utils.findRequiredViewAsType(source, R.id.mFragmentWorkRecoderItemPic, "field 'mFragmentWorkRecoderItemPic'", ImageView.class);
    target.mFragmentWorkRecoderItemVideo = Utils.findRequiredViewAsType(source, R.id.mFragmentWorkRecoderItemVideo, "field 'mFragmentWorkRecoderItemVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryByListActivity.ItemDetailHolder target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder once unbind returns.
    this.target = null;

    target.week = null;
    target.tvQualified = null;
    target.sbPass = null;
    target.time = null;
    target.tvBaobei = null;
    target.iv_work_check_time = null;
    target.address = null;
    target.iv_work_check_position = null;
    target.mFragmentWorkRecoderItemPic = null;
    target.mFragmentWorkRecoderItemVideo = null;
  }
}
