/*
 * Lists the company's follow-up strategies and lets the user add, rename, delete and open them.
 * initData fetches the list with a signed request and refills the shared data list. Add, rename
 * and delete each send their own request and, on success, call initData again so the screen
 * reloads from the server. Each row's edit icon opens a rename dialog, a tap on the row opens
 * CustomerStatusNotifyActivity for that strategy id, and the delete text asks for confirmation
 * first. Every request shows the loading dialog and hides it in onFinish.
 */
package com.daltavia.app.modules.found.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.AppUtils;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.authentic.login.utils.CryptoTools;
import com.selleto.module.videoworksitelibrary.shootpage.main.AddCustomerDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.ModifyCustomerDialogHelper;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.permission.customer.customer_status_notify.CustomerStatusNotifyActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.basepopup.BasePopupWindow;
import razerdp.view.DialogPopup;

public class DocumentaryListActivity extends BaseActivity {
    private String TAG = DocumentaryListActivity.class.getSimpleName();
    PullableListView ll_head;
    AddCustomerDialogHelper addCustomerDialogHelper;
    ModifyCustomerDialogHelper modifyCustomerDialogHelper;
    Adapter adapter;
    /**
     * Owned by the activity and passed to the adapter by reference. It is cleared and refilled in
     * place so the adapter sees the updates; reassigning it would leave the adapter on the old
     * list.
     */
    List<DocumentaryListResponse.DataBean> data = new ArrayList<>();
    private View genDanView;
    DialogPopup genDanDialog;
    BasePopupWindow deleteConfirmPopup;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_documentary_list;
    }

    @Override
    public void initVariable() {
        CL.e(TAG, "跟单策略");
    }

    @Override
    public void initView() {
        initTitle();
        ll_head = (PullableListView) findViewById(R.id.lvList);
        adapter = new Adapter(this, data);
        ll_head.setAdapter(adapter);
    }

    @Override
    public void initData() {

        showLoadingDialog();
        // The user is read once and supplies the company, role and user ids for both the signature
        // and the parameters.
        final UserResponse.UserInfoBean user = UserHelper.getUser();

        // The same timestamp string goes into both the signature and the timestamp parameter, so
        // it is captured once.
        String time = System.currentTimeMillis() + "";
        // 业务参数签名：按参数名顺序拼接，首尾加 CRM_KEY
        String sign = CryptoTools.MD5("CRM_KEYapp_keyCRM_KEYcompany_id" + user.zUId + "methodselectpartner_id" + AppUtils.getIMEI(this) + "role_id" + user.userDuty + "timestamp" + time + "user_id" + user.id + "CRM_KEY", true);
        // The signature above puts each key right before its value, keys in alphabetical order,
        // and leaves out sign itself; e.g. a company_id of 5 contributes company_id5. The
        // parameters below must carry the same values.
        RequestParams params = new RequestParams(API.GET_DOCUMENTARY_LIST);
        params.addParameter("app_key", "CRM_KEY");
        params.addParameter("company_id", user.zUId);
        params.addParameter("method", "select");
        // partner_id comes from the same AppUtils.getIMEI call used in the signature, so the two
        // agree.
        params.addParameter("partner_id", AppUtils.getIMEI(this));
        params.addParameter("role_id", user.userDuty);
        params.addParameter("sign", sign);
        params.addParameter("timestamp", time);
        params.addParameter("user_id", user.id);
        XHttp.get(params, DocumentaryListResponse.class, new RequestCallBack<DocumentaryListResponse>() {
            @Override
            public void onSuccess(DocumentaryListResponse result) {
                // A nonzero status is routed to onError with the server message, so transport
                // failures and rejected responses show the same toast.
                if (result.status != 0) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }
                // Cleared before refilling so each reload replaces the rows rather than appending.
                // An empty or null Data leaves the list empty, and notifyDataSetChanged then
                // redraws it.
                data.clear();
                if (!RuleUtils.isEmptyList(result.Data)) {
                    for (int i = 0; i < result.Data.size(); i++) {
                        data.add(result.Data.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_DOCUMENTARY_LIST);
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("策略列表");

        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Each tap builds a new AddCustomerDialogHelper, replacing any earlier one.
                if (addCustomerDialogHelper != null)
                    addCustomerDialogHelper = null;
                addCustomerDialogHelper = new AddCustomerDialogHelper(DocumentaryListActivity.this);
                addCustomerDialogHelper.setOnSubmitClick(new AddCustomerDialogHelper.OnSubmitClick() {
                    @Override
                    public void onConfirm(String temp) {
                        // A null or empty name keeps the dialog open with a toast; only a
                        // non-empty name is sent and closes the dialog.
                        if (temp != null && !"".equals(temp)) {
                            addData(temp);
                            addCustomerDialogHelper.dismiss();
                        } else {
                            ToastUtil.showMessage(DocumentaryListActivity.this, "请输入策略名称");
                        }
                    }
                });
                addCustomerDialogHelper.show();
            }
        });
    }

    public void addData(String name) {
        showLoadingDialog();
        // Insert goes to API.GET_CELUE with only company, method and name and no signature.
        // Success is judged by Code, not by status.
        RequestParams params = new RequestParams(API.GET_CELUE);
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("method", "insert");
        params.addParameter("name", name);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    showToast("添加成功");
                    // Reloads the whole list so the new strategy appears with its server id.
                    initData();
                } else {
                    showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_CELUE);
    }

    class Adapter extends CommonAdapter<DocumentaryListResponse.DataBean> {
        List<DocumentaryListResponse.DataBean> list;

        public Adapter(Context context, List<DocumentaryListResponse.DataBean> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_documentary_list;
        }

        @Override
        public void bindData(ViewHolder holder, DocumentaryListResponse.DataBean item) {
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);
            ImageView iv_edit = (ImageView) holder.getView(R.id.iv_edit);
            LinearLayout content = (LinearLayout) holder.getView(R.id.content);
            TextView tvDelete = (TextView) holder.getView(R.id.tvDelete);

            tv_text.setText(item.name);
            // Listeners are set on every bind and capture this row's item, so a recycled row view
            // acts on the item it currently shows.
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGenDanDialog(item);
                }
            });

            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DocumentaryListActivity.this, CustomerStatusNotifyActivity.class);
                    // The strategy id is passed under the key celueId.
                    intent.putExtra("celueId", item.id);
                    startActivity(intent);
                }
            });

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EJAlertDialog positionDialog = new EJAlertDialog(mContext);
                    positionDialog.setTitle("温馨提示");
                    positionDialog.setMessage("确定删除此策略吗？");
                    positionDialog.setButton(2, "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the confirm button deletes; cancel has no listener and just
                            // closes the dialog.
                            delete(item.id);
                        }
                    });
                    positionDialog.setButton(0, "取消", null);
                    positionDialog.show();
                }
            });
        }
    }

    /**
     * Builds a new rename dialog, prefilled with the current name, on each call.
     */
    private void showGenDanDialog(final DocumentaryListResponse.DataBean item) {
        modifyCustomerDialogHelper = new ModifyCustomerDialogHelper(DocumentaryListActivity.this, item.name);
        modifyCustomerDialogHelper.setOnSubmitClick(new ModifyCustomerDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String temp) {
                if (temp != null && !"".equals(temp)) {
                    // Sends the update, then closes the dialog; the list refreshes only once the
                    // request succeeds.
                    update(item, temp);
                    modifyCustomerDialogHelper.dismiss();
                } else {
                    ToastUtil.showMessage(DocumentaryListActivity.this, "请输入策略名称");
                }
            }
        });
        modifyCustomerDialogHelper.show();
    }

    private void update(DocumentaryListResponse.DataBean item, String name) {
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();

        String time = System.currentTimeMillis() + "";
        // Same scheme as the signature in initData, with id and name added in key order; e.g.
        // method update followed by the name key gives methodupdatename and then the new name.
        // This one uses MD5_UTF instead of MD5.
        String endsign = CryptoTools.MD5_UTF("CRM_KEYapp_keyCRM_KEYcompany_id" + user.zUId + "id" + item.id + "methodupdatename" + name + "partner_id" + AppUtils.getIMEI(DocumentaryListActivity.this) + "role_id" + user.userDuty + "timestamp" + time + "user_id" + user.id + "CRM_KEY", true);
        // Rename goes to GET_DOCUMENTARY_LIST, the same endpoint as the list query, with method
        // update.
        RequestParams params = new RequestParams(API.GET_DOCUMENTARY_LIST);
        params.addParameter("app_key", "CRM_KEY");
        params.addParameter("company_id", user.zUId);
        params.addParameter("id", item.id);
        params.addParameter("method", "update");
        params.addParameter("name", name);
        params.addParameter("partner_id", AppUtils.getIMEI(DocumentaryListActivity.this));
        params.addParameter("role_id", user.userDuty);
        params.addParameter("sign", endsign);
        params.addParameter("timestamp", time);
        params.addParameter("user_id", user.id);
        XHttp.get(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // As in initData, a nonzero status goes to onError with the server message.
                if (result.status != 0) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }
                ToastUtil.showMessage(DocumentaryListActivity.this, "修改成功");
                initData();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_DOCUMENTARY_LIST);
    }

    /**
     * 删除
     *
     * @param id
     */
    private void delete(String id) {
        showLoadingDialog();
        // Delete uses GET_CELUE with the user id, strategy id and method only, unsigned. Any reply
        // reaches onSuccess and reloads the list.
        final RequestParams params = new RequestParams(API.GET_CELUE);
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("id", id);
        params.addParameter("method", "delete");
        XHttp.get(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {

                if (deleteConfirmPopup != null && deleteConfirmPopup.isShowing()) deleteConfirmPopup.dismiss();
                initData();

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Shows the raw error text and hides the loading dialog here as well as in
                // onFinish.
                showToast(errorInfo);
                hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_CELUE);
    }
}
