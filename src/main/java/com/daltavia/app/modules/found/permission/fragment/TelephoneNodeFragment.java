/*
 * Lists and edits the child nodes under one main node, using the main node passed in the host
 * activity's intent. initData sends a select request to API.CELUETELSET and fills the adapter with
 * the results. Each row writes value changes straight back through singleModifyNote. The delete
 * icon, the edit icon and the add row send delete, update or insert requests, and a reply with
 * Code 0 reloads the list through initData. onAttach must set mActivity and initVariable must set
 * dataBean before initView or initData run, because both of them read these fields.
 */
package com.daltavia.app.modules.found.permission.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.ModifyPersonDialogHelper;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.permission.ModifyNoteActivty;
import com.daltavia.app.modules.found.permission.ModifyTellPhoneNodeResponse;
import com.selleto.customer.respone.NotifyResponse;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

/**
 * des:电销
 */

public class TelephoneNodeFragment extends BaseFragment {

    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.nodetitle_tv)
    TextView nodetitle_tv;
    @BindView(R.id.add_note_ll)
    LinearLayout add_note_ll;
    @BindView(R.id.node_content_rv)
    RecyclerView node_content_rv;
    /**
     * Main node read from the intent; its getFist_detail_id scopes the select and insert requests,
     * and its names appear in the title and in the zero-interval alert.
     */
    NotifyResponse.DataBean dataBean;
    Adapter adapter;
    Activity mActivity;
    private String TAG = ModifyNoteActivty.class.getSimpleName();
    /**
     * Both dialog helpers are kept as fields so commit's onFinish can dismiss whichever one is
     * open.
     */
    ModifyPersonDialogHelper addNoteDialogHelper;
    ModifyPersonDialogHelper modifyNoteDialogHelper;

    /**
     * Holds the latest alert so its own button can dismiss it; each setToast call replaces it.
     */
    private EJAlertDialog cacheDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.mActivity = (Activity) context;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_modifynote;
    }

    @Override
    public void initVariable() {
        // getSerializableExtra returns null when the "DataBean" extra is absent, and initView's
        // getName call would then throw NullPointerException.
        dataBean = (NotifyResponse.DataBean) mActivity.getIntent().getSerializableExtra("DataBean");
    }

    @Override
    public void initView() {
        // The commit button stays hidden because every change is sent as soon as it is made.
        btnCommit.setVisibility(View.GONE);
        nodetitle_tv.setText("主节点名称: " + dataBean.getName());
        node_content_rv.setLayoutManager(new LinearLayoutManager(mActivity));
        add_note_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNoteDialog();
            }
        });
        adapter = new Adapter();
        // The colour has zero alpha, so the decoration draws nothing visible and only adds space
        // between rows.
        node_content_rv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#00000000"), 0, 20));
        node_content_rv.setAdapter(adapter);

    }

    @Override
    public void initData() {

        // onFinish hides this dialog after the request ends.
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUETELSET);
        params.addParameter("method", "select");
        params.addParameter("user_id", user.id);
        params.addParameter("celue_detail_id", dataBean.getFist_detail_id());
        CL.e(TAG, "跟单子节点查询===" + params.toString());

        XHttp.get(params, ModifyTellPhoneNodeResponse.class, new RequestCallBack<ModifyTellPhoneNodeResponse>() {
            @Override
            public void onSuccess(ModifyTellPhoneNodeResponse result) {
                // With rows present the add row is hidden, so a new child can only be added when
                // the list is empty. The empty branch still replaces the data so rows left over
                // from before a delete disappear.
                if (!RuleUtils.isEmptyList(result.Data)) {
                    add_note_ll.setVisibility(View.GONE);
                    adapter.replaceData(result.Data);
                } else {
                    adapter.replaceData(new ArrayList<>());
                    add_note_ll.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // On failure the adapter keeps whatever it showed before.
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.CELUETELSET);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 单独更新频率等
     */
    private void singleModifyNote(ModifyTellPhoneNodeResponse.DataBean item) {
        // Sends the whole row, with role_ids and all four numbers, even though only one field
        // changed. The item already holds the new value, so the reply is ignored and the list is
        // not reloaded.
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUETELSET);
        params.addParameter("method", "update");
        params.addParameter("id", item.id);
        params.addParameter("role_ids", item.role_ids);
        params.addParameter("intervalDay", item.intervalDay);
        params.addParameter("duration", item.duration);
        params.addParameter("quantity", item.quantity);
        params.addParameter("fine", item.fine);
        params.addParameter("user_id", user.id);
        CL.e(TAG, "跟单子节点查询===" + params.toString());

        XHttp.get(params, _ModifyNodeResponse.class, new RequestCallBack<_ModifyNodeResponse>() {
            @Override
            public void onSuccess(_ModifyNodeResponse result) {
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.CELUETELSET);
    }

    /**
     * 删除子节点对话框
     */
    DialogPopup dialogPopup;

    /**
     * Builds a new popup on every call; the confirm listener captures this item, so the delete
     * applies to the row that was tapped.
     */
    private void showDeleteNoteDialog(ModifyTellPhoneNodeResponse.DataBean item) {

        if (dialogPopup != null) {
            dialogPopup = null;
        }
        dialogPopup = new DialogPopup(mActivity);
        dialogPopup.setTitle("温馨提示");
        dialogPopup.setContent("确认删除该项子节点？");
        dialogPopup.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, so only the loading dialog from deleteNote stays on
                // screen.
                dialogPopup.dismiss();

                deleteNote(item);
            }
        });

        dialogPopup.showPopupWindow();
    }

    /**
     * 删除子节点接口
     */
    private void deleteNote(ModifyTellPhoneNodeResponse.DataBean item) {
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUETELSET);
        params.addParameter("method", "delete");
        params.addParameter("id", item.id);
        params.addParameter("user_id", user.id);
        CL.e(TAG, "跟单子节点删除===" + params.toString());

        XHttp.get(params, _ModifyNodeResponse.class, new RequestCallBack<_ModifyNodeResponse>() {
            @Override
            public void onSuccess(_ModifyNodeResponse result) {
                // Only Code 0 reloads the list; any other code leaves the list unchanged and shows
                // no message.
                if (result.Code == 0) {
                    initData();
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
        }, API.CELUETELSET);

    }

    private void showModifyNoteDialog(ModifyTellPhoneNodeResponse.DataBean item) {
        String role_ids = item.role_ids;
        if (modifyNoteDialogHelper != null) {
            modifyNoteDialogHelper = null;
        }
        // The item's role_ids are passed so the dialog can start from the row's current roles.
        modifyNoteDialogHelper = new ModifyPersonDialogHelper(mActivity, "编辑子节点", "", item.role_ids);
        modifyNoteDialogHelper.hiddlNameEd();
        modifyNoteDialogHelper.setOnSubmitClick(new ModifyPersonDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String temp, List<PersonListResponse.RoleListBean> itemlist) {
                // Only the roles come from the dialog; commit sends the item's other four values
                // unchanged.
                commit(item, "update", temp, itemlist);
            }
        });
        modifyNoteDialogHelper.show();

    }

    /**
     * item may be null only when method is not "update", because only the update branch reads it.
     * The insert branch takes the parent id from dataBean instead.
     */
    private void commit(ModifyTellPhoneNodeResponse.DataBean item, String method, String temp, List<PersonListResponse.RoleListBean> listBeen) {
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUETELSET);
        params.addParameter("method", method);
        String shejishiStr = "";
        // Joins the role ids with commas and no trailing comma. For roleIds 3, 7 and 9: i=0 gives
        // "3,", i=1 gives "3,7,", and i=2, the last index, gives "3,7,9". An empty list sends "".
        for (int i = 0; i < listBeen.size(); i++) {
            PersonListResponse.RoleListBean roleListBean = listBeen.get(i);
            if (i == listBeen.size() - 1) {
                shejishiStr = shejishiStr + roleListBean.roleId;
            } else {
                shejishiStr = shejishiStr + roleListBean.roleId + ",";
            }
        }
        params.addParameter("role_ids", shejishiStr);
        // Update identifies the row by item.id and resends its current interval, duration,
        // quantity and fine; insert attaches the new row to the main node through celue_detail_id.
        if (method.equals("update")) {
            params.addParameter("id", item.id);
            params.addParameter("intervalDay", item.intervalDay);
            params.addParameter("duration", item.duration);
            params.addParameter("quantity", item.quantity);
            params.addParameter("fine", item.fine);
            params.addParameter("user_id", user.id);
        } else {
            params.addParameter("celue_detail_id", dataBean.getFist_detail_id());
            params.addParameter("user_id", user.id);
        }
        CL.e(TAG, "跟单子节点查询===" + params.toString());

        XHttp.get(params, _ModifyNodeResponse.class, new RequestCallBack<_ModifyNodeResponse>() {
            @Override
            public void onSuccess(_ModifyNodeResponse result) {
                if (result.Code == 0) {
                    initData();
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
                // Both helpers are dismissed even when the request failed, so the dialog closes
                // whatever the outcome.
                if (addNoteDialogHelper != null) {
                    addNoteDialogHelper.dismiss();
                }
                if (modifyNoteDialogHelper != null) {
                    modifyNoteDialogHelper.dismiss();
                }
            }
        }, API.CELUETELSET);
    }

    /**
     * Shows a modal alert with a single confirm button instead of a toast.
     */
    private void setToast(String msg) {

        cacheDialog = new EJAlertDialog(mActivity);
        cacheDialog.setMessage(msg);
        cacheDialog.setButton(0, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                cacheDialog.dismiss();

            }
        });
        cacheDialog.show();
    }

    public void showAddNoteDialog() {
        if (addNoteDialogHelper != null) {
            addNoteDialogHelper = null;
        }
        // Empty preselected roles; on confirm, commit runs as an insert with a null item.
        addNoteDialogHelper = new ModifyPersonDialogHelper(mActivity, "添加子节点", "", "");

        addNoteDialogHelper.hiddlNameEd();
        addNoteDialogHelper.setOnSubmitClick(new ModifyPersonDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String temp, List<PersonListResponse.RoleListBean> item) {
                commit(null, "insert", temp, item);
            }
        });
        addNoteDialogHelper.show();
    }

    /**
     * Binds each child node row. Because rows are recycled, every listener is replaced on each
     * bind so that it acts on the item currently shown.
     */
    public class Adapter extends BaseQuickAdapter<ModifyTellPhoneNodeResponse.DataBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_telephone_modifynode);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ModifyTellPhoneNodeResponse.DataBean item) {
            helper.setVisible(R.id.ly_phone_num, true);
            // role_names is displayed as it comes; the edit dialog works from role_ids instead.
            helper.setText(R.id.tv_duty, "对应角色：" + item.role_names);

            //通话间隔关联
            final AmountView timeNotify = helper.getView(R.id.TalkInterval);
            //第一次赋值的时候先置空，避免两个都在监听值而引起错乱
            timeNotify.setOnNumberChangedListener(null);
            //再赋值
            timeNotify.setNum(item.intervalDay);
            //开启编辑
            timeNotify.setEditEnabled(true);
            //重新注册
            timeNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                // A listener left over from an earlier bind would still hold the item that was
                // bound to this recycled view before, and would write changes into that item.
                @Override
                public void onChanged(int num) {
                    // Zero is accepted and still saved; the alert only warns, naming the main node
                    // from getFist_name.
                    if (num == 0) {
                        setToast(dataBean.getFist_name() + "每天跟客户进行通话！");
                    }

                    // Changes the bound item in place, so a later rebind or a later update from
                    // any of the four fields carries the new interval.
                    item.intervalDay = num;
                    singleModifyNote(item);
                }
            });

            //通话时长关联
            final AmountView phoneNum = helper.getView(R.id.MinimumDuration);
            //第一次赋值的时候先置空，避免两个都在监听值而引起错乱
            phoneNum.setOnNumberChangedListener(null);
            //再赋值
            phoneNum.setNum(item.duration);
            //开启编辑
            phoneNum.setEditEnabled(true);
            //重新注册
            phoneNum.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {

                    // Same pattern as the interval field: store the value on the item, then send
                    // the full row.
                    item.duration = num;
                    singleModifyNote(item);
                }
            });


            //通话次数关联
            final AmountView moneyNotify = helper.getView(R.id.MinimumNumberOfCalls);
            //第一次赋值的时候先置空，避免两个都在监听值而引起错乱
            moneyNotify.setOnNumberChangedListener(null);
            //再赋值
            moneyNotify.setNum(item.quantity);
            //开启编辑
            moneyNotify.setEditEnabled(true);
            //重新注册
            moneyNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {

                    // Every step of this counter sends its own update request; there is no
                    // batching.
                    item.quantity = num;
                    singleModifyNote(item);
                }
            });

            //赔付金额关联
            final AmountView scopyNotify = helper.getView(R.id.TheLackOfOperation);
            //第一次赋值的时候先置空，避免两个都在监听值而引起错乱
            scopyNotify.setOnNumberChangedListener(null);
            //再赋值
            scopyNotify.setNum(item.fine);
            //开启编辑
            scopyNotify.setEditEnabled(true);
            //重新注册
            scopyNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {

                    // The fine goes into the item before the request, so the display and the
                    // request agree even if the request fails.
                    item.fine = num;
                    singleModifyNote(item);
                }
            });

            // The click listeners are also set again on each bind so they capture this row's item.
            final ImageView item_delete_iv = helper.getView(R.id.item_delete_iv);
            final ImageView item_modify_iv = helper.getView(R.id.item_modify_iv);

            item_delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteNoteDialog(item);
                }
            });

            item_modify_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showModifyNoteDialog(item);
                }
            });

        }
    }

    /**
     * Reply shape for the insert, update and delete requests; the code reads only Code, where 0
     * means success.
     */
    class _ModifyNodeResponse {
        public int Code;
        public String Data;
        public String Message;
    }
}
