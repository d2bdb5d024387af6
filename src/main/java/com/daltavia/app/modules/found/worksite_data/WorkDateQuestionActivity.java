/*
 * Screen that loads a help text from the server and shows it in one text view. The base activity's
 * hooks supply the layout and the title. initData sends one GET request. On success, the
 * response's datas string is written into the bound view. On error, a toast shows the failure
 * reason and error text. The finish callback hides the loading dialog.
 */
package com.daltavia.app.modules.found.worksite_data;

import android.widget.TextView;

import butterknife.BindView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.daltavia.app.R;

import org.xutils.http.RequestParams;

public class WorkDateQuestionActivity extends BaseActivity {
    @BindView(R.id.textview)
    TextView textview;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_workdatequestion;
    }

    @Override
    public void initVariable() {
        initTitle();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("数据说明");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams(API.GETJJSTATISTICSHELP);
        XHttp.get(params, GetJJStatisticsHelpResponse.class, new RequestCallBack<GetJJStatisticsHelpResponse>() {
            @Override
            public void onSuccess(GetJJStatisticsHelpResponse result) {
                if(result != null) {
                    // The empty-string concatenation converts the field to text, so a null datas
                    // is displayed as the word null instead of throwing.
                    textview.setText(""+result.datas);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GETJJSTATISTICSHELP);
    }

    class GetJJStatisticsHelpResponse extends BaseResponse {
        String datas;
    }
}
