/*
 * An editor for the current user's inspector fine settings, shown in five text fields.
 * initVariable shows a loading dialog. initData then sends a GET to Inspector/Load, and its
 * callbacks hide that dialog again. If the load succeeds with data, the values go into mdata and
 * the fields, and isadd is set false. If the status is 3, or status 1 arrives with no data, isadd
 * is set true instead. The top-bar confirm button validates the fields, copies them into mdata,
 * and posts them to Inspector/Add when isadd is true or to Inspector/Edit otherwise. A post that
 * returns status 1 shows a toast and closes the screen.
 */
package com.daltavia.app.modules.found.permission;

import android.os.Bundle;
import android.widget.EditText;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.api.ApiServer;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.permission.holiday.InspectorFineResponse;

import org.xutils.http.RequestParams;

public class InspectorFineActivity extends BaseActivity {
    EditText edit_time1;
    EditText edit_time2;
    EditText edit_time3;
    EditText edit_fine;
    EditText edit_fine1;
    /**
     * Starts as an empty bean, so filldata and upload have an object to write into even when the
     * load returns no data.
     */
    InspectorFineResponse.DatasBean mdata = new InspectorFineResponse.DatasBean();
    /**
     * Defaults to false, so if the load fails or returns a status other than 1 or 3, confirm goes
     * to the Edit endpoint.
     */
    boolean isadd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_inspector_fine;
    }

    @Override
    public void initVariable() {
        showLoadingDialog();
    }

    @Override
    public void initView() {
        initTitle();
        edit_time1 = (EditText) findViewById(R.id.edit_time1);
        edit_time2 = (EditText) findViewById(R.id.edit_time2);
        edit_time3 = (EditText) findViewById(R.id.edit_time3);
        edit_fine = (EditText) findViewById(R.id.edit_fine);
        edit_fine1 = (EditText) findViewById(R.id.edit_fine1);
    }

    private void bindData() {
        // The fields do not map to the beans in name order: edit_time3 shows QualityForfeit,
        // edit_fine shows PatrolForfeit and edit_fine1 shows PatrolCount. filldata reverses this
        // same mapping.
        edit_time1.setText(mdata.QualityPostHours);
        edit_time2.setText(mdata.QualitySubmitHours);
        edit_time3.setText(mdata.QualityForfeit);
        edit_fine.setText(mdata.PatrolForfeit);
        edit_fine1.setText(mdata.PatrolCount);
    }

    @Override
    public void initData() {
        int id = UserHelper.getUser().id;
        RequestParams params = new RequestParams(ApiServer.of("http://203.0.113.1/Inspector/Load"));
        params.addParameter("userId", id);
        XHttp.get(params, InspectorFineResponse.class, new RequestCallBack<InspectorFineResponse>() {
            @Override
            public void onSuccess(InspectorFineResponse result) {
                // Status 1 with datas switches to editing, while status 1 without datas, or status
                // 3, switches to adding. Any other status leaves isadd and the fields unchanged
                // and shows no message.
                if (result.status == 1) {
                    if (result.datas != null) {
                        // This replaces the initial bean with the server's object, so filldata
                        // later overwrites that object in place before upload sends it.
                        mdata = result.datas;
                        isadd = false;
                        bindData();
                    } else {
                        isadd = true;
                    }

                } else if (result.status == 3) {
                    isadd = true;

                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(InspectorFineActivity.this, errorInfo);
                hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, ApiServer.of("http://203.0.113.1/Inspector/Load"));
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        this.mTopBar.setText("质检员罚款项目相关设置");
        this.mTopBar.setRightText("确定", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Validation runs before the dialog is shown, so a rejected form does not leave a
                // spinner open.
                if (checkdata()) {
                    showLoadingDialog();
                    // This must run before upload, because upload reads the values from mdata and
                    // not from the text fields. For example, with isadd true, the values typed
                    // into the five fields are posted to Inspector/Add.
                    filldata();
                    if (isadd) {
                        upload(ApiServer.of("http://203.0.113.1/Inspector/Add"));
                    } else {
                        upload(ApiServer.of("http://203.0.113.1/Inspector/Edit"));
                    }

                }

            }
        });
    }

    /**
     * 上传参数
     *
     * @param url
     */
    private void upload(String url) {
        // The same userId as the load request is sent along with the five values from mdata.
        int id = UserHelper.getUser().id;
        RequestParams params = new RequestParams(url);
        params.addParameter("userId", id);
        params.addParameter("QualityPostHours", mdata.QualityPostHours);
        params.addParameter("QualitySubmitHours", mdata.QualitySubmitHours);
        params.addParameter("QualityForfeit", mdata.QualityForfeit);
        params.addParameter("PatrolCount", mdata.PatrolCount);
        params.addParameter("PatrolForfeit", mdata.PatrolForfeit);
        XHttp.post(params, InspectorFineResponse.class, new RequestCallBack<InspectorFineResponse>() {
            @Override
            public void onSuccess(InspectorFineResponse result) {
                // Only status 1 shows the success toast and closes the screen; any other status
                // keeps the screen open and shows no message.
                if (result.status == 1) {
                    ToastUtil.showMessage(getApplicationContext(), "成功修改");
                    finish();

                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(getApplicationContext(), errorInfo);
                hindLoadingDialog();

            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }

    /**
     * 填充数据
     */
    private void filldata() {
        mdata.QualityPostHours = edit_time1.getText().toString();
        mdata.QualitySubmitHours = edit_time2.getText().toString();
        mdata.QualityForfeit = edit_time3.getText().toString();
        mdata.PatrolCount = edit_fine1.getText().toString();
        mdata.PatrolForfeit = edit_fine.getText().toString();
    }

    /**
     * 确定数据
     */
    private boolean checkdata() {
        // Each check compares against the empty string, so input made only of spaces passes. All
        // five checks show the same toast and stop at the first empty field.
        if(edit_time1.getText().toString().equals("")){
            ToastUtil.showMessage(InspectorFineActivity.this, "请确认输入框内有内容");
            return false;
        }
        if(edit_time2.getText().toString().equals("")){
            ToastUtil.showMessage(InspectorFineActivity.this, "请确认输入框内有内容");
            return false;
        }
        if(edit_time3.getText().toString().equals("")){
            ToastUtil.showMessage(InspectorFineActivity.this, "请确认输入框内有内容");
            return false;
        }
        if(edit_fine1.getText().toString().equals("")){
            ToastUtil.showMessage(InspectorFineActivity.this, "请确认输入框内有内容");
            return false;
        }
        if(edit_fine.getText().toString().equals("")){
            ToastUtil.showMessage(InspectorFineActivity.this, "请确认输入框内有内容");
            return false;
        }
        return true;
    }
}
