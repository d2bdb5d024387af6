/*
 * An Android screen that lists the child nodes of one parent node and lets the user add, edit,
 * delete and tune each of them. The parent node comes from the intent and is kept in dataBean;
 * initView, initData, inserts and every row label read it. initData loads the nodes with a
 * "select" request and fills the adapter. The add and edit dialogs go through commit, and the
 * delete popup goes through deleteNote; both reload the list when the server answers Code 0.
 * Counter changes inside a row go out at once as an "update" from singleModifyNote and do not
 * reload the list. Every request goes to the same endpoint, and its "method" parameter picks the
 * operation.
 */
package com.selleto.customer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.selleto.customer.respone.ModifyNodeResponse;
import com.selleto.customer.respone.NotifyResponse;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.ModifyPersonDialogHelper;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

public class ModifyNoteActivty extends BaseActivity
{
    /**
     * Used as the log tag for each request that is printed before it is sent.
     */
    private String TAG = ModifyNoteActivty.class.getSimpleName();
    Button btnCommit;
    TextView nodetitle_tv;
    LinearLayout add_note_ll;

    RecyclerView node_content_rv;
    /**
     * The same adapter instance stays in place; initData only swaps its data, so rows keep the
     * listeners bound in convert.
     */
    Adapter adapter;
    /**
     * The parent node read from the "DataBean" extra. It is used without a null check, so the
     * screen expects that extra to be present.
     */
    NotifyResponse.DataBean dataBean;
    /**
     * Holds the most recent alert so that its own button can dismiss it; each setToast call
     * replaces it.
     */
    private EJAlertDialog cacheDialog;

    @Override
    public int getLayoutResId()
    {
        return R.layout.ac_modifynote;
    }

    @Override
    public void initVariable()
    {
        // The title bar is set up here along with the intent data, before the views and the first
        // load.
        initTitle();
        dataBean = (NotifyResponse.DataBean)
                getIntent().getSerializableExtra("DataBean");
    }

    @Override
    protected void initTitle()
    {
        super.initTitle();
        mTopBar.setText("子节点编辑");
        // This add button opens the same dialog as the empty-state row.
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener()
        {
            @Override
            public void onClick()
            {
                showAddNoteDialog();
            }
        });
    }

    /**
     * Despite the name, this shows a modal alert with a single confirm button rather than a
     * transient toast. It is used when the shooting-day counter reaches 0.
     */
    private void setToast(String msg)
    {
        cacheDialog = new EJAlertDialog(this);
        cacheDialog.setMessage(msg);
        cacheDialog.setButton(0, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cacheDialog.dismiss();
            }
        });
        cacheDialog.show();
    }

    @Override
    public void initView()
    {
        btnCommit = (Button) findView(R.id.btn_commit);
        nodetitle_tv = (TextView) findView(R.id.nodetitle_tv);
        add_note_ll = (LinearLayout) findView(R.id.add_note_ll);
        node_content_rv = (RecyclerView) findView(R.id.node_content_rv);
        // The commit button stays hidden because every change is sent right away by the dialogs or
        // the counters.
        btnCommit.setVisibility(View.GONE);
        nodetitle_tv.setText("主节点名称: " + dataBean.getName());

        node_content_rv.setLayoutManager(new LinearLayoutManager(this));

        // The empty-state row that offers to add a node; initData shows it only when the server
        // returns no nodes.
        add_note_ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showAddNoteDialog();
            }
        });

        adapter = new Adapter();
        // A transparent decoration with zero width and height 20, so it only adds spacing between
        // the rows.
        node_content_rv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#00000000"), 0, 20));
        node_content_rv.setAdapter(adapter);
    }

    @Override
    public void initData()
    {
        // The loading dialog opened here is closed in onFinish.
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUEDETAILSNODE);
        params.addParameter("method", "select");
        params.addParameter("company_id", user.zUId);
        // The child nodes are looked up by the parent's first detail id within the current user's
        // company.
        params.addParameter("celue_detail_id", dataBean.getFist_detail_id());
        CL.e(TAG, "跟单子节点查询===" + params.toString());
        XHttp.get(params, ModifyNodeResponse.class, new RequestCallBack<ModifyNodeResponse>()
        {
            @Override
            public void onSuccess(ModifyNodeResponse result)
            {
                // When nodes are present, the empty-state row is hidden and the list shows them.
                if (!RuleUtils.isEmptyList(result.Data))
                {
                    add_note_ll.setVisibility(View.GONE);
                    adapter.replaceData(result.Data);
                } else
                {
                    // The list is replaced with an empty one rather than left as is, so a node
                    // deleted last does not stay on screen.
                    adapter.replaceData(new ArrayList<ModifyNodeResponse.DataBean>());
                    add_note_ll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo)
            {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish()
            {
                hindLoadingDialog();
            }
        }, API.CELUEDETAILSNODE);
    }

    /**
     * The dialog helpers are kept as fields so that commit's onFinish can close whichever dialog
     * submitted.
     */
    ModifyPersonDialogHelper addNoteDialogHelper;
    ModifyPersonDialogHelper modifyNoteDialogHelper;
    DialogPopup dialogPopup;
    private void showAddNoteDialog()
    {
        if(addNoteDialogHelper!=null)
        {
            addNoteDialogHelper = null;
        }
        // A new add dialog is built on each call, with an empty title and no preselected role ids.
        addNoteDialogHelper =  new ModifyPersonDialogHelper(this, "添加子节点", "", "");
        addNoteDialogHelper.setOnSubmitClick(new ModifyPersonDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String temp, List<PersonListResponse.RoleListBean> item) {
                // An insert has no existing node, so item is null and commit takes the parent from
                // dataBean.
                commit(null,"insert",temp,item);
            }
        });
        addNoteDialogHelper.show();
    }

    private void addNote(String temp,List<PersonListResponse.RoleListBean> listBeen) {

        commit(null,"insert",temp,listBeen);

    }

    /**
     * Builds an "insert" or "update" request from the dialog's title and roles. item is
     * dereferenced only for "update", so it may be null for "insert". listBeen is iterated without
     * a check and must not be null.
     */
    private void commit(final ModifyNodeResponse.DataBean item, String method, String temp, List<PersonListResponse.RoleListBean> listBeen) {
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUEDETAILSNODE);
        params.addParameter("method", method);
        params.addParameter("title", temp);
        String shejishiStr = "";
        // Joins the role ids with commas and adds no trailing comma. For example, ids 3, 7 and 9
        // give "3,7,9", and an empty list gives "".
        for (int i = 0; i < listBeen.size(); i++) {
            PersonListResponse.RoleListBean roleListBean = listBeen.get(i);
            if (i == listBeen.size() - 1) {
                shejishiStr = shejishiStr + roleListBean.roleId;
            } else {
                shejishiStr = shejishiStr + roleListBean.roleId + ",";
            }
        }
        params.addParameter("roleIds", shejishiStr);
        // An update keeps the node's current reward, fine, shootingday and warning_day and
        // identifies it by NodeId. An insert instead attaches the parent detail id and the company
        // id.
        if(method.equals("update")){

            params.addParameter("reward", item.reward);
            params.addParameter("fine", item.fine);
            params.addParameter("shootingday", item.shootingday);
            params.addParameter("NodeId", item.id);
            params.addParameter("warning_day", item.warning_day);
        }else{
            params.addParameter("celue_detail_id", dataBean.getFist_detail_id());
            params.addParameter("company_id", user.zUId);
        }


        CL.e(TAG, "跟单子节点查询===" + params.toString());
        XHttp.get(params, _ModifyNodeResponse.class, new RequestCallBack<_ModifyNodeResponse>()
        {
            @Override
            public void onSuccess(_ModifyNodeResponse result)
            {
                // Only Code 0 triggers a reload. Any other code leaves the list unchanged and
                // shows no message.
                if (result.Code == 0)
                {
                    initData();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo)
            {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish()
            {
                hindLoadingDialog();
                // Both dialogs are closed after any outcome, whichever of them started the
                // request.
                if(addNoteDialogHelper!=null)addNoteDialogHelper.dismiss();
                if(modifyNoteDialogHelper!=null)modifyNoteDialogHelper.dismiss();
            }
        }, API.CELUEDETAILSNODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // ButterKnife binding runs after super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * The reply shape for write requests (update, insert, delete); the callbacks read only Code.
     */
    class _ModifyNodeResponse
    {
        public int Code;
        public String Message;
        public String Data;
    }

    /**
     * Shows one row per child node. Each row has counters that write straight into its DataBean
     * and then send the whole node to the server.
     */
    public class Adapter extends BaseQuickAdapter<ModifyNodeResponse.DataBean, BaseViewHolder>
    {

        public Adapter()
        {
            super(R.layout.item_son_modifynode);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ModifyNodeResponse.DataBean item)
        {
            helper.setText(R.id.title, item.title);
            helper.setVisible(R.id.ly_phone_num,true);
            // The row labels name the parent, so they depend on dataBean as well as on the row's
            // item.
            helper.setText(R.id.tv_info,dataBean.getFist_name()+"第几天后进行拍摄");
            helper.setText(R.id.tv_duty,"对应角色："+item.role_names);
            helper.setText(R.id.tv_unit,"元/张");
            helper.setVisible(R.id.ly_videoFineNotify,true);
            helper.setVisible(R.id.ly_durationNotify,true);
            AmountView timeNotify = helper.getView(R.id.timeNotify);
            // The listener is removed before setNum and added back after it. This keeps the value
            // loaded for this row from reaching a listener still bound to the item this recycled
            // view showed earlier.
            timeNotify.setOnNumberChangedListener(null);
            timeNotify.setNum(item.shootingday);
            timeNotify.setEditEnabled(true);
            timeNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener()
            {
                @Override
                public void onChanged(int num)
                {
                    // At 0 days an alert says shooting happens on the parent's own day; the value
                    // is still saved.
                    if (num == 0)
                    {
                        setToast(dataBean.getFist_name()+"当天进行拍摄");
                    }
                    // The item in the adapter's list is changed in place before sending, so the
                    // row keeps the new value without a reload.
                    item.shootingday = num;
                    singleModifyNote(item);
                }
            });
            AmountView phoneNum = helper.getView(R.id.phone_num);
            phoneNum.setOnNumberChangedListener(null);
            phoneNum.setNum(item.photonum);
            phoneNum.setEditEnabled(true);
            phoneNum.setOnNumberChangedListener(new AmountView.OnNumberChangedListener()
            {
                @Override
                public void onChanged(int num)
                {
                    item.photonum = num;
                    singleModifyNote(item);
                }
            });

            AmountView moneyNotify = helper.getView(R.id.moneyNotify);
            moneyNotify.setOnNumberChangedListener(null);
            // fine is narrowed to int for the counter, and the int chosen by the user is written
            // back into it.
            moneyNotify.setNum((int) item.fine);
            moneyNotify.setEditEnabled(true);
            moneyNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener()
            {
                @Override
                public void onChanged(int num)
                {
                    item.fine = num;
                    singleModifyNote(item);
                }
            });
            AmountView scopyNotify = helper.getView(R.id.scopyNotify);
            scopyNotify.setOnNumberChangedListener(null);
            scopyNotify.setNum(item.reward);
            scopyNotify.setEditEnabled(true);
            scopyNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener()
            {
                @Override
                public void onChanged(int num)
                {
                    item.reward = num;
                    singleModifyNote(item);
                }
            });

            AmountView scopyNotifyyj = helper.getView(R.id.scopyNotifyyj);
            scopyNotifyyj.setOnNumberChangedListener(null);
            // The warning-day counter follows the same detach, set, reattach pattern as the
            // counters above.
            scopyNotifyyj.setNum(item.warning_day);
            scopyNotifyyj.setEditEnabled(true);
            scopyNotifyyj.setOnNumberChangedListener(new AmountView.OnNumberChangedListener()
            {
                @Override
                public void onChanged(int num)
                {
                    item.warning_day = num;
                    singleModifyNote(item);
                }
            });

            // 需求时长
            AmountView VideoDemandDuration = helper.getView(R.id.durationNotify);
            VideoDemandDuration.setOnNumberChangedListener(null);
            VideoDemandDuration.setNum(item.videodemandduration);
            VideoDemandDuration.setEditEnabled(true);
            VideoDemandDuration.setOnNumberChangedListener(new AmountView.OnNumberChangedListener()
            {
                @Override
                public void onChanged(int num)
                {
                    item.videodemandduration = num;
                    singleModifyNote(item);
                }
            });
            // 工单提示天时长罚款
            AmountView VideoFine =  helper.getView(R.id.videoFineNotify);
            VideoFine.setOnNumberChangedListener(null);
            VideoFine.setNum(item.videofine);
            VideoFine.setEditEnabled(true);
            VideoFine.setOnNumberChangedListener(new AmountView.OnNumberChangedListener()
            {
                @Override
                public void onChanged(int num)
                {
                    item.videofine = num;
                    singleModifyNote(item);
                }
            });




            // These are the delete and edit icons. Each one captures this row's item for its
            // dialog.
            ImageView item_delete_iv = helper.getView(R.id.item_delete_iv);
            ImageView item_modify_iv = helper.getView(R.id.item_modify_iv);
            item_delete_iv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showDeleteNoteDialog(item);
                }
            });
            item_modify_iv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    showModifyNoteDialog(item);
                }
            });
        }
    }

    /**
     * Sends an "update" carrying every editable field of one node, including the role_ids it
     * already has. Unlike commit, it adds no company id. Each counter change starts its own
     * request and its own loading dialog.
     */
    private void singleModifyNote(ModifyNodeResponse.DataBean item) {
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUEDETAILSNODE);
        params.addParameter("method", "update");
        params.addParameter("title", item.title);
        params.addParameter("roleIds", item.role_ids);
        params.addParameter("reward", item.reward);
        params.addParameter("fine", item.fine);
        params.addParameter("shootingday", item.shootingday);
        params.addParameter("NodeId", item.id);
        params.addParameter("warning_day", item.warning_day);
        params.addParameter("photonum", item.photonum);
        params.addParameter("VideoDemandDuration", item.videodemandduration);
        params.addParameter("VideoFine", item.videofine);
        CL.e(TAG, "跟单子节点查询===" + params.toString());
        XHttp.get(params, _ModifyNodeResponse.class, new RequestCallBack<_ModifyNodeResponse>()
        {
            // Nothing is done on success: the row already shows the value that was sent, and the
            // list is not reloaded.
            @Override
            public void onSuccess(_ModifyNodeResponse result)
            {

            }

            @Override
            public void onError(FailedReason reason, String errorInfo)
            {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish()
            {
                hindLoadingDialog();
            }
        }, API.CELUEDETAILSNODE);
    }

    private void showModifyNoteDialog(final ModifyNodeResponse.DataBean item) {
        String role_ids = item.role_ids;
        if(modifyNoteDialogHelper!=null)
        {
            modifyNoteDialogHelper = null;
        }
        // The dialog opens filled with the node's current title and role ids; confirming sends an
        // "update" through commit with this item.
        modifyNoteDialogHelper =  new ModifyPersonDialogHelper(this, "编辑子节点", item.title, item.role_ids);
        modifyNoteDialogHelper.setOnSubmitClick(new ModifyPersonDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String temp, List<PersonListResponse.RoleListBean> itemlist) {
                commit(item,"update",temp,itemlist);
            }
        });
        modifyNoteDialogHelper.show();
    }

    /**
     * The confirm button closes the popup first and then starts the delete.
     */
    private void showDeleteNoteDialog(final ModifyNodeResponse.DataBean item) {
        if(dialogPopup!=null)
        {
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
     * Deletes the node by NodeId within the user's company. On Code 0 the reload shows the
     * empty-state row if no node is left.
     */
    private void deleteNote(ModifyNodeResponse.DataBean item) {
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
                if (result.Code == 0)
                {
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
     * A single-choice list of roles. It tracks the chosen role in selectedRole and reports each
     * new choice to the listener. The constructor takes datas.get(0) as the initial choice, so
     * datas must not be empty.
     */
    static class RoleAdapter extends CommonAdapter<PersonListResponse.RoleListBean>
    {

        PersonListResponse.RoleListBean selectedRole = null;
        OnRoleSelectedListener onRoleSelectedListener;

        public RoleAdapter(Context context, List<PersonListResponse.RoleListBean> datas,
                           OnRoleSelectedListener onRoleSelectedListener)
        {
            super(context, datas);
            selectedRole = datas.get(0);
            this.onRoleSelectedListener = onRoleSelectedListener;

        }

        @Override
        public void bindData(ViewHolder holder, final PersonListResponse.RoleListBean item)
        {
            TextView tvRole = holder.getView(R.id.tv_role);
            tvRole.setSelected(item.isSelected);
            tvRole.setText(item.roleName);
            tvRole.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping the role that is already chosen returns early, and the listener is
                    // not called.
                    if (item.equals(selectedRole))
                    {
                        return;
                    }

                    // The selected flag moves from the old role to the tapped one, and a full
                    // redraw updates both rows before the listener is told.
                    selectedRole.isSelected = false;
                    item.isSelected = true;
                    selectedRole = item;
                    notifyDataSetChanged();
                    onRoleSelectedListener.onSelected(item);
                }
            });

        }

        @Override
        public int getLayoutId()
        {
            return R.layout.item_role;
        }

        /**
         * The callback that receives each newly chosen role.
         */
        interface OnRoleSelectedListener
        {
            void onSelected(PersonListResponse.RoleListBean role);
        }

    }
}
