/*
 * Shows a form for registering a fan union organisation and posts it to the server. When the
 * launching intent carries a "union_key" bean, its name, phone, rewards and id list are copied
 * into fields that initView then writes into the inputs, so those fields must be loaded first. The
 * plus and minus buttons change the two reward fields, a picker activity returns the selected id
 * string, and submit re-reads every input, validates it and sends it. The screen closes only when
 * the server answers with status 1.
 */
package com.selleto.customer.activity.fans;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.UnionListBean;
import com.selleto.lib.common.component.BaseWhiteActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.Arith;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class EditUnionActivity extends BaseWhiteActivity {
    /**
     * Holds the selected ids that are counted for the label, checked at submit and sent as
     * "listing"; strIds is the same selection as one string, passed back to the picker so it can
     * show it.
     */
    private List<String> ids = new ArrayList<>();
    private String name;
    private String account;
    private String pwd;
    private double signInReward;
    private double fansReward;
    private String strIds;
    private EditText etName, etAc, etPwd, etQd, etSr;
    private RelativeLayout rl_loupan;
    private ImageView ivJianQd, ivAddQd, ivJianSr, ivAddSr;
    private UnionListBean.DatasBean unionBean;
    private TextView tvLoupan, tvSubmit;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_union;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("注册粉丝联盟机构");
    }

    @Override
    public void initVariable() {
        // With no bean the form starts empty and both rewards start at 0.
        unionBean = getIntent().getParcelableExtra("union_key");
        if (unionBean != null) {
            name = unionBean.getName();
            account = unionBean.getTel();
            signInReward = unionBean.getSignInReward();
            fansReward = unionBean.getFansReward();
            strIds = unionBean.getListId();
            // Uses addAll because ids is already an empty list here; later picker results replace
            // the list outright.
            ids.addAll(StringUtils.getList(strIds));
        }
    }

    @Override
    public void initView() {
        initTitle();
        etName = findViewById(R.id.et_name);
        etAc = findViewById(R.id.et_ac);
        etPwd = findViewById(R.id.et_pwd);
        ivJianQd = findViewById(R.id.iv_jian_qd);
        etQd = findViewById(R.id.et_qd);
        ivAddQd = findViewById(R.id.iv_add_qd);
        ivJianSr = findViewById(R.id.iv_jian_sr);
        etSr = findViewById(R.id.et_sr);
        ivAddSr = findViewById(R.id.iv_add_sr);
        tvLoupan = findViewById(R.id.tv_loupan);
        rl_loupan = findViewById(R.id.rl_loupan);
        tvSubmit = findViewById(R.id.tv_submit);

        ivJianQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 0 so the minus button never pushes a reward below zero.
                if (signInReward <= 0)
                    return;
                // Values at or below 1 step by 0.1 and larger ones by 1, so 3 is reduced by 1
                // while 0.5 is reduced by 0.1.
                if (signInReward <= 1)
                    signInReward = Arith.sub(signInReward, 0.1);
                else
                    signInReward = Arith.sub(signInReward, 1);
                // Shows a bare "0" for exactly zero; any other value prints as Java formats a
                // double, such as "2.0".
                etQd.setText((signInReward == 0 ? "0" : "" + signInReward));
            }
        });
        // The steppers work on the field, not the text box, so a typed value is lost once a button
        // is pressed; the text only becomes the field again at submit.
        ivAddQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInReward = Arith.add(signInReward, 1);
                etQd.setText((signInReward == 0 ? "0" : "" + signInReward));
            }
        });
        ivJianSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fansReward <= 0)
                    return;
                if (fansReward <= 1)
                    fansReward = Arith.sub(fansReward, 0.1);
                else
                    fansReward = Arith.sub(fansReward, 1);
                etSr.setText((fansReward == 0 ? "0" : "" + fansReward));
            }
        });
        ivAddSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fansReward = Arith.add(fansReward, 1);
                etSr.setText((fansReward == 0 ? "0" : "" + fansReward));
            }
        });
        rl_loupan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoupanListActivity.class);
                intent.putExtra("ids", strIds);
                // 1123 must match the request code checked in onActivityResult, or the picked ids
                // are ignored.
                startActivityForResult(intent, 1123);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = etName.getText().toString().trim();
                account = etAc.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                // Submit takes the text boxes as the truth, so typed rewards override the stepper
                // values.
                signInReward = parseReward(etQd.getText().toString().trim());
                fansReward = parseReward(etSr.getText().toString().trim());
                if (StringUtils.isEmpty(name)) {
                    ToastUtil.showMessage(context, "请输入粉丝联盟机构名称");
                    return;
                }
                if (StringUtils.isEmpty(account)) {
                    ToastUtil.showMessage(context, "请输入账号");
                    return;
                }
                if (StringUtils.isEmpty(pwd)) {
                    ToastUtil.showMessage(context, "请输入密码");
                    return;
                }
                // A reward that is blank, unparsable or zero fails here, because parseReward turns
                // bad text into 0.
                if (signInReward <= 0) {
                    ToastUtil.showMessage(context, "请设置签单提成");
                    return;
                }
                if (fansReward <= 0) {
                    ToastUtil.showMessage(context, "请设置粉丝个数收入");
                    return;
                }
                // At least one id must be chosen, either carried in by the bean or returned by the
                // picker.
                if (ids.size() <= 0) {
                    ToastUtil.showMessage(context, "请选择楼盘");
                    return;
                }
                submitData();
            }
        });
        if (unionBean != null) {
            etName.setText(name);
            etAc.setText(account);
            // The password box is always left blank, so an edit cannot be submitted until a
            // password is typed again.
            etPwd.setText("");
            etQd.setText("" + signInReward);
            etSr.setText(+fansReward + "");
            if (ids.size() > 0)
                tvLoupan.setText("已选" + ids.size() + "座");
            else
                tvLoupan.setText("未选择");
        }
    }

    // An empty or malformed reward field counts as not set
    private static double parseReward(String text) {
        // For example "" or "abc" throws NumberFormatException and yields 0, while "1.5" yields
        // 1.5.
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker does not return RESULT_OK, so the earlier selection and label stay as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1123) {
                // Replaces both strIds and ids so the string sent to the picker next time matches
                // what is counted and submitted.
                strIds = data.getStringExtra("ids");
                ids = StringUtils.getList(strIds);
                if (ids.size() > 0)
                    tvLoupan.setText("已选" + ids.size() + "座");
                else
                    tvLoupan.setText("未选择");
            }
        }
    }

    /**
     * Sends the values that the submit handler stored in the fields just before calling this, so
     * it must run only after that validation.
     */
    private void submitData() {
        RequestParams params = new RequestParams(API.FANSUNION_REGISTERFANSUNION);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("name", name);
        params.addParameter("account", account);
        params.addParameter("pwd", pwd);
        // These parameter keys are what the endpoint receives, so they must be kept exactly as
        // written.
        params.addParameter("signinReward", signInReward);
        params.addParameter("fansReword", fansReward);
        params.addParameter("listing", StringUtils.listToString(ids));

        // The loading dialog is hidden again in onSuccess, onError and onFinish, so whichever of
        // them runs clears it.
        showLoadingDialog();
        XHttp.post(params, UnionListBean.class, new RequestCallBack<UnionListBean>() {
            @Override
            public void onSuccess(UnionListBean unionListBean) {
                // The screen closes only on success; on error or a refused registration it stays
                // open with the entered values so the user can submit again.
                hindLoadingDialog();
                if (unionListBean.status == 1) {
                    finish();
                } else {
                    ToastUtil.showMessage(context, unionListBean.msg);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String s) {
                // A failed request only hides the dialog, so the form and its values stay on
                // screen for another try.
                hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }
}
