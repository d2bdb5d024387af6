/*
 * Shows a rating form for one worker, who comes in as the Parcelable "bean" extra. The form is
 * pre-filled with the worker's counts, remark, avatar and any earlier grade, and it posts the
 * chosen grade and remarks to the rating endpoint. initVariable calls initView first, so the radio
 * listener exists before an earlier grade is checked; that listener keeps the grade field in step
 * with the selected button. The recorder button can fill the opinion box with recognised speech.
 * CommitRating validates the input, posts it, and on success returns a bean holding the grade and
 * remark as the activity result.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.mp3recorder.view.AudioRecorderButtonRed;
import com.selleto.module.api.API;
import com.selleto.module.authentic.OwnerUserHelper;
import com.selleto.module.authentic.login.ui.owner.OwnerResponse;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.RatingWorkerListBean;

import org.xutils.http.RequestParams;

public class RatingDialogActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvRatingName;
    private TextView tvRatingAddress;
    private TextView tvUnfinishShoot;
    private TextView tvUntreatedMessage;
    private TextView tvNotCorrected;
    private RadioGroup radioGroup;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;
    private ImageView ivClose;
    private EditText etOpinion;
    private AudioRecorderButtonRed audioButton;
    private TextView tvCancel;
    private TextView tvCommit;
    private RatingWorkerListBean bean;
    private OwnerResponse.UserInfoBean user;
    private int userid;
    /**
     * 0 means no grade chosen, and CommitRating refuses to submit it; 1 to 3 match rb_1 to rb_3.
     */
    private int grade = 0;
    private RoundImageView ivHead;

    @Override
    public void onClick(View v) {
        // Close and cancel both end the screen without setting a result; only commit starts a
        // submission.
        int i = v.getId();
        if (i == R.id.ivClose) {
            finish();
        } else if (i == R.id.tv_cancel) {
            finish();
        } else if (i == R.id.tv_commit) {
            CommitRating();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vwl_dialog_rating;
    }

    @Override
    public void initVariable() {
        initView();
        // The "bean" extra must be present, because the next lines call its getters directly.
        bean = getIntent().getParcelableExtra("bean");
        tvRatingName.setText("评价对象 : " + bean.getUserNickName() + "(" + bean.getRoleName() + ")");
        tvRatingAddress.setText(bean.getJJName());
        tvUnfinishShoot.setText(bean.getCompleteTotal() + "");
        tvUntreatedMessage.setText(bean.getComplaintTotal() + "");
        tvNotCorrected.setText(bean.getProblemTotal() + "");
        etOpinion.setText(bean.getRemarks());
        ImageLoaderTools.displayImage(bean.getUserImg(), ivHead, ImageLoaderTools.getDisplayImageOptions());
        // A positive grade counts as an earlier rating and is expected to be 1 to 3. For example,
        // grade 2 selects check[1], which is rb_2; that fires the listener registered in initView
        // and sets grade to 2.
        if (bean.getGrade() > 0) {
            int[] check = {R.id.rb_1, R.id.rb_2, R.id.rb_3};
            radioGroup.check(check[bean.getGrade() - 1]);
        }
    }

    @Override
    public void initView() {
        ivClose = (ImageView) findView(R.id.ivClose);
        tvUnfinishShoot = (TextView) findView(R.id.tv_unfinish_shoot);
        tvUntreatedMessage = (TextView) findView(R.id.tv_untreated_message);
        tvNotCorrected = (TextView) findView(R.id.tv_not_corrected);
        radioGroup = (RadioGroup) findView(R.id.radioGroup);
        rb_1 = (RadioButton) findView(R.id.rb_1);
        rb_2 = (RadioButton) findView(R.id.rb_2);
        rb_3 = (RadioButton) findView(R.id.rb_3);
        etOpinion = (EditText) findView(R.id.et_opinion);
        audioButton = (AudioRecorderButtonRed) findView(R.id.audioButton);
        tvCancel = (TextView) findView(R.id.tv_cancel);
        tvCommit = (TextView) findView(R.id.tv_commit);
        tvRatingName = (TextView) findView(R.id.tv_rating_name);
        tvRatingAddress = (TextView) findView(R.id.tv_rating_address);
        tvCommit = (TextView) findView(R.id.tv_commit);
        ivHead = (RoundImageView) findView(R.id.tv_rating_img);
        // Only these three views use this activity's onClick; the radio group and the recorder get
        // their own listeners below.
        ivClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCommit.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current selection rather than checkedId. Any id other than the
                // three buttons, such as -1 after clearing, leaves grade unchanged.
                int i = group.getCheckedRadioButtonId();
                if (i == R.id.rb_1) {
                    grade = 1;
                } else if (i == R.id.rb_2) {
                    grade = 2;
                } else if (i == R.id.rb_3) {
                    grade = 3;
                }
            }
        });

        audioButton.setOnRecordFinishListener(new AudioRecorderButtonRed.OnRecordFinishListener() {
            @Override
            public void onRecordFinish(int seconds, String filePath, String Mp3Word) {
                // Recognised text replaces whatever was typed; null or empty text leaves the box
                // alone and shows a toast.
                if (!("".equals(Mp3Word)) && (Mp3Word != null)) {
                    etOpinion.setText(Mp3Word);
                } else {
                    Toast.makeText(RatingDialogActivity.this, "未收到语音消息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Checks the grade first, then the trimmed opinion; each failure shows a toast and sends
     * nothing.
     */
    private void CommitRating() {
        user = OwnerUserHelper.getUser();
        if (grade == 0) {
            ToastUtil.showMessage(this, "请评级");
            return;
        }
        if ("".equals(this.etOpinion.getText().toString().trim())) {
            ToastUtil.showMessage(this, "请输入您的看法");
            return;
        }
        // Falls back to user id 0 when no logged-in user is stored.
        if (OwnerUserHelper.getUser() != null) {
            userid = user.id;
        } else {
            userid = 0;
        }

        RequestParams params = new RequestParams(API.UserRating);
        params.addParameter("userId", userid);
        params.addParameter("targetUserId", bean.getUserId());
        // The "jjid" extra must be a decimal integer string; a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        params.addParameter("jjid", Integer.parseInt(getIntent().getStringExtra("jjid")));
        params.addParameter("grade", grade);
        params.addParameter("remarks", etOpinion.getText().toString().trim());
        // This local bean shadows the field and carries only the grade and trimmed remark back to
        // the caller.
        final RatingWorkerListBean bean = new RatingWorkerListBean();
        bean.setGrade(grade);
        bean.setRemark(etOpinion.getText().toString().trim());
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Any status other than 1 is a rejection: the server message is shown and no
                // result is set.
                if (result.status != 1) {
                    ToastUtil.showMessage(RatingDialogActivity.this, result.msg);
                    return;
                }
                ToastUtil.showMessage(RatingDialogActivity.this, "提交成功");
                Intent intent = new Intent();
                intent.putExtra("bean", bean);
                // The result is set here, but closing is left to onFinish, so the result is
                // delivered when the activity ends.
                RatingDialogActivity.this.setResult(RESULT_OK, intent);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(RatingDialogActivity.this, errorInfo);
            }

            @Override
            public void onFinish() {
                RatingDialogActivity.this.finish();
            }
        });
    }
}
