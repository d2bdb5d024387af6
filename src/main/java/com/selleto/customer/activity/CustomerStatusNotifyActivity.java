/*
 * Shows and edits the reminder nodes of one strategy, whose id comes from the "celueId" intent
 * extra. initData fetches the nodes with method "select" and fills the Adapter, or shows the
 * add-node entry when the list is empty. Each row writes counter and role edits straight into its
 * DataBean and turns the commit button blue. The button then sends the whole list as JSON with
 * method "update". Inserts go through commit, and every successful call ends by running initData
 * again, so the list always shows the server's copy after a change.
 */
package com.selleto.customer.activity;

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
import com.selleto.customer.R;
import com.selleto.customer.mvp.CustomerStatusNotifyContract;
import com.selleto.customer.respone.CustomResponse;
import com.selleto.customer.respone.CustomerStatusNotifyResponse;
import com.selleto.customer.respone.ModifyNodeResponse;
import com.selleto.customer.respone.NotifyResponse;
import com.selleto.customer.utils.JsonUtils;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.ModifyNoteDialogHelper;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

public class CustomerStatusNotifyActivity extends BaseActivity implements CustomerStatusNotifyContract.View {
    ModifyNoteDialogHelper addNoteDialogHelper;
    ModifyNoteDialogHelper modifyNoteDialogHelper;
    LinearLayout addNoteLl;
    Adapter adapter;
    TextView nodetitleTv, nodeBottomTv;
    Button btnCommit;

    RecyclerView nodeContentRv;
    /**
     * Log tag passed to every CL.e call in this activity.
     */
    private String TAG = ModifyNoteActivty.class.getSimpleName();
    private List<NotifyResponse.DataBean> mData = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.ac_modifynote;
    }

    /**
     * Must run before initData, which sends id_2 as celue_id. A missing or empty extra leaves id_2
     * at 0, while text that is not a number makes Integer.parseInt throw.
     */
    @Override
    public void initVariable() {
        initTitle();
        String ids = getIntent().getStringExtra("celueId");
        if (!TextUtils.isEmpty(ids)) {
            id_2 = Integer.parseInt(ids);
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("节点编辑");
    }

    /**
     * Views are looked up by id here and not through ButterKnife fields. The commit button starts
     * gray, the same look it returns to after a successful update.
     */
    @Override
    public void initView() {
        addNoteLl = findViewById(R.id.add_note_ll);
        btnCommit = findViewById(R.id.btn_commit);
        nodetitleTv = findViewById(R.id.nodetitle_tv);
        nodeBottomTv = findViewById(R.id.node_bottom_tv);
        nodeContentRv = findViewById(R.id.node_content_rv);
        nodeContentRv.setLayoutManager(new LinearLayoutManager(this));
        addNoteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNoteDialog();
            }
        });
        adapter = new Adapter();
        // A fully transparent divider with width 0 and height 20 adds only vertical spacing
        // between rows.
        nodeContentRv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#00000000"), 0, 20));
        nodeContentRv.setAdapter(adapter);

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleModifyNote(adapter.getData());
            }
        });
        btnCommit.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray));
    }

    /**
     * Each call shows the loading dialog, and onFinish hides it whether the request succeeded or
     * failed. A non-empty result hides the add-node entry and replaces the adapter rows. An empty
     * one only makes the entry visible again.
     */
    @Override
    public void initData() {
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.GET_STATECHANGEREMIND);
        params.addParameter("celue_id", id_2);
        params.addParameter("method", "select");
        params.addParameter("company_id", user.zUId);
        CL.e(TAG, "跟单子节点查询===" + params.toString());
        XHttp.get(params, NotifyResponse.class, new RequestCallBack<NotifyResponse>() {
            @Override
            public void onSuccess(NotifyResponse result) {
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

    /**
     * Strategy id taken from the intent in initVariable, or 0 when no id was passed.
     */
    private int id_2;
    CustomResponse.DataBean dataBean;
    DialogPopup dialogPopup;
    private boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private EJAlertDialog cacheDialog;

    /**
     * The blue background is the only sign of unsaved edits. It does not enable or disable the
     * button, whose click always calls singleModifyNote.
     */
    private void setUpdateStauts() {
        btnCommit.setBackground(getResources().getDrawable(R.drawable.bg_circle_blue));
    }

    /**
     * Keeps one EJAlertDialog for the activity's whole life. The first call builds it with a
     * confirm button that dismisses it, and later calls only swap the message before showing it
     * again.
     */
    private void setToast(String msg) {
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

    /**
     * Reply shape read by the update, insert and delete callbacks. A Code of 0 is treated as
     * success, and any other value is ignored without a message.
     */
    class _ModifyNodeResponse {
        public  int Code;
        public String Message;
        public String Data;

    }


    /**
     * 提交单子
     *
     * @param item
     */
    private void singleModifyNote(List<NotifyResponse.DataBean> item) {
        // An empty or null list returns before the loading dialog is shown, so no request is sent.
        if (item == null || item.size() < 1) {
            return;
        }
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.GET_STATECHANGEREMIND);
        params.addParameter("method", "update");
        params.addParameter("company_id", user.zUId);
        params.addParameter("celue_id", id_2);
        // The whole adapter list is serialized. Every row's edited day, fine, reward, warning day
        // and role therefore goes to the server in one request.
        params.addParameter("data", JsonUtils.objectToString(adapter.getData()));
        CL.e(TAG, "跟单子节点查询===" + params.toString());
        XHttp.get(params, _ModifyNodeResponse.class, new RequestCallBack<_ModifyNodeResponse>() {
            @Override
            public void onSuccess(_ModifyNodeResponse result) {
                // After a success the list is reloaded and the button goes back to gray. Any other
                // code leaves it blue, so the edits still count as unsent.
                if (result.Code==0){
                    ToastUtil.showMessage(CustomerStatusNotifyActivity.this, "更新成功");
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
     * 显示编辑
     *
     * @param item
     */
    private void showModifyNoteDialog(final NotifyResponse.DataBean item) {
        // A fresh helper is built for every row so that the confirm callback closes over this
        // row's item.
        if (modifyNoteDialogHelper != null) {
            modifyNoteDialogHelper = null;
        }
        modifyNoteDialogHelper = new ModifyNoteDialogHelper(this, "编辑节点", true, item.getRole_ids());
        modifyNoteDialogHelper.setOnSubmitClick(new ModifyNoteDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String temp ,PersonListResponse.RoleListBean roleListBean) {
                // With no role chosen the dialog stays open and nothing changes.
                if (roleListBean == null) {
                    return;
                }
                // The edit is kept only in memory, with the role id stored as a string, until the
                // commit button sends the list.
                item.setRole_ids(""+roleListBean.roleId);
                item.setRole_names(roleListBean.roleName);
                setUpdateStauts();
                adapter.notifyDataSetChanged();
                modifyNoteDialogHelper.dismiss();
            }
        });
        modifyNoteDialogHelper.show();
    }


    /**
     * 显示Dialog
     */
    private void showAddNoteDialog() {
        // Each tap builds a new add dialog. commit dismisses it in onFinish through this field, so
        // the field must point at the dialog currently shown.
        if (addNoteDialogHelper != null) {
            addNoteDialogHelper = null;
        }
        addNoteDialogHelper = new ModifyNoteDialogHelper(this, "添加子节点", false, "");
        addNoteDialogHelper.setOnSubmitClick(new ModifyNoteDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String temp, PersonListResponse.RoleListBean roleListBean) {
                // Both checks keep the dialog open and show a toast. addNote runs only when title
                // text and a role are both present.
                if (TextUtils.isEmpty(temp)) {
                    showToast("请输入有效数据");
                    return;
                }
                if (roleListBean == null) {
                    showToast("请选择对应角色");
                    return;
                }
                addNote(temp, roleListBean);
            }
        });
        addNoteDialogHelper.show();
    }

    /**
     * 添加子节点
     *
     * @param temp
     * @param roleListBean
     */
    private void addNote(String temp, PersonListResponse.RoleListBean roleListBean) {
            // An insert has no existing item, so commit sends the strategy id and company in place
            // of node values.
            commit(null, "insert", temp, roleListBean);
    }


    /**
     * 删除dialog
     *
     * @param item
     */
    private void showDeleteNoteDialog(final ModifyNodeResponse.DataBean item) {
        // Builds a new popup each time. Its confirm button closes the popup before starting the
        // delete request.
        if (dialogPopup != null) {
            dialogPopup = null;
        }
        dialogPopup = new DialogPopup(this);
        dialogPopup.setTitle("温馨提示");
        dialogPopup.setContent("确认删除该项子节点？");
        dialogPopup.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPopup.dismiss();
                deleteNote(item);
            }
        });
        dialogPopup.showPopupWindow();
    }

    /**
     * 删除子节点
     *
     * @param item
     */
    private void deleteNote(ModifyNodeResponse.DataBean item) {
        // Sends the node id with method "delete" to the node endpoint. A Code of 0 reloads the
        // list, and any other code changes nothing on screen.
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUEDETAILSNODE);
        params.addParameter("method", "delete");
        params.addParameter("NodeId", item.id);
        params.addParameter("company_id", user.zUId);
        CL.e(TAG, "跟单子节点删除===" + params.toString());
        XHttp.get(params, _ModifyNodeResponse.class, new RequestCallBack<_ModifyNodeResponse>() {
            @Override
            public void onSuccess(_ModifyNodeResponse result) {
                if (result.Code==0){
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




    /**
     * Binds each DataBean to item_modifynode. Its listeners change the bean itself, so
     * adapter.getData() already holds every edit when the commit button sends it.
     */
    class Adapter extends BaseQuickAdapter<NotifyResponse.DataBean, BaseViewHolder> {


        public Adapter() {
            super(R.layout.item_modifynode);
        }

        @Override
        protected void convert(BaseViewHolder helper, final NotifyResponse.DataBean item) {
            helper.setText(R.id.title, item.getName());
            helper.setVisible(R.id.item_son, true);
            // The child-node count comes from getNodeTotal, for example "子节点(3)" for three child
            // nodes.
            helper.setText(R.id.item_son, "子节点(" + item.getNodeTotal() + ")");
            helper.setGone(R.id.item_delete_iv, false);
            helper.setText(R.id.tv_info, item.getFist_name() + "第几天后进行提醒");
            helper.setText(R.id.tv_duty, "对应角色：" + item.getRole_names());
            helper.setOnClickListener(R.id.item_son, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ModifyNoteActivty for this node. The bean is passed as an intent
                    // extra, which needs it to be Serializable or Parcelable.
                    Intent intent = new Intent(CustomerStatusNotifyActivity.this, ModifyNoteActivty.class);
                    intent.putExtra("DataBean", item);
                    startActivity(intent);
                }
            });
            AmountView timeNotify = helper.getView(R.id.timeNotify);
            // The old listener is removed before setNum. A recycled holder would otherwise still
            // carry the previous row's listener, and a change fired during binding could write
            // into that other bean and turn the button blue.
            timeNotify.setOnNumberChangedListener(null);
            try {
                // The day is stored as text. "3" shows 3, while an empty, null or non-numeric
                // value shows 0.
                timeNotify.setNum(Integer.parseInt(item.getDay()));
            } catch (Exception e) {
                timeNotify.setNum(0);
            }
            timeNotify.setEditEnabled(true);
            timeNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // A count of 0 means the reminder fires on the same day as the first step, and
                    // the shared alert dialog tells the user so.
                    if (num == 0) {
                        setToast(item.getFist_name() + "当天进行提醒");
                    }
                    // The counter value is saved back as a string so it matches getDay's text
                    // format.
                    item.setDay(num + "");
                    setUpdateStauts();
                }
            });
            AmountView moneyNotify = helper.getView(R.id.moneyNotify);
            moneyNotify.setOnNumberChangedListener(null);
            // getFine is cast to int before it is set on the counter. The fine counter stores its
            // whole-number count back through setFine.
            moneyNotify.setNum((int) item.getFine());
            moneyNotify.setEditEnabled(true);
            moneyNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    item.setFine(num);
                    setUpdateStauts();
                }
            });
            AmountView scopyNotify = helper.getView(R.id.scopyNotify);
            scopyNotify.setOnNumberChangedListener(null);
            // Reward and warning-day counters follow the same pattern: drop the old listener, set
            // the stored value, then attach a listener that writes back and marks the list as
            // changed.
            scopyNotify.setNum(item.getReward());
            scopyNotify.setEditEnabled(true);
            scopyNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    item.setReward(num);
                    setUpdateStauts();
                }
            });
            //预警天数修改
            AmountView scopyNotifyyj = helper.getView(R.id.scopyNotifyyj);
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
            // Role edits made here also stay local until the commit button is pressed.
            item_modify_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //编辑
                    showModifyNoteDialog(item);
                }
            });
        }
    }


    /**
     * 添加删除更新操作
     * method:
     * insert  添加
     * update  更新
     */

    private void commit(final NotifyResponse.DataBean item, String method, String temp, PersonListResponse.RoleListBean roleListBean) {
        // roleListBean is read without a check, so callers must pass a non-null role.
        // showAddNoteDialog makes sure of this before addNote is called.
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUEDETAILSNODE);
        params.addParameter("method", method);
        params.addParameter("title", temp);
        params.addParameter("roleIds", roleListBean.roleId);

        // An update takes its values and node id from the item. Any other method sends the
        // strategy id and company instead.
        if (method.equals("update")) {
            // Only the update branch reads item, so item may be null for any other method.
            params.addParameter("reward", item.getReward());
            params.addParameter("fine", item.getFine());
            params.addParameter("shootingday", item.getWarning_day());
            params.addParameter("NodeId", item.getCelue_detail_id());
        } else {
            params.addParameter("celue_detail_id", id_2);
            params.addParameter("company_id", user.zUId);
        }
        CL.e(TAG, "跟单子节点查询===" + params.toString());
        XHttp.get(params, _ModifyNodeResponse.class, new RequestCallBack<_ModifyNodeResponse>() {
            @Override
            public void onSuccess(_ModifyNodeResponse result) {
                // A Code of 0 reloads the list from the server, and the new or changed node then
                // appears in the adapter.
                if (result.Code==0){
                    initData();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                // Runs after success and after failure alike. Either way the loading dialog is
                // hidden and any open add or edit dialog is closed, so a failed insert drops the
                // text the user typed.
                hindLoadingDialog();
                if (addNoteDialogHelper != null) {
                    addNoteDialogHelper.dismiss();
                }
                if (modifyNoteDialogHelper != null) {
                    modifyNoteDialogHelper.dismiss();
                }
            }
        }, API.CELUEDETAILSNODE);
    }


}
