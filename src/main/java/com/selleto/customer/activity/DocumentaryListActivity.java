/*
 * Lists follow-up strategies for the current user's company and lets the user add one or rename
 * one. initData signs a select request and fills data, which the Adapter shows; tapping a row
 * opens DocumentarySetingActivity with that row's name and id. The add button opens an
 * AddCustomerDialogHelper that calls addData, and each row's edit icon opens a
 * ModifyCustomerDialogHelper that calls update; both reload the list through initData on success.
 * Requests to the list endpoint carry a sign, an MD5 over the parameter names and values wrapped
 * in the app key literal.
 */
package com.selleto.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.respone.DocumentaryListResponse;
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
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.authentic.login.utils.CryptoTools;
import com.selleto.module.videoworksitelibrary.shootpage.main.AddCustomerDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.ModifyCustomerDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

public class DocumentaryListActivity extends BaseActivity {
    private String TAG = DocumentaryListActivity.class.getSimpleName();
    PullableListView ll_head;
    Adapter adapter;
    /**
     * Shared with Adapter, which holds this same instance, so changes are made in place and
     * followed by notifyDataSetChanged.
     */
    List<DocumentaryListResponse.DataBean> data = new ArrayList<>();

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
        ll_head.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(DocumentaryListActivity.this, DocumentarySetingActivity.class);
                // The name goes under the key title and the id under id; position indexes data
                // directly because the adapter shows that same list.
                in.putExtra("title", data.get(position).name);
                in.putExtra("id", data.get(position).id);
                startActivity(in);
            }
        });
    }

    @Override
    public void initData() {
        showLoadingDialog();
        // The user is read once so the signed text and the parameters use identical values.
        final UserResponse.UserInfoBean user = UserHelper.getUser();
        // The timestamp string is made once and used in both the signed text and the timestamp
        // parameter; two separate calls could differ and the sign would no longer match.
        final String time = System.currentTimeMillis() + "";


        // The signed text is the app key literal, then each parameter name followed by its value
        // in alphabetical order of names, then the literal again; sign itself is not part of it.
        String sBuilder = "CRM_KEY" +
                "app_key" +
                "CRM_KEY" +
                "company_id" +
                user.zUId +
                "method" +
                "select" +
                "partner_id" +
                AppUtils.getIMEI(this) +
                "role_id" +
                user.userDuty +
                "timestamp" +
                time +
                "user_id" +
                user.id +
                "CRM_KEY";
        // update builds the same form but hashes it with MD5_UTF.
        String MD5 = CryptoTools.MD5(sBuilder, true);
        final RequestParams params = new RequestParams(API.GET_DOCUMENTARY_LIST);
        params.addParameter("app_key", "CRM_KEY");
        params.addParameter("company_id", user.zUId);
        params.addParameter("method", "select");
        params.addParameter("partner_id", AppUtils.getIMEI(this));
        params.addParameter("role_id", user.userDuty);
        params.addParameter("sign", MD5);
        params.addParameter("timestamp", time);
        params.addParameter("user_id", user.id);

        XHttp.get(params, DocumentaryListResponse.class, new RequestCallBack<DocumentaryListResponse>() {
            @Override
            public void onSuccess(DocumentaryListResponse result) {
                // A non-zero status is routed to onError with the server's message, so it shows
                // the same failure toast.
                if (result.status != 0) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }
                // An empty or missing Data leaves the current rows shown; otherwise they are
                // replaced in full.
                if (!RuleUtils.isEmptyList(result.Data)) {
                    data.clear();
                    for (int i = 0; i < result.Data.size(); i++) {
                        data.add(result.Data.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog opened at the start on both outcomes.
                hindLoadingDialog();
            }
        }, API.GET_DOCUMENTARY_LIST);

    }


    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("跟单策略");
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                if (addCustomerDialogHelper != null)
                    addCustomerDialogHelper = null;
                // A new helper is built on every tap, so the field refers to the dialog just
                // opened and the confirm callback dismisses that one.
                addCustomerDialogHelper = new AddCustomerDialogHelper(DocumentaryListActivity.this);
                addCustomerDialogHelper.setOnSubmitClick(new AddCustomerDialogHelper.OnSubmitClick() {
                    @Override
                    public void onConfirm(String temp) {
                        // Empty input keeps the dialog open with a prompt; only a non-empty name
                        // is sent.
                        if (temp == null || "".equals(temp)) {
                            ToastUtil.showMessage(DocumentaryListActivity.this, "请输入策略名称");
                            return;
                        }

                        addData(temp);
                        addCustomerDialogHelper.dismiss();
                    }
                });
                addCustomerDialogHelper.show();
            }
        });
    }

    /**
     * Unlike the list and update calls, this insert is not signed and reads its result from Code
     * and Message rather than status and msg.
     */
    public void addData(String name) {
        showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.GET_CELUE);
        requestParams.addParameter("company_id", UserHelper.getUser().zUId);
        requestParams.addParameter("method", "insert");
        requestParams.addParameter("name", name);
        XHttp.get(requestParams, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                // Code 0 means success and reloads the list so the new strategy appears.
                if (result.Code == 0) {
                    showToast("添加成功");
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

    /**
     * Binds each strategy's name and gives its edit icon a click handler that opens the rename
     * dialog for that item.
     */
    class Adapter extends CommonAdapter<DocumentaryListResponse.DataBean> {

        List<DocumentaryListResponse.DataBean> list;

        public Adapter(Context context, List<DocumentaryListResponse.DataBean> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public void bindData(ViewHolder holder, final DocumentaryListResponse.DataBean item) {
            TextView tv_text = holder.getView(R.id.tv_text);
            ImageView iv_edit = holder.getView(R.id.iv_edit);
            tv_text.setText(item.name);

            // The listener is set on every bind so a recycled row edits the item it now shows,
            // captured here as the final item.
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改跟单策略
                    showGenDanDialog(item);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_documentary_list;
        }
    }

    DialogPopup genDanDialog;//跟单策略弹框
    private View genDanView;
    ModifyCustomerDialogHelper modifyCustomerDialogHelper;
    AddCustomerDialogHelper addCustomerDialogHelper;

    /**
     * 策略修改
     */
    private void showGenDanDialog(final DocumentaryListResponse.DataBean item) {
        // A new helper each time, seeded with the item's current name.
        modifyCustomerDialogHelper = new ModifyCustomerDialogHelper(this, item.name);
        modifyCustomerDialogHelper.setOnSubmitClick(new ModifyCustomerDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String temp) {
                if (temp == null || "".equals(temp)) {
                    ToastUtil.showMessage(DocumentaryListActivity.this, "请输入策略名称");
                    return;
                }

                update(item, temp);
                modifyCustomerDialogHelper.dismiss();
            }
        });
        modifyCustomerDialogHelper.show();
    }

    /**
     * Renames strategy item.id to name through the list endpoint with method update, adding the id
     * and name pairs to both the signed text and the parameters.
     */
    private void update(DocumentaryListResponse.DataBean item, final String name) {
        showLoadingDialog();
        final UserResponse.UserInfoBean user = UserHelper.getUser();
        final String time = System.currentTimeMillis() + "";

        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("CRM_KEY");
        sBuilder.append("app_key");
        sBuilder.append("CRM_KEY");
        sBuilder.append("company_id");
        sBuilder.append(user.zUId);
        sBuilder.append("id");
        sBuilder.append(item.id);
        sBuilder.append("method");
        sBuilder.append("update");
        sBuilder.append("name");
        sBuilder.append(name);
        sBuilder.append("partner_id");
        sBuilder.append(AppUtils.getIMEI(this));
        sBuilder.append("role_id");
        sBuilder.append(user.userDuty);
        sBuilder.append("timestamp");
        sBuilder.append(time);
        sBuilder.append("user_id");
        sBuilder.append(user.id);
        sBuilder.append("CRM_KEY");
        // Names are still in alphabetical order: id follows company_id, and name follows method.
        String MD5 = CryptoTools.MD5_UTF(sBuilder.toString(), true);
        final RequestParams params = new RequestParams(API.GET_DOCUMENTARY_LIST);
        params.addParameter("app_key", "CRM_KEY");
        params.addParameter("company_id", user.zUId);
        params.addParameter("id", item.id);
        params.addParameter("method", "update");
        params.addParameter("name", name);
        params.addParameter("partner_id", AppUtils.getIMEI(this));
        params.addParameter("role_id", user.userDuty);
        params.addParameter("sign", MD5);
        params.addParameter("timestamp", time);
        params.addParameter("user_id", user.id);

        XHttp.get(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // A status other than 0 shows the failure toast via onError; on 0 the list is
                // reloaded so the new name shows.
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
}
