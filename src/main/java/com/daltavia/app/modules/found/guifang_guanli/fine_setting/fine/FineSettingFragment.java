/*
 * Edit form for the penalty amounts. initData asks the presenter to fetch the current settings,
 * which come back through refreshData and fill each EditText. The hosting activity's confirm
 * button calls submitData, which reads every field into a new bean, uses "0" for blank input and
 * passes the bean to the presenter to post. The presenter then reports through showMessage and,
 * after a successful save, calls closeActivity. The EditText fields are filled by ButterKnife when
 * onCreateView binds the root view.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_setting.fine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.ToastUtil;
import com.daltavia.app.R;

public class FineSettingFragment extends BaseFragment implements FineSettingContract.View {

    /**
     * Created in initVariable and used by both initData and submitData, so it must exist before
     * either of them runs.
     */
    private FineSettingContract.Presenter mPresenter;
    @BindView(R.id.et_lack_img)
    EditText etLackImg;
    @BindView(R.id.et_lack_video)
    EditText etLackVideo;
    @BindView(R.id.et_under_img)
    EditText etUnderImg;
    @BindView(R.id.et_video_time)
    EditText etVideoTime;
    @BindView(R.id.et_no_img_and_video)
    EditText etNoImgAndVideo;
    @BindView(R.id.et_chapin)
    EditText etChapin;
    @BindView(R.id.et_tousu)
    EditText etTousu;
    @BindView(R.id.et_unupload)
    EditText et_unupload;
    @BindView(R.id.et_below_standard)
    EditText et_below_standard;
    @BindView(R.id.et_lctxwcz)
    EditText et_lctxwcz;
    @BindView(R.id.et_ConfirmPhotosFolder)
    EditText et_ConfirmPhotosFolder;
    @BindView(R.id.shootingAudit)
    EditText shootingAudit;
    @BindView(R.id.otherMaterialAudit)
    EditText otherMaterialAudit;
    /**
     * Bound to the et_not_img_count view but read into and filled from the ProblemConfirmTime
     * value; the next field likewise pairs et_not_img_money with ProblemConfirmMoney.
     */
    @BindView(R.id.et_not_img_count)
    EditText ProblemConfirmTime;
    @BindView(R.id.et_not_img_money)
    EditText ProblemConfirmMoney;
    @BindView(R.id.UnfinishedSmallNodeFine)
    EditText UnfinishedSmallNodeFine;
    @BindView(R.id.no_zg_img)
    EditText noZGImg;

    @BindView(R.id.et_ReplyOwnerStart)
    EditText et_ReplyOwnerStart;
    @BindView(R.id.et_ReplyOwnerEnd)
    EditText et_ReplyOwnerEnd;
    @BindView(R.id.et_ReplyOwnerHour)
    EditText et_ReplyOwnerHour;
    @BindView(R.id.et_ReplyOwnerFine)
    EditText et_ReplyOwnerFine;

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

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void initData() {
        // Starts the fetch; the fields are filled later, when the response arrives and the
        // presenter calls refreshData.
        mPresenter.start();
    }

    @Override
    public void showToast(String msg) {
    }

    /**
     * Builds a fresh bean from the current input on each call. A blank field becomes "0", so an
     * empty etLackImg sends noImg as 0, while an input of "20 " is trimmed and sent as 20.
     */
    public void submitData() {
        FineSettingResponse.DatasBean datasBean = new FineSettingResponse.DatasBean();
        datasBean.noImg = TextUtils.isEmpty(etLackImg.getText().toString().trim()) ? "0" : etLackImg.getText().toString().trim();
        datasBean.chapin = TextUtils.isEmpty(etChapin.getText().toString().trim()) ? "0" : etChapin.getText().toString().trim();
        datasBean.tousu = TextUtils.isEmpty(etTousu.getText().toString().trim()) ? "0" : etTousu.getText().toString().trim();
        datasBean.noVideo = TextUtils.isEmpty(etLackVideo.getText().toString().trim()) ? "0" : etLackVideo.getText().toString().trim();
        datasBean.fewImg = TextUtils.isEmpty(etUnderImg.getText().toString().trim()) ? "0" : etUnderImg.getText().toString().trim();
        datasBean.unupload = TextUtils.isEmpty(et_unupload.getText().toString().trim()) ? "0" : et_unupload.getText().toString().trim();
        datasBean.belowStandard = TextUtils.isEmpty(et_below_standard.getText().toString().trim()) ? "0" : et_below_standard.getText().toString().trim();
        // These three fields are tested without trimming, so input made only of spaces is not
        // treated as blank and is sent as typed.
        datasBean.lctxwcz = TextUtils.isEmpty(et_lctxwcz.getText().toString()) ? "0" : et_lctxwcz.getText().toString();
        datasBean.noVideoAndImg = TextUtils.isEmpty(etNoImgAndVideo.getText().toString()) ? "0" : etNoImgAndVideo.getText().toString();
        datasBean.videoTimes = TextUtils.isEmpty(etVideoTime.getText().toString()) ? "0" : etVideoTime.getText().toString();
        datasBean.ConfirmPhotosFolder = TextUtils.isEmpty(et_ConfirmPhotosFolder.getText().toString().trim()) ? "0" : et_ConfirmPhotosFolder.getText().toString().trim();
        datasBean.ShootingAudit = TextUtils.isEmpty(shootingAudit.getText().toString().trim()) ? "0" : shootingAudit.getText().toString().trim();
        datasBean.OtherMaterialAudit = TextUtils.isEmpty(otherMaterialAudit.getText().toString().trim()) ? "0" : otherMaterialAudit.getText().toString().trim();
        datasBean.ProblemConfirmTime = TextUtils.isEmpty(ProblemConfirmTime.getText().toString().trim()) ? "0" : ProblemConfirmTime.getText().toString().trim();
        datasBean.ProblemConfirmMoney = TextUtils.isEmpty(ProblemConfirmMoney.getText().toString().trim()) ? "0" : ProblemConfirmMoney.getText().toString().trim();
        datasBean.UnfinishedSmallNodeFine = TextUtils.isEmpty(UnfinishedSmallNodeFine.getText().toString().trim()) ? "0" : UnfinishedSmallNodeFine.getText().toString().trim();
        String noZgimg = noZGImg.getText().toString().trim();
        datasBean.noZGImg = TextUtils.isEmpty(noZgimg) ? "0" : noZgimg;

        String ReplyOwnerStart = et_ReplyOwnerStart.getText().toString().trim();
        datasBean.ReplyOwnerStart = TextUtils.isEmpty(ReplyOwnerStart) ? "0" : ReplyOwnerStart;

        String ReplyOwnerEnd = et_ReplyOwnerEnd.getText().toString().trim();
        datasBean.ReplyOwnerEnd = TextUtils.isEmpty(ReplyOwnerEnd) ? "0" : ReplyOwnerEnd;

        String ReplyOwnerHour = et_ReplyOwnerHour.getText().toString().trim();
        datasBean.ReplyOwnerHour = TextUtils.isEmpty(ReplyOwnerHour) ? "0" : ReplyOwnerHour;

        String ReplyOwnerFine = et_ReplyOwnerFine.getText().toString().trim();
        datasBean.ReplyOwnerFine = TextUtils.isEmpty(ReplyOwnerFine) ? "0" : ReplyOwnerFine;
        // The presenter shows a loading dialog and posts the bean; the screen closes only when the
        // server replies with status 1.
        mPresenter.submitData(datasBean);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void closeActivity() {
        // Called by the presenter after a save that reports status 1.
        finish();
    }

    @Override
    public void refreshData(FineSettingResponse.DatasBean bean) {
        // Each server value passes through replace, so a stored amount such as 5.00 shows as 5 and
        // 12.50 shows as 12.5.
        etLackImg.setText("" + replace(bean.noImg));
        etChapin.setText("" + replace(bean.chapin));
        etTousu.setText("" + replace(bean.tousu));
        etLackVideo.setText("" + replace(bean.noVideo));
        etUnderImg.setText("" + replace(bean.fewImg));
        et_unupload.setText("" + replace(bean.unupload));
        et_below_standard.setText("" + replace(bean.belowStandard));
        et_lctxwcz.setText("" + replace(bean.lctxwcz));
        etNoImgAndVideo.setText("" + replace(bean.noVideoAndImg));
        etVideoTime.setText("" + replace(bean.videoTimes));
        et_ConfirmPhotosFolder.setText("" + replace(bean.ConfirmPhotosFolder));
        ProblemConfirmMoney.setText("" + replace(bean.ProblemConfirmMoney));
        ProblemConfirmTime.setText("" + replace(bean.ProblemConfirmTime));
        shootingAudit.setText("" + replace(bean.ShootingAudit));
        otherMaterialAudit.setText("" + replace(bean.OtherMaterialAudit));
        noZGImg.setText("" + replace(bean.noZGImg));

        et_ReplyOwnerStart.setText("" + replace(bean.ReplyOwnerStart));
        et_ReplyOwnerEnd.setText("" + replace(bean.ReplyOwnerEnd));
        et_ReplyOwnerHour.setText("" + replace(bean.ReplyOwnerHour));
        et_ReplyOwnerFine.setText("" + replace(bean.ReplyOwnerFine));

        UnfinishedSmallNodeFine.setText(replace(bean.UnfinishedSmallNodeFine));
    }


    /**
     * Strips trailing zeros after a decimal point and then a bare trailing point, acting only when
     * a dot appears after the first character. Traced: "12.500" loses "00" to become "12.5";
     * "5.00" becomes "5." and then "5"; "100" has no dot and is returned unchanged, so whole
     * numbers keep their zeros; ".50" has its dot at index 0 and is also returned as is; null is
     * returned as null.
     */
    public static String replace(String str) {
        if (str != null && str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root view; binding it here sets every @BindView field, and
        // those fields stay null until this has run.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
