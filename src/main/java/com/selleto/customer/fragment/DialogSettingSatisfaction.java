/*
 * Lets the user pick a satisfaction label from a server list shown in a grid, add or delete
 * labels, and type a description. On commit the chosen name and description go to
 * OnCommitListener. The constructor starts the list request at once. setView binds the widgets and
 * calls bindAdapter, which getRequest also calls after each load. Insert and delete go to the same
 * endpoint and, on success, re-run getRequest so the grid shows the server's current list.
 */
package com.selleto.customer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.selleto.customer.R;
import com.selleto.customer.adapter.DialogSettingSatisfactionAdapter;
import com.selleto.customer.bean.SettingSatisfactionBean;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.AddCustomerDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class DialogSettingSatisfaction extends AlertDialog {
    private OnCommitListener onCommitListener;
    /**
     * Shared with the grid adapter and refilled in place by getRequest rather than replaced, so
     * the adapter and the grid listeners keep seeing the same list.
     */
    private List<SettingSatisfactionBean.DataBean> list = new ArrayList<>();
    /**
     * Seeded from the constructor, so the label the caller passes in starts checked once the list
     * loads.
     */
    private String cName;//选中的名称
    private String intro;//自定义描述
    private EditText et_desc;
    private GridView gridview;
    private Context context;
    private ImageView ivAdd;
    private DialogSettingSatisfactionAdapter dialogSettingSatisfactionAdapter;
    private AddCustomerDialogHelper addCustomerDialogHelper;

    public DialogSettingSatisfaction(Activity context, String cName) {
        super(context);
        this.context = context;
        this.cName = cName;
        initData();
    }


    private void initData() {
        getRequest();
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        ivAdd = (ImageView) view.findViewById(R.id.iv_add);
        et_desc = (EditText) view.findViewById(R.id.et_desc);
        gridview = (GridView) view.findViewById(R.id.gridview);
        view.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description is read and trimmed at tap time, just before commit hands it on.
                intro = et_desc.getText().toString().trim();
                commit();
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog();
            }
        });
        bindAdapter();
    }

    private void bindAdapter() {
        // The first call creates the adapter and wires the grid listeners; later calls, such as
        // the one after each reload, only refresh the grid.
        if (dialogSettingSatisfactionAdapter == null) {
            dialogSettingSatisfactionAdapter = new DialogSettingSatisfactionAdapter(context, list, new DialogSettingSatisfactionAdapter.CloseBtnClickListener() {
                @Override
                public void closeBtnClick(int position) {
                    //给关闭按钮设置点击事件后的处理
                    if (list.get(position).getUserId() == 0) {
                        ToastUtil.showMessage(context, "默认态度不能删除");
                        return;
                    }
                    // Reached only for items whose userId is not 0. The grid leaves delete mode at
                    // once, but the item stays in the list until a successful delete triggers a
                    // reload.
                    getDeleteRequest(list.get(position).getId());
                    dialogSettingSatisfactionAdapter.setOpenClose(false);
                    dialogSettingSatisfactionAdapter.notifyDataSetChanged();
                }
            });
            gridview.setAdapter(dialogSettingSatisfactionAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping an item makes its attitude the chosen name, then check flags are
                    // reset by text match. For example, tapping an item labelled A checks every
                    // item whose attitude is A and clears all others.
                    SettingSatisfactionBean.DataBean SettingSatisfaction = (SettingSatisfactionBean.DataBean) parent.getItemAtPosition(position);
                    cName = SettingSatisfaction.getAttitude();
                    for (SettingSatisfactionBean.DataBean settingSatisfaction : list) {
                        settingSatisfaction.setCheck(settingSatisfaction.getAttitude().equals(cName));
                    }
                    dialogSettingSatisfactionAdapter.notifyDataSetChanged();
                }
            });
            gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // A long press on any item turns on delete mode for the whole adapter;
                    // returning true consumes the press.
                    dialogSettingSatisfactionAdapter.setOpenClose(true);
                    dialogSettingSatisfactionAdapter.notifyDataSetChanged();
                    return true;
                }
            });
        } else {
            dialogSettingSatisfactionAdapter.notifyDataSetChanged();
        }
    }

    private void addDialog() {
        // Each tap on the add icon builds a new helper dialog, and the old reference is simply
        // dropped.
        if (addCustomerDialogHelper != null) {
            addCustomerDialogHelper = null;
        }
        addCustomerDialogHelper = new AddCustomerDialogHelper(context);
        addCustomerDialogHelper.setTitleText("添加意向选项标签");
        addCustomerDialogHelper.setTempHineText("请输入标签名称");
        addCustomerDialogHelper.setOnSubmitClick(new AddCustomerDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String temp) {
                // Null or empty input keeps the add dialog open and shows a prompt; otherwise the
                // insert is sent and the dialog closes without waiting for the reply.
                if (temp != null && !"".equals(temp)) {
                    getInsertRequest(temp);
                    addCustomerDialogHelper.dismiss();
                } else {
                    ToastUtil.showMessage(context, "请输入标签名称");
                }
            }
        });
        addCustomerDialogHelper.show();
    }

    private void commit() {
        // A name is reported only when both a listener and a chosen name exist, but the dialog
        // closes in every case.
        if (onCommitListener != null && cName != null) {
            onCommitListener.onCommit(cName, intro);
        }
        dismiss();
    }

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    //获取客户满意度列表
    public void getRequest() {
        // Requests the current user's labels. On success the list is cleared and refilled, items
        // whose attitude equals cName are checked, and the grid is rebound. Errors are ignored, so
        // the previous list stays.
        RequestParams params = new RequestParams(API.CRM_CRMATTITUDE);
        params.addParameter("method", "select");
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.get(params, SettingSatisfactionBean.class, new RequestCallBack<SettingSatisfactionBean>() {
            @Override
            public void onSuccess(SettingSatisfactionBean result) {
                list.clear();
                list.addAll(result.getData());
                for (SettingSatisfactionBean.DataBean settingSatisfaction : list) {
                    settingSatisfaction.setCheck(settingSatisfaction.getAttitude().equals(cName));
                }
                bindAdapter();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.CRM_CRMATTITUDE);
    }

    //删除客户满意度
    public void getDeleteRequest(int Id) {
        RequestParams params = new RequestParams(API.CRM_CRMATTITUDE);
        params.addParameter("method", "delete");
        params.addParameter("Id", Id);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                // A Code of 0 counts as success and reloads the list; any other code shows the
                // server's Message.
                if (result.Code == 0) {
                    getRequest();
                    ToastUtil.showMessage(context, "删除成功");
                } else {
                    ToastUtil.showMessage(context, result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.CRM_CRMATTITUDE);
    }

    //新增客户满意度
    public void getInsertRequest(String attitudename) {
        RequestParams params = new RequestParams(API.CRM_CRMATTITUDE);
        params.addParameter("method", "insert");
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("attitudename", attitudename);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                // Uses the same Code convention as delete: success reloads the list so the new
                // label appears, otherwise the server's message is shown.
                if (result.Code == 0) {
                    getRequest();
                    ToastUtil.showMessage(context, "添加成功");
                } else {
                    ToastUtil.showMessage(context, result.Message);

                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.CRM_CRMATTITUDE);
    }

    public interface OnCommitListener {
        void onCommit(String name, String intro);
    }
}
