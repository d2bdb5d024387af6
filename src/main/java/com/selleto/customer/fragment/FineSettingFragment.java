/*
 * Shows a form of numeric fine settings and sends the edited values back through a presenter.
 * initVariable builds the presenter with this fragment as its view, and initData calls start on
 * it. refreshData writes a DatasBean into the inputs. submitData reads the inputs into a new
 * DatasBean and passes it to the presenter. Both read the EditText fields that initView assigns.
 */
package com.selleto.customer.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import com.selleto.customer.R;
import com.selleto.customer.mvp.FineSettingContract;
import com.selleto.customer.mvp.FineSettingPresenter;
import com.selleto.customer.respone.FineSettingResponse;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;

public class FineSettingFragment extends BaseFragment implements FineSettingContract.View {

    /**
     * Built with this fragment as its view; the View methods below are how it can push values and
     * messages back.
     */
    private FineSettingContract.Presenter mPresenter;

    EditText etLackImg;
    EditText etLackVideo;
    EditText etNoImgAndVideo;
    EditText etVideoTime;
    EditText etUnderImg;
    EditText etChapin;
    EditText etTousu;

    EditText et_unupload;
    EditText et_below_standard;
    EditText et_lctxwcz;
    EditText et_ConfirmPhotosFolder;
    EditText ProblemConfirmTime;
    EditText ProblemConfirmMoney;
    EditText shootingAudit;
    EditText otherMaterialAudit;
    EditText noZGImg;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fine_setting;
    }

    @Override
    public void initVariable() {
        mPresenter = new FineSettingPresenter(this);
    }

    @Override
    public void initView() {
        etLackImg = findView(R.id.et_lack_img);
        etLackVideo = findView(R.id.et_lack_video);
        etNoImgAndVideo = findView(R.id.et_no_img_and_video);
        etVideoTime = findView(R.id.et_video_time);
        etUnderImg = findView(R.id.et_under_img);
        etChapin = findView(R.id.et_chapin);
        etTousu = findView(R.id.et_tousu);
        et_unupload = findView(R.id.et_unupload);
        et_below_standard = findView(R.id.et_below_standard);
        et_lctxwcz = findView(R.id.et_lctxwcz);
        et_ConfirmPhotosFolder = findView(R.id.et_ConfirmPhotosFolder);
        shootingAudit = findView(R.id.shootingAudit);
        otherMaterialAudit = findView(R.id.otherMaterialAudit);
        // ProblemConfirmTime and ProblemConfirmMoney are bound to the et_not_img_count and
        // et_not_img_money views, so those inputs fill the ProblemConfirm fields of the bean.
        ProblemConfirmTime = findView(R.id.et_not_img_count);
        ProblemConfirmMoney = findView(R.id.et_not_img_money);
        noZGImg = findView(R.id.noZGImg);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    public void submitData() {
        FineSettingResponse.DatasBean bean = new FineSettingResponse.DatasBean();
        // Each field is trimmed, and empty text is replaced by "0" before parsing. For example, a
        // blank field gives noImg 0 and " 12 " gives 12.
        bean.noImg = Integer.parseInt(TextUtils.isEmpty(etLackImg.getText().toString().trim()) ? "0" : etLackImg.getText().toString().trim());
        bean.chapin = Integer.parseInt(TextUtils.isEmpty(etChapin.getText().toString().trim()) ? "0" : etChapin.getText().toString().trim());
        bean.tousu = Integer.parseInt(TextUtils.isEmpty(etTousu.getText().toString().trim()) ? "0" : etTousu.getText().toString().trim());
        bean.noVideo = Integer.parseInt(TextUtils.isEmpty(etLackVideo.getText().toString().trim()) ? "0" : etLackVideo.getText().toString().trim());
        bean.fewImg = Integer.parseInt(TextUtils.isEmpty(etUnderImg.getText().toString().trim()) ? "0" : etUnderImg.getText().toString().trim());
        bean.unupload = Integer.parseInt(TextUtils.isEmpty(et_unupload.getText().toString().trim()) ? "0" : et_unupload.getText().toString().trim());
        bean.belowStandard = Integer.parseInt(TextUtils.isEmpty(et_below_standard.getText().toString().trim()) ? "0" : et_below_standard.getText().toString().trim());
        bean.lctxwcz = Integer.parseInt(TextUtils.isEmpty(et_lctxwcz.getText().toString().trim()) ? "0" : et_lctxwcz.getText().toString().trim());
        // These two fields go through StringUtils.parseInt on the untrimmed text instead of the
        // empty-to-zero pattern used for the others.
        bean.noVideoAndImg = StringUtils.parseInt(etNoImgAndVideo.getText().toString());
        bean.videoTimes = StringUtils.parseInt(etVideoTime.getText().toString());
        bean.ConfirmPhotosFolder = Integer.parseInt(TextUtils.isEmpty(et_ConfirmPhotosFolder.getText().toString().trim()) ? "0" : et_ConfirmPhotosFolder.getText().toString().trim());
        bean.ShootingAudit = Integer.parseInt(TextUtils.isEmpty(shootingAudit.getText().toString().trim()) ? "0" : shootingAudit.getText().toString().trim());
        bean.OtherMaterialAudit = Integer.parseInt(TextUtils.isEmpty(otherMaterialAudit.getText().toString().trim()) ? "0" : otherMaterialAudit.getText().toString().trim());
        bean.ProblemConfirmTime = Integer.parseInt(TextUtils.isEmpty(ProblemConfirmTime.getText().toString().trim()) ? "0" : ProblemConfirmTime.getText().toString().trim());
        bean.ProblemConfirmMoney = Integer.parseInt(TextUtils.isEmpty(ProblemConfirmMoney.getText().toString().trim()) ? "0" : ProblemConfirmMoney.getText().toString().trim());
        bean.noZGImg = Integer.parseInt(TextUtils.isEmpty(noZGImg.getText().toString().trim()) ? "0" : noZGImg.getText().toString().trim());
        // The finished bean goes straight to the presenter; no range checks are made here.
        mPresenter.submitData(bean);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void refreshData(FineSettingResponse.DatasBean datasBean) {
        // Values are written by concatenating onto an empty string, so each shows as its decimal
        // text; a 0 shows as "0", not as an empty field.
        etLackImg.setText("" + datasBean.noImg);
        etChapin.setText("" + datasBean.chapin);
        etTousu.setText("" + datasBean.tousu);
        etLackVideo.setText("" + datasBean.noVideo);
        etUnderImg.setText("" + datasBean.fewImg);
        et_unupload.setText("" + datasBean.unupload);
        et_below_standard.setText("" + datasBean.belowStandard);
        et_lctxwcz.setText("" + datasBean.lctxwcz);
        etNoImgAndVideo.setText("" + datasBean.noVideoAndImg);
        etVideoTime.setText("" + datasBean.videoTimes);
        et_ConfirmPhotosFolder.setText("" + datasBean.ConfirmPhotosFolder);
        // The two ProblemConfirm values go back into the same et_not_img_money and
        // et_not_img_count views that submitData reads them from, so loading and saving match.
        ProblemConfirmMoney.setText("" + datasBean.ProblemConfirmMoney);
        ProblemConfirmTime.setText("" + datasBean.ProblemConfirmTime);
        shootingAudit.setText("" + datasBean.ShootingAudit);
        otherMaterialAudit.setText("" + datasBean.OtherMaterialAudit);
        noZGImg.setText("" + datasBean.noZGImg);
    }
}
