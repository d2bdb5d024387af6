/*
 * A dialog that takes a new work-type (role) name and posts it, together with the given UserId, to
 * the add-work-type endpoint. init runs from onCreate and wires the submit button, which validates
 * the length and then calls addType. addType shows mLoadingDialog, so it needs init to have run
 * first. On status 1 it calls the caller's CallBack.refreshView and closes itself; otherwise the
 * dialog stays open so the user can retry.
 */
package com.selleto.module.assignworker.add_worker_type;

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
import com.selleto.module.assignworkerlibrary.R;

import org.xutils.http.RequestParams;

public class AddWorkerTypeDialog extends Dialog {
    private Context context;
    private LoadingDialog mLoadingDialog;
    private Button btn_submit;
    private EditText et_roleName;
    private String roleName;
    private String UserId;
    private CallBack callBack;
    /**
     * Sent as the "types" parameter of every add request.
     */
    private final String VALUE_TYPE = "addrole";

    public AddWorkerTypeDialog(Context context, int theme, String UserId, CallBack callBack) {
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
                // Rejects names shorter than 2 characters, including the empty string: "A" is
                // refused with a toast, while "AB" goes on to the request.
                if (roleName.equals("") || roleName.length() < 2) {
                    ToastUtil.showMessage(context,"输入工种长度过短！");
                    return; //这里不处理逻辑,判断防止字符串太短
                }else {
                    mLoadingDialog.show();
                }
                if (roleName == null) {
                    ToastUtil.showMessage(context, "工种不能不填");
                } else {
                    addType(roleName, callBack);
                }
            }
        });
        // Created after the listener is set, but the listener only uses it on a click, which
        // cannot happen before init returns.
        mLoadingDialog = new LoadingDialog(context);
    }

    public interface CallBack {
        public void refreshView();
    }

    public void addType(String roleName, final CallBack callBack) {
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
                // The server message is toasted for every status, but only status 1 refreshes the
                // caller and dismisses the dialog.
                if (result.status != 1) {
                    return;
                }
                callBack.refreshView();
                dismiss();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // A network failure shows errorInfo and keeps the dialog open with the typed name.
                ToastUtil.showMessage(context, errorInfo);
            }

            @Override
            public void onFinish() {
                // Hides the loading dialog that was shown for this request.
                mLoadingDialog.dismiss();
            }
        });
    }

}
