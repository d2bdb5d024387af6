/*
 * Shows a homeowner's evaluation of an after-sale service visit and, for the owner, collects a new
 * one. initVariable creates the presenter from the "ShootPageBundle" argument and subscribes to
 * EventBus. initView binds the widgets and ties the three level buttons to assessType. initData
 * asks the presenter to load the record, which comes back through setLayoutValue. setLayoutShow
 * picks what is visible from the presenter's userDuty and the isEvaluate flag. Submitting runs
 * checkEmpty, encodes the five star ratings and hands them to the presenter; on success the host
 * activity reloads the detail.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.ownerevaluate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.detail.AfterSaleDetailResponse;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ASOwnerEvaluateFragment extends BaseFragment implements ASOwnerEvaluateContract.View {

    /**
     * Host activity, cast in initVariable, and used after a successful submit to reload the
     * after-sale detail.
     */
    AFShootActivity afShootActivity;
    ASOwnerEvalutatePresenter asOwnerEvalutatePresenter;
    private AfterSaleDetailResponse.AfterSale afterSale;
    ImageView iv_user_logo;
    TextView tv_user_name;
    LinearLayout ll_owner_address;
    TextView tv_owner_address;
    RelativeLayout relativeLayout1;
    TextView tv_evaluate_score;
    RadioGroup rg_assess_level;
    RadioButton rb_assess_nice;
    RadioButton rb_assess_medium;
    RadioButton rb_assess_bad;
    TextView tv_give_score;
    TextView tv_owner_evaluate_content;
    TextView tv_owner_evaluate;
    RatingBar rb_evaluate1;
    RatingBar rb_evaluate2;
    RatingBar rb_evaluate3;
    RatingBar rb_evaluate4;
    RatingBar rb_evaluate5;
    EditText et_evaluate;
    /**
     * Overall level code sent on submit: "6", "7" or "8", matching getAssessText. It starts at
     * "6", the same code the first radio button sets.
     */
    String assessType = "6";
    boolean isEvaluate = false;//是否已经评价
    boolean isCamEvaluate = false;//是否已经摄影

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_after_sale_evaluete;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * The presenter must exist before initView runs, because setLayoutShow reads its userDuty.
     */
    @Override
    public void initVariable() {
        afShootActivity = (AFShootActivity) getActivity();
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        asOwnerEvalutatePresenter = new ASOwnerEvalutatePresenter(this);
        // The arguments must hold a ShootPageBundle under this key, because the presenter copies
        // its fields directly.
        asOwnerEvalutatePresenter.initVariable((AFShootActivity.ShootPageBundle) getArguments().getParcelable("ShootPageBundle"));
    }

    @Override
    public void initData() {
        super.initData();
        asOwnerEvalutatePresenter.getOwnerEvaluate();
    }

    @Override
    public void onDestroy() {
        // Unregisters here to balance the registration in initVariable, so the bus stops
        // delivering to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventBus(UploadStateChangedEvent stateBusEvent) {
        if (stateBusEvent == null) {
            return;
        }

        asOwnerEvalutatePresenter.onSubmitEvaluate(stateBusEvent);

    }


    @Override
    public void initView() {
        iv_user_logo = (ImageView) findView(R.id.iv_user_logo);
        tv_user_name = (TextView) findView(R.id.tv_user_name);
        ll_owner_address = (LinearLayout) findView(R.id.ll_owner_address);
        tv_owner_address = (TextView) findView(R.id.tv_owner_address);
        relativeLayout1 = (RelativeLayout) findView(R.id.relativeLayout1);
        tv_evaluate_score = (TextView) findView(R.id.tv_evaluate_score);
        rg_assess_level = (RadioGroup) findView(R.id.rg_assess_level);
        rb_assess_nice = (RadioButton) findView(R.id.rb_assess_nice);
        rb_assess_medium = (RadioButton) findView(R.id.rb_assess_medium);
        rb_assess_bad = (RadioButton) findView(R.id.rb_assess_bad);
        tv_give_score = (TextView) findView(R.id.tv_give_score);
        tv_owner_evaluate_content = (TextView) findView(R.id.tv_owner_evaluate_content);
        tv_owner_evaluate = (TextView) findView(R.id.tv_owner_evaluate);
        rb_evaluate1 = (RatingBar) findView(R.id.rb_evaluate1);
        rb_evaluate2 = (RatingBar) findView(R.id.rb_evaluate2);
        rb_evaluate3 = (RatingBar) findView(R.id.rb_evaluate3);
        rb_evaluate4 = (RatingBar) findView(R.id.rb_evaluate4);
        rb_evaluate5 = (RatingBar) findView(R.id.rb_evaluate5);
        et_evaluate = (EditText) findView(R.id.et_evaluate);

        // Each listener writes only on the checked transition, so the unchecked callback from the
        // button being left cannot overwrite the new code.
        rb_assess_nice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    assessType = "6";
                }
            }
        });
        rb_assess_medium.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    assessType = "7";
                }
            }
        });
        rb_assess_bad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    assessType = "8";
                }
            }
        });
        // Lays out the screen before any data arrives, with isEvaluate still false.
        setLayoutShow();
    }

    /**
     * Maps an overall level code to its label, using the same 6, 7 and 8 codes as assessType. Any
     * other code returns "", which setLayoutValue treats as "leave the label alone".
     */
    private String getAssessText(int assessId) {
        if (assessId == 6) {
            return "好评";
        } else if (assessId == 7) {
            return "中评";
        } else if (assessId == 8) {
            return "差评";
        }
        return "";
    }

    /**
     * 显示toast信息
     */
    @Override
    public void showToast() {
        ToastUtil.showMessage(getActivity(), "数据提交失败。");
    }

    /**
     * 显示提示信息
     */
    @Override
    public void showDialog(String msg) {
        EJAlertDialog alert = new EJAlertDialog(getActivity());
        alert.setTitle("温馨提示");
        alert.setMessage(msg);
        alert.setButton(0, "确定", null);
        alert.show();
    }

    /**
     * 加载错误提示
     */
    @Override
    public void showLoadErrorDialog(String err) {
        EJAlertDialog alert = new EJAlertDialog(getActivity());
        alert.setTitle("温馨提示");
        alert.setMessage(err);
        alert.setButton(0, "取消", null);
        // The retry button hands control back to the presenter's start().
        alert.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                asOwnerEvalutatePresenter.start();
            }
        });
        alert.show();
        stopListRefresh(1);
    }

    @Override
    public void stopListRefresh(int refreshResult) {

    }

    @Override
    public void setLayoutShow() {
        int userDuty = asOwnerEvalutatePresenter.userDuty;
        // userDuty is copied from the page bundle in the presenter's initVariable.
        if (userDuty == Role.OWNER.getCode()) {
            //业主登陆
            ll_owner_address.setVisibility(android.view.View.GONE);
            relativeLayout1.setVisibility(android.view.View.VISIBLE);
            if (isEvaluate) {
                tv_owner_evaluate_content.setVisibility(android.view.View.VISIBLE);
                tv_owner_evaluate.setVisibility(android.view.View.VISIBLE);
                rg_assess_level.setVisibility(android.view.View.GONE);
                tv_give_score.setVisibility(android.view.View.GONE);
                et_evaluate.setVisibility(android.view.View.GONE);
                // Locking the bars keeps the submitted ratings on display but stops them from
                // being changed.
                setRatingBarEnable(false);
            } else {
                rg_assess_level.setVisibility(android.view.View.VISIBLE);
                tv_give_score.setVisibility(android.view.View.VISIBLE);
                et_evaluate.setVisibility(android.view.View.VISIBLE);
                tv_owner_evaluate_content.setVisibility(android.view.View.GONE);
                tv_owner_evaluate.setVisibility(android.view.View.GONE);
                setRatingBarEnable(true);
            }

        } else {
            // Non-owner branch: everything editable is hidden, whether or not an evaluation
            // exists.
            ll_owner_address.setVisibility(android.view.View.VISIBLE);
            relativeLayout1.setVisibility(android.view.View.GONE);
            rg_assess_level.setVisibility(android.view.View.GONE);
            tv_give_score.setVisibility(android.view.View.GONE);
            setRatingBarEnable(false);
            et_evaluate.setVisibility(android.view.View.GONE);
            if (isEvaluate) {
                tv_owner_evaluate_content.setVisibility(android.view.View.VISIBLE);
                tv_owner_evaluate.setVisibility(android.view.View.VISIBLE);
            } else {
                tv_owner_evaluate_content.setVisibility(android.view.View.GONE);
                tv_owner_evaluate.setVisibility(android.view.View.GONE);
            }

        }

    }

    /**
     * 设置RatingBar是否能操作
     */
    private void setRatingBarEnable(boolean isRating) {
        rb_evaluate1.setEnabled(isRating);
        rb_evaluate2.setEnabled(isRating);
        rb_evaluate3.setEnabled(isRating);
        rb_evaluate4.setEnabled(isRating);
        rb_evaluate5.setEnabled(isRating);
    }

    @Override
    public void setLayoutValue(AfterSaleDetailResponse.AfterSale afterSale) {
        this.afterSale = afterSale;
        // The shoot counts as done only when there is a non-empty video and at least one image;
        // afImg is dereferenced, so it must not be null.
        if (!TextUtils.isEmpty(afterSale.afVideo) && afterSale.afImg.size() > 0) {
            isCamEvaluate = true;
        } else {
            isCamEvaluate = false;
        }
        // An evaluation counts as present when its comment text is non-empty, not by its level
        // code.
        if (!TextUtils.isEmpty(afterSale.assessInfo.AssessCon)) {
            isEvaluate = true;
        } else {
            isEvaluate = false;
        }
        String assessText = getAssessText(afterSale.assessInfo.AssessId);
        if (!TextUtils.isEmpty(assessText)) {
            tv_owner_evaluate.setText(assessText);
        }

        setLayoutShow();


        if (afterSale != null) {
            int userDuty = asOwnerEvalutatePresenter.userDuty;
            if (userDuty == Role.OWNER.getCode()) {
                tv_user_name.setText(afterSale.afName);
                // Appends the unit character to the average score, so a score of 4.5 shows as
                // "4.5分".
                tv_evaluate_score.setText(afterSale.afAverageScore +"分");


            }else {
                // For non-owners, the name and address are filled only in the "salesman" and
                // "juelaotou" apps; other apps keep the layout's own text.
                if (FileConfig.appName.equals("salesman")||FileConfig.appName.equals("juelaotou")){
                    tv_user_name.setText(afterSale.yezhuName);
                    tv_owner_address.setText(afterSale.address);

                }

            }
            tv_owner_evaluate_content.setText(afterSale.assessInfo.AssessCon);

            // Category IDs 21 to 25 map to the five rating bars, and other IDs are skipped.
            // Halving undoes the doubling in submitOwnerEvaluate: a stored 8 shows as 4 stars.
            for (AfterSaleDetailResponse.AfterSale.AssessInfoBean.AssessListBean assessListBean : afterSale.assessInfo.AssessList) {
                if (assessListBean.AssessId == 21) {
                    rb_evaluate1.setRating(assessListBean.Score / 2);
                } else if (assessListBean.AssessId == 22) {
                    rb_evaluate2.setRating(assessListBean.Score / 2);
                } else if (assessListBean.AssessId == 23) {
                    rb_evaluate3.setRating(assessListBean.Score / 2);
                } else if (assessListBean.AssessId == 24) {
                    rb_evaluate4.setRating(assessListBean.Score / 2);
                } else if (assessListBean.AssessId == 25) {
                    rb_evaluate5.setRating(assessListBean.Score / 2);
                }
            }


        }
    }

    @Override
    public void submitOwnerEvaluate() {
        if (!isCamEvaluate) {
            ToastUtil.showMessage(getActivity(), "师傅拍摄售后没有完成");
        }
        // checkEmpty has already shown the reason when it returns true.
        if (checkEmpty()) {
            return;
        }
        // Builds "id:score|" for each category, for example "21:8|22:6|23:10|24:8|25:4|", trailing
        // separator included.
        StringBuffer str = new StringBuffer();
        // The cast binds to getRating() before the multiply, so 3.5 stars becomes 3 and is sent as
        // 6.
        str.append("21:").append((int) rb_evaluate1.getRating() * 2).append("|");
        str.append("22:").append((int) rb_evaluate2.getRating() * 2).append("|");
        str.append("23:").append((int) rb_evaluate3.getRating() * 2).append("|");
        str.append("24:").append((int) rb_evaluate4.getRating() * 2).append("|");
        str.append("25:").append((int) rb_evaluate5.getRating() * 2).append("|");

        // The JJId from the page bundle is sent as pid; the presenter also sends it again as jjid.
        String pid = asOwnerEvalutatePresenter.JJId;
        String content = et_evaluate.getText().toString();
        asOwnerEvalutatePresenter.submitOwnerEvaluate(str.toString(), assessType, pid, content);
    }

    @Override
    public void submitOwnerEvaluateSuccess() {
        // Reloading through the activity's presenter refreshes the host page after a successful
        // submit.
        afShootActivity.shootPagePresenter.getAfterSaleDetail();
    }

    private boolean checkEmpty() {
        // Checks inputs in a fixed order and stops at the first gap with a toast: level choice,
        // then the five ratings, then the text. getCheckedRadioButtonId returns -1 when nothing is
        // checked, which fails the check.
        if (rg_assess_level.getCheckedRadioButtonId() <= 0) {
            showToast("请选择评价类型(好、中、差).");
            return true;
        }

        // Any rating below one whole star fails, including a half star.
        if (rb_evaluate1.getRating() < 1) {
            showToast("请对售后技术作出评价(1~5星).");
            return true;
        }
        if (rb_evaluate2.getRating() < 1) {
            showToast("请对时间观念作出评价(1~5星).");
            return true;
        }
        if (rb_evaluate3.getRating() < 1) {
            showToast("请对热心程度作出评价(1~5星).");
            return true;
        }
        if (rb_evaluate4.getRating() < 1) {
            showToast("请对照片上传作出评价(1~5星).");
            return true;
        }
        if (rb_evaluate5.getRating() < 1) {
            showToast("请对沟通能力作出评价(1~5星).");
            return true;
        }
        if (StringUtils.isEmpty(et_evaluate.getText().toString())) {
            showToast("请填写售后服务评价内容");
            return true;
        }
        return false;
    }
}
