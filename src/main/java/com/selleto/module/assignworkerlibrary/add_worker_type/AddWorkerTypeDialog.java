/*
 * Lets the user enter a new worker type name and posts it to the server with the UserId and
 * callback given at construction. After onCreate sets the layout, init wires the submit button: a
 * click checks the text length and calls addType. On a status of 1, addType tells the caller
 * through refreshView and closes the dialog.
 */
package com.selleto.module.assignworkerlibrary.add_worker_type;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.R;

import org.xutils.http.RequestParams;

/**
 * 类描述：
 * 新增工种
 */
public class AddWorkerTypeDialog extends Dialog{

    private Button btn_submit;
    private EditText et_roleName;
    private String roleName;
    private Context context;
    private final String VALUE_TYPE = "addrole";
    private String UserId;
    private LoadingDialog mLoadingDialog;
    private CallBack callBack;

    public AddWorkerTypeDialog(Context context, int theme, String UserId,CallBack callBack) {
        super(context, theme);
        this.UserId = UserId;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_worker_type);
        init();
    }

    public void init() {
        et_roleName = (EditText) findViewById(R.id.et_roleName);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roleName = et_roleName.getText().toString();
                // Names shorter than two characters stop here with a toast. One character is
                // rejected; two or more go on to addType.
                if(roleName.equals("") || roleName.length() < 2){
                    ToastUtil.showMessage(context, "输入工种长度过短！");
                }else {
                    mLoadingDialog.show();
                    if (roleName == null) {
                        ToastUtil.showMessage(context, "工种不能不填");
                        return;
                    }

                    addType(roleName,callBack);

                }
            }
        });

        // The loading dialog is created after the listener is attached. This works because the
        // listener reads it only on a click, after init has returned.
        mLoadingDialog = new LoadingDialog(context);
    }

    /**
     * Posts the name with the fixed types value and the constructor's UserId; the loading dialog
     * stays up until onFinish.
     */
    public void addType(final String roleName, final CallBack callBack){

        mLoadingDialog.show();

        RequestParams params = new RequestParams(API.POST_ADD_WORKER_TYPE);

        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("types", VALUE_TYPE);
        params.addParameter("roleName", roleName);
        params.addParameter("UserId", UserId);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                ToastUtil.showMessage(context, result.msg);

                // The server message is shown as a toast either way, but a status other than 1
                // leaves the dialog open so the user can edit and send again.
                if(result.status != 1){
                    return;
                }
                // 刷新工种列表信息
                callBack.refreshView();

                dismiss();

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(context, errorInfo);
            }

            @Override
            public void onFinish() {
                // Runs after either outcome, so the loading dialog is hidden after success and
                // after error alike.
                mLoadingDialog.dismiss();
            }
        });
    }
    /**
     * Implemented by the caller to reload its list of worker types once a new type has been added.
     */
    public interface CallBack {
         void refreshView();
    }
}
