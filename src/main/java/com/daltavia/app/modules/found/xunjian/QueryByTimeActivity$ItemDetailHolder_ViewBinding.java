/*
 * Binds the views of one ItemDetailHolder sub-row and releases them again. The constructor looks
 * up eleven views in the inflated source view by resource id and stores each one, cast to its
 * declared type, in the holder's matching field. unbind nulls those same fields. ButterKnife.bind
 * in the holder's constructor reaches this class, so the fields set here must match the holder's
 * @BindView fields one for one.
 */
package com.daltavia.app.modules.found.xunjian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.daltavia.app.R;

public class QueryByTimeActivity$ItemDetailHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is kept so that unbind can clear it, and so that a second unbind
   * finds it null.
   */
  private QueryByTimeActivity.ItemDetailHolder target;

  @UiThread
  public QueryByTimeActivity$ItemDetailHolder_ViewBinding(QueryByTimeActivity.ItemDetailHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not the given
    // class. The quoted text names the field in that error.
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
    target.llQueryByTime = Utils.findRequiredViewAsType(source, R.id.ll_query_by_time, "field 'llQueryByTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryByTimeActivity.ItemDetailHolder target = this.target;
    // A second unbind stops here instead of clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views, even if the holder
    // itself lives on.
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
    target.llQueryByTime = null;
  }
}
