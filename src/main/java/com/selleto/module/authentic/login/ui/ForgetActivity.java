/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, and submits the
 * code with a new password typed twice. getCode validates the number, starts the countdown on the
 * code button and posts to API.SendCode. commit validates every field and posts tel, code and
 * passWord to API.ChangePwd, closing the screen when the reply has status 1. The CountDownTimer
 * used here is a class from this package, not android.os. Its check method is consulted on
 * creation as well as before each code request.
 */
package com.selleto.module.authentic.login.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.api.API;
import com.selleto.module.authentic.R;

import org.xutils.http.RequestParams;

public class ForgetActivity extends BaseActivity {
    EditText edNum;

    Button btnGetvcode;
    EditText edInputNum;
    Button btnCommit;
    EditText edInputPwd;
    EditText edInputPwdAgain;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forget_layout;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {

        setSwipeBackEnable(false);

        mTopBar.setVisibility(View.GONE);
        edNum = (EditText) findViewById(R.id.ed_num);
        btnGetvcode = (Button) findViewById(R.id.btn_getvcode);
        edInputNum = (EditText) findViewById(R.id.ed_input_num);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        edInputPwd = (EditText) findViewById(R.id.ed_input_pwd);
        edInputPwdAgain = (EditText) findViewById(R.id.ed_input_pwd_again);
        // When check(1, true) returns true, the countdown is started again on the newly bound
        // button. getCode passes the same first argument with false.
        if (CountDownTimer.check(1, true)) {
            CountDownTimer.startCountdown(btnGetvcode);
        }
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        btnGetvcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows its message and returns, so no request is
     * sent until every field passes.
     */
    private void commit() {
        if (TextUtils.isEmpty(edNum.getText().toString())) {
            ToastUtil.showMessage(this, "请输入手机号");
            return;
        }
        // length() counts characters only: 10 characters are rejected while 12 pass, and
        // non-digits are not checked.
        if (edNum.length() < 11) {
            ToastUtil.showMessage(this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(edInputNum.getText().toString())) {
            ToastUtil.showMessage(this, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(edInputPwd.getText().toString())) {
            ToastUtil.showMessage(this, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(edInputPwdAgain.getText().toString())) {
            ToastUtil.showMessage(this, "请确认密码");
            return;
        }
        // Comparison is exact, so a trailing space or a different letter case counts as a
        // mismatch.
        if (!edInputPwd.getText().toString().equals(edInputPwdAgain.getText().toString())) {
            ToastUtil.showMessage(this, "两次输入的密码不一致");
            return;
        }
        RequestParams re = new RequestParams(API.ChangePwd);
        re.addParameter("tel", edNum.getText().toString());
        re.addParameter("code", edInputNum.getText().toString());
        // Only one password copy is sent; the confirmation stays on the device.
        re.addParameter("passWord", edInputPwd.getText().toString());
        XHttp.post(re, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Any other status shows nothing and leaves the screen open.
                if (result.status == 1) {
                    ToastUtil.showMessage(ForgetActivity.this, "修改成功");
                    finish();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(ForgetActivity.this, errorInfo);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Applies the same phone checks as commit, then requests the code.
     */
    private void getCode() {
        if (TextUtils.isEmpty(edNum.getText().toString())){
            ToastUtil.showMessage(this,"请输入手机号");
            return;
        }
        if (edNum.length()<11){
            ToastUtil.showMessage(this,"请输入正确的手机号");
            return;
        }
        // The countdown starts before the request is sent and is not stopped in onError, so it
        // keeps running even when sending fails.
        CountDownTimer.check(1, false);
        CountDownTimer.startCountdown(btnGetvcode);


        RequestParams requestParams =new RequestParams(API.SendCode);
        requestParams.addParameter("tel",edNum.getText().toString());
        requestParams.addParameter("typeId",1);
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status==1){
                    ToastUtil.showMessage(ForgetActivity.this,"发送成功");
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // errorInfo is not shown here; every failure gives the same message.
                ToastUtil.showMessage(ForgetActivity.this,"发送失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
