/*
 * Wires each @BindView field of FineSettingFragment to the view with the matching id under a given
 * root view, and sets those fields back to null on unbind. The constructor runs when the fragment
 * binds its inflated view. The assignments here have to match the fragment's annotated fields and
 * ids that exist in its layout, or binding fails at that point.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_setting.fine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltavia.app.R;

public class FineSettingFragment_ViewBinding implements Unbinder {
  private FineSettingFragment target;

  @UiThread
  public FineSettingFragment_ViewBinding(FineSettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with the id exists under source or if that view is
    // not an EditText; the quoted field name goes into that error message.
    target.etLackImg = Utils.findRequiredViewAsType(source, R.id.et_lack_img, "field 'etLackImg'", EditText.class);
    target.etLackVideo = Utils.findRequiredViewAsType(source, R.id.et_lack_video, "field 'etLackVideo'", EditText.class);
    target.etNoImgAndVideo = Utils.findRequiredViewAsType(source, R.id.et_no_img_and_video, "field 'etNoImgAndVideo'", EditText.class);
    target.etVideoTime = Utils.findRequiredViewAsType(source, R.id.et_video_time, "field 'etVideoTime'", EditText.class);
    target.etUnderImg = Utils.findRequiredViewAsType(source, R.id.et_under_img, "field 'etUnderImg'", EditText.class);
    target.etChapin = Utils.findRequiredViewAsType(source, R.id.et_chapin, "field 'etChapin'", EditText.class);
    target.etTousu = Utils.findRequiredViewAsType(source, R.id.et_tousu, "field 'etTousu'", EditText.class);
    target.et_unupload = Utils.findRequiredViewAsType(source, R.id.et_unupload, "field 'et_unupload'", EditText.class);
    target.et_below_standard = Utils.findRequiredViewAsType(source, R.id.et_below_standard, "field 'et_below_standard'", EditText.class);
    target.et_lctxwcz = Utils.findRequiredViewAsType(source, R.id.et_lctxwcz, "field 'et_lctxwcz'", EditText.class);
    target.et_ConfirmPhotosFolder = Utils.findRequiredViewAsType(source, R.id.et_ConfirmPhotosFolder, "field 'et_ConfirmPhotosFolder'", EditText.class);
    target.shootingAudit = Utils.findRequiredViewAsType(source, R.id.shootingAudit, "field 'shootingAudit'", EditText.class);
    target.otherMaterialAudit = Utils.findRequiredViewAsType(source, R.id.otherMaterialAudit, "field 'otherMaterialAudit'", EditText.class);
    // The et_not_img_count and et_not_img_money views fill the ProblemConfirmTime and
    // ProblemConfirmMoney fields, so ids and field names differ here.
    target.ProblemConfirmTime = Utils.findRequiredViewAsType(source, R.id.et_not_img_count, "field 'ProblemConfirmTime'", EditText.class);
    target.ProblemConfirmMoney = Utils.findRequiredViewAsType(source, R.id.et_not_img_money, "field 'ProblemConfirmMoney'", EditText.class);
    target.noZGImg = Utils.findRequiredViewAsType(source, R.id.no_zg_img, "field 'noZGImg'", EditText.class);
    target.et_ReplyOwnerStart = Utils.findRequiredViewAsType(source, R.id.et_ReplyOwnerStart, "field 'et_ReplyOwnerStart'", EditText.class);
    target.et_ReplyOwnerEnd = Utils.findRequiredViewAsType(source, R.id.et_ReplyOwnerEnd, "field 'et_ReplyOwnerEnd'", EditText.class);
    target.et_ReplyOwnerHour = Utils.findRequiredViewAsType(source, R.id.et_ReplyOwnerHour, "field 'et_ReplyOwnerHour'", EditText.class);
    target.et_ReplyOwnerFine = Utils.findRequiredViewAsType(source, R.id.et_ReplyOwnerFine, "field 'et_ReplyOwnerFine'", EditText.class);
    target.UnfinishedSmallNodeFine = Utils.findRequiredViewAsType(source, R.id.UnfinishedSmallNodeFine, "field 'UnfinishedSmallNodeFine'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FineSettingFragment target = this.target;
    // The target reference is cleared first, so a second call finds it null and throws
    // IllegalStateException instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected once the fragment's view is gone;
    // any use of these fields after this point reads null.
    target.etLackImg = null;
    target.etLackVideo = null;
    target.etNoImgAndVideo = null;
    target.etVideoTime = null;
    target.etUnderImg = null;
    target.etChapin = null;
    target.etTousu = null;
    target.et_unupload = null;
    target.et_below_standard = null;
    target.et_lctxwcz = null;
    target.et_ConfirmPhotosFolder = null;
    target.shootingAudit = null;
    target.otherMaterialAudit = null;
    target.ProblemConfirmTime = null;
    target.ProblemConfirmMoney = null;
    target.noZGImg = null;
    target.et_ReplyOwnerStart = null;
    target.et_ReplyOwnerEnd = null;
    target.et_ReplyOwnerHour = null;
    target.et_ReplyOwnerFine = null;
    target.UnfinishedSmallNodeFine = null;
  }
}
