/*
 * Lets the user view and change an overdue-day count. initData reads the stored value with a GET
 * to API.GETOVERDUESET and writes it into the AmountViewMin stepper. Every change reported by the
 * stepper is posted to API.SETOVERDUEDAY right away. Both requests send the current user's id and
 * show a loading dialog that their onFinish hides. The inner bean classes mirror the JSON replies,
 * where status 1 means success.
 */
package com.daltavia.app.modules.found.sign;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selleto.chezi008.cz_style_lib.view.AmountViewMin;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;

import android.widget.Toast;

import org.xutils.http.RequestParams;

public class SignSettingActivity extends BaseActivity {
    private String TAG = SignSettingActivity.class.getSimpleName();

    @BindView(R.id.amountView)
    AmountViewMin amountView;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_signsetting;
    }

    @Override
    public void initVariable() {

    }

    /**
     * 提交天数设置
     */
    private void commit(int num) {
        // Nothing rolls the stepper back when a save fails. The user only sees a toast, and the
        // stepper keeps the number they picked.
        showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.SETOVERDUEDAY);
        requestParams.addParameter("userId", UserHelper.getUser().id);
        requestParams.addParameter("overdueDay", num);
        CL.e(TAG, "提交天数设置===" + requestParams.toString());
        XHttp.post(requestParams, SetOverdueDayBean.class, new RequestCallBack<SetOverdueDayBean>() {
            @Override
            public void onSuccess(SetOverdueDayBean result) {
                if (result != null) {
                    int status = result.status;
                    // A reply with status 1 shows nothing. Any other status shows the server's
                    // msg, or the default failure text when msg is null.
                    if (status != 1) {
                        Toast.makeText(SignSettingActivity.this, result.msg != null ? result.msg : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                CL.e(TAG, "提交天数设置错误==" + errorInfo);
                Toast.makeText(SignSettingActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }

    /**
     * Reply shape for the save request; only status and msg are read from it.
     */
    class SetOverdueDayBean {
        Object datas;
        String msg;
        int status;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("签字状态显示设置");
    }

    @Override
    public void initView() {
        // Binding must run before the listener below is attached, because it is what fills
        // amountView from R.id.amountView.
        ButterKnife.bind(this);
        initTitle();
        amountView.setEditEnabled(true);
        // Every reported change sends its own POST with no batching. If the listener fires three
        // times, three save requests go out.
        amountView.setOnNumberChangedListener(new AmountViewMin.OnNumberChangedListener() {
            @Override
            public void onChanged(int number) {
                commit(number);
            }
        });
    }

    @Override
    public void initData() {
        showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.GETOVERDUESET);
        requestParams.addParameter("userId", UserHelper.getUser().id);
        CL.e(TAG, "获取签字逾期天数" + requestParams.toString());
        XHttp.get(requestParams, GetOverdueSetBean.class, new RequestCallBack<GetOverdueSetBean>() {
            @Override
            public void onSuccess(GetOverdueSetBean result) {
                CL.e(TAG, "请求返回数据==" + result);
                if (result != null) {
                    // Only a status-1 reply updates the stepper. Otherwise, or on error, the
                    // stepper keeps whatever value it started with.
                    if (result.status == 1) {
                        CL.e(TAG, "请求天数==" + result.datas.OverdueDay);
                        amountView.setNum(result.datas.OverdueDay);
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                CL.e(TAG, "请求返回数据错误==" + errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GETOVERDUESET);
    }

    /**
     * Reply shape for the read request; datas.OverdueDay holds the day count that is shown in the
     * stepper.
     */
    class GetOverdueSetBean {
        GetOverdueSetDatasBean datas;
        String msg;
        int status;

    }

    class GetOverdueSetDatasBean {
        int OverdueDay;


    }
}
