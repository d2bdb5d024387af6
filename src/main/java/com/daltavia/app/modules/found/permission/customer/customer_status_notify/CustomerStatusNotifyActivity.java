/*
 * Shows the main nodes of one strategy, whose id arrives as the "celueId" extra, and lets the user
 * edit each node's reminder day, fine, reward, warning day and role in place. initData loads the
 * list from GET_STATECHANGEREMIND into Adapter. Row counters and the edit dialog write straight
 * into the shown beans and turn the commit button blue through setUpdateStauts. singleModifyNote
 * posts those same beans as JSON with method "update", then reloads and turns the button gray.
 * Adding runs through showAddNoteDialog, addNote and commit, and reloads on success. initVariable
 * must run first, since later steps use the views and id it sets.
 */
package com.daltavia.app.modules.found.permission.customer.customer_status_notify;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.ModifyNoteDialogHelper;
import com.daltavia.app.R;
import com.selleto.customer.utils.JsonUtils;
import com.daltavia.app.modules.found.permission.CustomResponse;
import com.daltavia.app.modules.found.permission.ModifyNodeResponse;
import com.daltavia.app.modules.found.permission.ModifyNoteActivty;
import com.daltavia.app.modules.found.permission.customer.customer_manger.CustomerManageActivity;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.selleto.customer.respone.CustomerStatusNotifyResponse;
import com.selleto.customer.respone.NotifyResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

/**
 * @description 主节点列表 修改提醒人 修改提醒规则 提交
 */

public class CustomerStatusNotifyActivity extends BaseActivity implements CustomerStatusNotifyContract.View {

    /**
     * Tag for the CL.e request logs below; its value is ModifyNoteActivty's simple name, not this
     * class's.
     */
    private String TAG = ModifyNoteActivty.class.getSimpleName();
    LinearLayout addNoteLl;
    Button btnCommit;
    /**
     * One alert shared by every setToast call: it is built on the first call, and later calls only
     * replace its message.
     */
    private EJAlertDialog cacheDialog;
    @Override
    public int getLayoutResId() {
        return R.layout.ac_modifynote;
    }

    RecyclerView nodeContentRv;
    /**
     * Strategy id from the "celueId" extra. It stays 0 when the extra is missing or empty, and it
     * is sent as celue_id on select and update and as celue_detail_id on insert.
     */
    private int id;


    @Override
    public void initVariable() {

        addNoteLl = (LinearLayout) findView(R.id.add_note_ll);
        btnCommit = (Button) findView(R.id.btn_commit);
        nodetitleTv = (TextView) findView(R.id.nodetitle_tv);
        nodeBottomTv = (TextView) findView(R.id.node_bottom_tv);
        nodeContentRv = (RecyclerView) findView(R.id.node_content_rv);
        initTitle();
        // The extra is read as a String; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        String ids = getIntent().getStringExtra("celueId");
        if (!TextUtils.isEmpty(ids)){
            id = Integer.parseInt(ids);
        }

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("主节点列表");
        // The right-hand title action opens CustomerManageActivity without any extras.
        mTopBar.setRightText("权限设置", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(CustomerStatusNotifyActivity.this,CustomerManageActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {

        nodeContentRv.setLayoutManager(new LinearLayoutManager(this));
        addNoteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNoteDialog();

            }
        });
        // The adapter must exist before initData runs, because its success callback calls
        // adapter.replaceData.
        adapter = new Adapter();

        // The divider colour has zero alpha, so rows are separated by blank space rather than a
        // visible line.
        nodeContentRv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#00000000"), 0, 20));
        nodeContentRv.setAdapter(adapter);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the adapter's own list. Row edits are written into these beans, so they
                // already hold every pending change.
                singleModifyNote(adapter.getData());

            }
        });
        // Gray means no pending edits. Only the colour changes: the click listener stays active in
        // both states.
        btnCommit.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray));

    }

    @Override
    public void initData() {
        // Select request for the strategy's nodes. It is also re-run after each successful insert,
        // batch update and delete, so the list always reflects the server.
        showLoadingDialog();
        // getUser() is dereferenced directly, so a logged-in user is required here and in every
        // request below.
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.GET_STATECHANGEREMIND);
        params.addParameter("celue_id", id);
        params.addParameter("method", "select");
        params.addParameter("company_id", user.zUId);

        CL.e(TAG, "跟单子节点查询===" + params.toString());
        XHttp.get(params, NotifyResponse.class, new RequestCallBack<NotifyResponse>() {
            @Override
            public void onSuccess(NotifyResponse result) {
                // A non-empty result hides the add-node row and replaces the rows. An empty result
                // only shows that row and leaves the adapter's current rows in place.
                if (!RuleUtils.isEmptyList(result.getData())) {
                    addNoteLl.setVisibility(View.GONE);
                    mData = result.getData();
                    adapter.replaceData(result.getData());

                } else {
                    addNoteLl.setVisibility(View.VISIBLE);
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
        }, API.CELUEDETAILSNODE);

    }

    @Override
    public void refreshList(CustomerStatusNotifyResponse.DataBean datas) {

    }

    @Override
    public void editSuccess() {

    }

    private void setToast(String msg) {
        // On the first call the dialog is built with one confirm button, which dismisses it.
        if (cacheDialog == null) {
            cacheDialog = new EJAlertDialog(this);
            cacheDialog.setMessage(msg);
            cacheDialog.setButton(0, "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cacheDialog.dismiss();
                }
            });
        } else {
            cacheDialog.setMessage(msg);
        }
        cacheDialog.show();
    }
    /*
    * 添加子节点
    * */
    private void showAddNoteDialog() {
        // Each call builds a fresh helper, so the submit callback below is bound to a new dialog.
        if (addNoteDialogHelper != null) {
            addNoteDialogHelper = null;
        }
        addNoteDialogHelper = new ModifyNoteDialogHelper(this, "添加子节点", false, "");
        addNoteDialogHelper.setOnSubmitClick(new ModifyNoteDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String temp, PersonListResponse.RoleListBean roleListBean) {
                // An empty title or no chosen role shows a toast and returns without dismissing,
                // so the dialog stays open for correction.
                if (TextUtils.isEmpty(temp)) {
                    showToast("请输入有效数据");
                    return;
                }
                if (roleListBean== null) {
                    showToast("请选择对应角色");
                    return;
                }
                addNote(temp, roleListBean);
            }
        });
        addNoteDialogHelper.show();
    }

    private void addNote(String temp, PersonListResponse.RoleListBean roleListBean) {
        // Passes a null item, which commit reads only in its "update" branch.
        commit(null, "insert", temp, roleListBean);

    }

    /**
     * For "update" the request carries the item's reward, fine, warning day and node id, so item
     * must be non-null. Any other method sends the strategy id and the company id instead. In both
     * cases roleListBean is dereferenced, so it must be non-null.
     */
    private void commit(NotifyResponse.DataBean item, String method, String temp, PersonListResponse.RoleListBean roleListBean) {
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUEDETAILSNODE);
        params.addParameter("method", method);
        params.addParameter("title", temp);
        params.addParameter("roleIds", roleListBean.roleId);

        if (method.equals("update")) {
            params.addParameter("reward", item.getReward());
            params.addParameter("fine", item.getFine());
            params.addParameter("shootingday", item.getWarning_day());
             params.addParameter("NodeId", item.getCelue_detail_id());
        } else {

            // For inserts the strategy id is sent under the celue_detail_id key, together with the
            // company id.
            params.addParameter("celue_detail_id", id);
            params.addParameter("company_id", user.zUId);
        }
        CL.e(TAG, "跟单子节点查询===" + params.toString());
        XHttp.get(params, _ModifyNodeResponse.class, new RequestCallBack<_ModifyNodeResponse>() {
            @Override
            public void onSuccess(_ModifyNodeResponse result) {
                // Only Code 0 triggers a reload; any other code is dropped without a message.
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
                // Both dialogs are dismissed after every request, whether it succeeded or failed,
                // so a failed insert also closes the add dialog.
                if (addNoteDialogHelper != null)
                    addNoteDialogHelper.dismiss();
                if (modifyNoteDialogHelper != null)
                    modifyNoteDialogHelper.dismiss();
            }
        }, API.CELUEDETAILSNODE);
    }

    private void setUpdateStauts() {
        // Blue marks unsent edits; singleModifyNote sets the button back to gray after a
        // successful save.
        btnCommit.setBackground(getResources().getDrawable(R.drawable.bg_circle_blue));
    }
    /**
     * Reply shape shared by the insert, update and delete requests. Only Code is read, and 0 means
     * success.
     */
    class _ModifyNodeResponse {

        public int Code;
        public String Message;
        public String Data;

    }
    /*
    * 主节点批量操作
    * */
    private void singleModifyNote(List<NotifyResponse.DataBean> item) {
        // A null or empty list returns before the loading dialog is shown, so nothing needs
        // hiding.
        if (item == null || item.size() < 1) {
            return;
        }
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.GET_STATECHANGEREMIND);
        params.addParameter("method", "update");
        params.addParameter("company_id", user.zUId);
        params.addParameter("celue_id", id);
        // Serialises adapter.getData(), the same list the click handler passes in as item.
        params.addParameter("data", JsonUtils.objectToString(adapter.getData()));
        CL.e(TAG, "跟单子节点查询===" + params.toString());
        XHttp.get(params, _ModifyNodeResponse.class, new RequestCallBack<_ModifyNodeResponse>() {
            @Override
            public void onSuccess(_ModifyNodeResponse result) {
                if (result.Code == 0) {
                    ToastUtil.showMessage(CustomerStatusNotifyActivity.this, "更新成功");
                    // Reloads from the server, then turns the button back to gray, since no edits
                    // are pending any more.
                    initData();
                    btnCommit.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray));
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
        }, API.CELUEDETAILSNODE);

    }

    /**
     * Kept as fields so commit's onFinish can dismiss whichever dialog is open.
     */
    ModifyNoteDialogHelper modifyNoteDialogHelper;

    ModifyNoteDialogHelper addNoteDialogHelper;

    private void showModifyNoteDialog(NotifyResponse.DataBean item) {
        if (modifyNoteDialogHelper != null) {
            modifyNoteDialogHelper = null;
        }
        // Passes the item's current role ids to the helper when it is built.
        modifyNoteDialogHelper = new ModifyNoteDialogHelper(this, "编辑节点", true, item.getRole_ids());
        modifyNoteDialogHelper.setOnSubmitClick(new ModifyNoteDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String temp, PersonListResponse.RoleListBean roleListBean) {
                // With no role chosen nothing happens and the dialog stays open.
                if (roleListBean == null) {
                    return;
                }else {
                    // The new role changes only the local bean. The typed text is ignored, and
                    // nothing reaches the server until the commit button sends the whole list.
                    item.setRole_ids(roleListBean.roleId + "");
                    item.setRole_names(roleListBean.roleName);
                    setUpdateStauts();
                    adapter.notifyDataSetChanged();
                    modifyNoteDialogHelper.dismiss();
                }

            }
        });
        modifyNoteDialogHelper.show();
    }


    TextView nodetitleTv;
    TextView nodeBottomTv;

    private List<NotifyResponse.DataBean> mData = new ArrayList<>();
    Adapter adapter;
    CustomResponse.DataBean dataBean;
    DialogPopup dialogPopup;

    private void showDeleteNoteDialog(ModifyNodeResponse.DataBean item) {
        // A fresh popup is built for each delete so the confirm handler captures the current item.
        if (dialogPopup != null) {
            dialogPopup = null;
        }
        dialogPopup = new DialogPopup(this);
        dialogPopup.setTitle("温馨提示");
        dialogPopup.setContent("确认删除该项子节点？");
        dialogPopup.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request starts, so it does not stay over the loading
                // dialog.
                dialogPopup.dismiss();
                deleteNote(item);
            }
        });
        dialogPopup.showPopupWindow();

    }

    private void deleteNote(ModifyNodeResponse.DataBean item) {
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUEDETAILSNODE);


        params.addParameter("method", "delete");
        // Deletes by node id within the company; on Code 0 the list is reloaded.
        params.addParameter("NodeId", item.id);
        params.addParameter("company_id", user.zUId);
        CL.e(TAG, "跟单子节点删除===" + params.toString());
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
            }
        }, API.CELUEDETAILSNODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

    /**
     * Binds each NotifyResponse.DataBean to item_modifynode. Each counter writes its value back
     * into the bean it shows, and that bean is the same object singleModifyNote later serialises.
     */
    class Adapter extends BaseQuickAdapter<NotifyResponse.DataBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_modifynode);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final NotifyResponse.DataBean item) {
            helper.setText(R.id.title, item.getName());
            helper.setVisible(R.id.item_son, true);
            // The label shows the bean's node total. Tapping it opens ModifyNoteActivty with the
            // bean as the "DataBean" extra, so the bean must be an Intent extra type.
            helper.setText(R.id.item_son, "子节点(" + item.getNodeTotal() + ")");
            helper.setGone(R.id.item_delete_iv, false);
            helper.setText(R.id.tv_info, item.getFist_name() + "第几天后进行提醒");
            helper.setText(R.id.tv_duty, "对应角色：" + item.getRole_names());
            helper.setOnClickListener(R.id.item_son, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CustomerStatusNotifyActivity.this, ModifyNoteActivty.class);
                    intent.putExtra("DataBean", item);
                    startActivity(intent);
                }
            });
            final AmountView timeNotify = helper.getView(R.id.timeNotify);
            // Each listener is removed before setNum. A recycled row would otherwise fire its old
            // listener, write this row's value into the previous bean and mark the button blue
            // with no user edit.
            timeNotify.setOnNumberChangedListener(null);
            try {
                // The day is stored as a String: "3" shows 3, while null, "" or non-numeric text
                // falls back to 0.
                timeNotify.setNum(Integer.parseInt(item.getDay()));
            } catch (Exception e) {
                timeNotify.setNum(0);
            }
            timeNotify.setEditEnabled(true);
            timeNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // A value of 0 means the reminder fires on the same day, so the user is told
                    // so in the shared alert.
                    if (num == 0) {
                        setToast(item.getFist_name() + "当天进行提醒");
                    }
                    // Written back as a String, in the same form getDay returns, so the next bind
                    // parses it again.
                    item.setDay(num + "");
                    setUpdateStauts();
                }
            });
            final AmountView moneyNotify = helper.getView(R.id.moneyNotify);
            moneyNotify.setOnNumberChangedListener(null);
            // The fine is narrowed with an int cast for the counter, and setFine later receives
            // the counter's int value.
            moneyNotify.setNum((int) item.getFine());
            moneyNotify.setEditEnabled(true);
            moneyNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    item.setFine(num);
                    setUpdateStauts();
                }
            });
            final AmountView scopyNotify = helper.getView(R.id.scopyNotify);
            scopyNotify.setOnNumberChangedListener(null);
            // Reward and warning day go into the counters as they are and are written back
            // unchanged from onChanged.
            scopyNotify.setNum(item.getReward());
            scopyNotify.setEditEnabled(true);
            scopyNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    item.setReward(num);
                    setUpdateStauts();
                }
            });
            final AmountView scopyNotifyyj = helper.getView(R.id.scopyNotifyyj);
            scopyNotifyyj.setOnNumberChangedListener(null);
            scopyNotifyyj.setNum(item.getWarning_day());
            scopyNotifyyj.setEditEnabled(true);
            scopyNotifyyj.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    item.setWarning_day(num);
                    setUpdateStauts();
                }
            });
            ImageView item_delete_iv = helper.getView(R.id.item_delete_iv);
            ImageView item_modify_iv = helper.getView(R.id.item_modify_iv);
            item_delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            item_modify_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit icon opens the role dialog for this row's bean.
                    showModifyNoteDialog(item);
                }
            });
        }
    }
}
