/*
 * Collects a phone number, real name, sex and a password entered twice for a new person, then
 * posts them with the record id and the current user's id to the create-person endpoint. initData
 * takes the record id from the intent and the user id from UserHelper. The submit button calls
 * addMember, which runs check to copy the form into fields before it builds the request. On
 * success it shows a toast and closes the screen.
 */
package com.selleto.communicate.group.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selleto.communicate.R;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

/**
 * 添加人员界面
 */
public class GroupMemberAddActivity extends BaseActivity {
    /**
     * Uses the same key string as GroupMemberActivity.EXTRA_JJ_ID, so the int the list screen puts
     * in the intent is read here.
     */
    public static final String EXTRA_JJ_ID = "EXTRA_JJ_ID";
    private int jjId;
    private int userId;
    EditText addMemberPhoneNumEd;
    EditText addMemberPhoneNameEd;
    RadioButton radioMan;
    RadioButton radioWoman;
    EditText addMemberPwdEd;
    EditText addMemberSurePwdEd;
    View addMemberSurePwdLine;
    Button addMemberSureBtn;

    /**
     * These are filled in by check and stay empty until the first submit.
     */
    private String userTel = "";
    private String userNickName = "";
    private String sex = "";
    private String userPwd = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_addmember_layout;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        super.initTitle();
        mTopBar.setText("添加人员");
        addMemberPhoneNumEd = (EditText) findView(R.id.add_member_phone_num_ed);
        addMemberPhoneNameEd = (EditText) findView(R.id.add_member_phone_name_ed);
        radioMan = (RadioButton) findView(R.id.radio_man);
        radioWoman = (RadioButton) findView(R.id.radio_woman);
        addMemberPwdEd = (EditText) findView(R.id.add_member_pwd_ed);
        addMemberSurePwdEd = (EditText) findView(R.id.add_member_sure_pwd_ed);
        addMemberSurePwdLine = findView(R.id.add_member_sure_pwd_line);
        addMemberSureBtn = (Button) findView(R.id.add_member_sure_btn);

        addMemberSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMember();
            }
        });
    }


    @Override
    public void initData() {
        // A missing extra gives 0, which is then sent as jjid.
        jjId = getIntent().getIntExtra(EXTRA_JJ_ID, 0);
        userId = UserHelper.getUser().id;
    }

    private void addMember() {
        // check has to run first, because it fills in the fields the request below reads.
        if (!check()) {
            return;
        }
        String url = API.CreateAdultsPerson;
        RequestParams params = new RequestParams(url);
        params.addParameter("jjid", jjId);
        params.addParameter("userId", userId);
        params.addParameter("userTel", userTel);
        // Sex is "1" when the male button is checked and "0" otherwise, including when neither
        // button is checked.
        params.addParameter("sex", sex);
        params.addParameter("userNickName", userNickName);
        params.addParameter("userPwd", userPwd);

        CL.e("Pro", "添加人员列表:" + url);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Any status other than 1 shows nothing and leaves the form open.
                if (result.status == 1) {
                    CL.e("Pro", "添加成功");
                    ToastUtil.showMessage(GroupMemberAddActivity.this, "添加人员成功");
                    finish();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                CL.e("Pro", errorInfo);
                // A request failure replaces the form with the error page.
                showErrorPage();
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }

    /**
     * Copies the form into fields before validating, so the fields change even when validation
     * fails. The checks run in order: phone, name, password, confirmation, then whether the two
     * passwords match. The first failure shows a toast and returns false. Only emptiness is
     * tested, so a value of spaces passes.
     */
    private boolean check() {
        userTel = addMemberPhoneNumEd.getText().toString();
        userNickName = addMemberPhoneNameEd.getText().toString();
        userPwd = addMemberPwdEd.getText().toString();
        if(radioMan.isChecked()){
            sex="1";
        }else{
            sex="0";
        }

        if(TextUtils.isEmpty(addMemberPhoneNumEd.getText().toString())){
            ToastUtil.showMessage(this,"请输入手机号");
            return false;
        }
        if(TextUtils.isEmpty(addMemberPhoneNameEd.getText().toString())){
            ToastUtil.showMessage(this,"请输入真实姓名");
            return false;
        }
        if(TextUtils.isEmpty(addMemberPwdEd.getText().toString())){
            ToastUtil.showMessage(this,"请输入密码");
            return false;
        }
        if(TextUtils.isEmpty(addMemberSurePwdEd.getText().toString())){
            ToastUtil.showMessage(this,"请确认密码");
            return false;
        }
        if(!addMemberSurePwdEd.getText().toString().equals(addMemberPwdEd.getText().toString())){
            ToastUtil.showMessage(this,"两次输入的密码不正确");
            return false;
        }
        return true;
    }


}
