/*
 * Shows the child nodes of one shooting-strategy detail and lets the user add, edit, delete and
 * tune them through requests to API.CELUEDETAILSNODE. initVariable reads the main node from the
 * host activity's intent, and initView wires up the list and the add row. initData then queries
 * the nodes with method "select" and fills the adapter. Each switch or number box in a row changes
 * its item and sends the whole item with method "update". Dialog submits go through commit with
 * "insert" or "update", and a successful insert, edit or delete calls initData again so the list
 * is reloaded from the server.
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
import android.widget.CompoundButton;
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
import com.kyleduo.switchbutton.SwitchButton;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.permission.ModifyNodeResponse;
import com.daltavia.app.modules.found.permission.ModifyNoteActivty;
import com.selleto.customer.respone.NotifyResponse;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

/**
 * 拍摄节点
 */
public class ShootingNodeFragment extends BaseFragment{

    /**
     * Bound by ShootingNodeFragment_ViewBinding. initView hides it because every change on this
     * screen is sent to the server as soon as it happens.
     */
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.nodetitle_tv)
    TextView nodetitle_tv;
    @BindView(R.id.add_note_ll)
    LinearLayout add_note_ll;
    @BindView(R.id.node_content_rv)
    RecyclerView node_content_rv;
    /**
     * setToast creates a new alert each time. This field lets the alert's button listener dismiss
     * that same instance.
     */
    private EJAlertDialog cacheDialog;
    private String TAG = ModifyNoteActivty.class.getSimpleName();
    /**
     * Main node read from the host intent. getFist_detail_id scopes the select and insert
     * requests, and getFist_name labels each row. initVariable must set it before initView and the
     * adapter use it.
     */
    NotifyResponse.DataBean dataBean;
    DialogPopup dialogPopup;
    /**
     * Host activity captured in onAttach. It supplies the intent, the layout manager context and
     * the context of every dialog.
     */
    Activity mActivity;
    Adapter adapter;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the attaching context to be an Activity; any other Context throws
        // ClassCastException.
        mActivity= (Activity) context;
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
        // getSerializableExtra returns null when the extra is absent, and initView dereferences
        // dataBean right away. The host must therefore put a NotifyResponse.DataBean under
        // "DataBean".
        dataBean =
                (NotifyResponse.DataBean) mActivity.getIntent().getSerializableExtra("DataBean");
    }

    @Override
    public void initView() {
        btnCommit.setVisibility(View.GONE);
        // Title label prefixed with the main node's name.
        nodetitle_tv.setText("主节点名称: "+dataBean.getName());
        node_content_rv.setLayoutManager(new LinearLayoutManager(mActivity));
        add_note_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddNoteDialog();
            }
        });

        adapter=new Adapter();
        // A fully transparent divider, so the decoration only adds spacing between rows.
        node_content_rv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#00000000"), 0, 20));
        node_content_rv.setAdapter(adapter);
    }

    /**
     * Loads every child node of the main node and replaces the adapter's list. It runs once at
     * start and again after each successful insert, edit or delete, so edits made elsewhere are
     * overwritten by server data.
     */
    @Override
    public void initData() {
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();
        // The query is scoped by the user's company id and the main node's first detail id.
        RequestParams params = new RequestParams(API.CELUEDETAILSNODE);
        params.addParameter("method","select");
        params.addParameter("company_id",user.zUId);
        params.addParameter("celue_detail_id",dataBean.getFist_detail_id());

        CL.e(TAG,"跟单子节点查询==="+params.toString());
        XHttp.get(params, ModifyNodeResponse.class, new RequestCallBack<ModifyNodeResponse>() {
            @Override
            public void onSuccess(ModifyNodeResponse result) {
                // If nodes exist, the add row is hidden and the list is replaced. If none exist,
                // the list is cleared and the add row is shown, so inside this fragment adding is
                // offered only when the list is empty.
                if (!RuleUtils.isEmptyList(result.Data)) {
                    add_note_ll.setVisibility(View.GONE);
                    adapter.replaceData(result.Data);
                }else{
                    adapter.replaceData(new ArrayList<>());
                    add_note_ll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // On error the current list stays as it was and only a toast with the reason and
                // details appears.
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                // Runs after either success or error, so the loading indicator always closes.
                hindLoadingDialog();
            }
        }, API.CELUEDETAILSNODE);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Saves one row by sending every field of the item with method "update", keyed by NodeId. Each
     * control in the row calls this after writing its new value into the item. The reply is not
     * checked and the list is not reloaded, because the local item already holds the new value.
     */
    private void singleModifyNote(ModifyNodeResponse.DataBean item){
        UserResponse.UserInfoBean user = UserHelper.getUser();
        RequestParams params = new RequestParams(API.CELUEDETAILSNODE);
        params.addParameter("method","update");
        params.addParameter("title",item.title);
        params.addParameter("roleIds",item.role_ids);
        params.addParameter("reward",item.reward);
        params.addParameter("fine",item.fine);
        params.addParameter("shootingday",item.shootingday);
        params.addParameter("NodeId",item.id);
        params.addParameter("warning_day",item.warning_day);

        // Photo count, the video fields and isCase are sent only by this per-row save. The update
        // built in commit omits them.
        params.addParameter("photonum",item.photonum);
        params.addParameter("VideoDemandDuration",item.videodemandduration);
        params.addParameter("VideoFine",item.videofine);

        params.addParameter("isCase",item.isCase);

        CL.e(TAG,"跟单子节点查询==="+params.toString());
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
        }, API.CELUEDETAILSNODE);


    }

    /**
     * Reply shape for the update, insert and delete calls. Only Code is read, and 0 counts as
     * success.
     */
    class _ModifyNodeResponse{
        public int Code;
        public String Message;
        public String Data;
    }

    /**
     * Asks for confirmation. Only the confirm button goes on to deleteNote for the captured item.
     */
    private void showDeleteNoteDialog(final ModifyNodeResponse.DataBean item){
        if (dialogPopup!=null){
            dialogPopup=null;
        }

        dialogPopup = new DialogPopup(mActivity);
        dialogPopup.setTitle("温馨提示");
        dialogPopup.setContent("确认删除该项子节点？");
        dialogPopup.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the request starts, so it does not stay over the
                // loading indicator.
                dialogPopup.dismiss();
                deleteNote(item);
            }
        });
        dialogPopup.showPopupWindow();
    }

    /**
     * Deletes one node by NodeId within the user's company. When Code is 0 it reloads the list.
     * Any other code leaves the list unchanged and shows no message.
     */
    private void deleteNote(final ModifyNodeResponse.DataBean item) {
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
     * Kept in a field so that commit's onFinish can dismiss the edit dialog.
     */
    ModifyPersonDialogHelper modifyNoteDialogHelper;
    /**
     * Opens the edit dialog prefilled with the node's title and role ids. On confirm, commit sends
     * "update" with the new title and roles, and the remaining fields are taken from the item.
     */
    private void showModifyNoteDialog(final ModifyNodeResponse.DataBean item){
        String role_ids=item.role_ids;
        if (modifyNoteDialogHelper!=null){
            modifyNoteDialogHelper=null;
        }
        modifyNoteDialogHelper = new ModifyPersonDialogHelper(mActivity, "编辑子节点",item.title,item.role_ids);
        modifyNoteDialogHelper.setOnSubmitClick(new ModifyPersonDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String title, List<PersonListResponse.RoleListBean> item1) {
                commit(item,"update",title,item1);
            }
        });
        modifyNoteDialogHelper.show();

    }



    /**
     * Sends an insert or update for a node's title and roles. For "update", the item's reward,
     * fine, shootingday, id and warning_day are added, so item must not be null. For any other
     * method, the main node's detail id and the company id are added instead, which is why insert
     * passes a null item.
     */
    private void commit(final ModifyNodeResponse.DataBean item,String method,String title,List<PersonListResponse.RoleListBean>
            item1) {
        showLoadingDialog();
        UserResponse.UserInfoBean user = UserHelper.getUser();

        RequestParams params = new RequestParams(API.CELUEDETAILSNODE);
        params.addParameter("method",method);
        params.addParameter("title",title);
        String shejishiStr="";
        // Joins the selected role ids with commas and no trailing comma. For example, roles 3, 7
        // and 9 give "3,7,9", one role 5 gives "5", and an empty list leaves "".
        for (int i = 0; i <item1.size(); i++) {
            PersonListResponse.RoleListBean roleListBean = item1.get(i);
            if (i==item1.size()-1){
                shejishiStr=shejishiStr+roleListBean.roleId;
            }else{
                shejishiStr=shejishiStr+roleListBean.roleId+",";
            }
        }

        params.addParameter("roleIds",shejishiStr);

        if (method.equals("update")){
            params.addParameter("reward",item.reward);
            params.addParameter("fine",item.fine);
            params.addParameter("shootingday",item.shootingday);
            params.addParameter("NodeId",item.id);
            params.addParameter("warning_day",item.warning_day);
        }else{
            params.addParameter("celue_detail_id",dataBean.getFist_detail_id());
            params.addParameter("company_id",user.zUId);
        }

        CL.e(TAG,"跟单子节点查询==="+params.toString());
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

            // Both dialogs are dismissed whether the request succeeded or failed. The list is
            // reloaded only when Code is 0, in onSuccess.
            @Override
            public void onFinish() {
                hindLoadingDialog();
                if (addNoteDialogHelper!=null){
                    addNoteDialogHelper.dismiss();
                }
                if (modifyNoteDialogHelper!=null){
                    modifyNoteDialogHelper.dismiss();
                }

            }
        }, API.CELUEDETAILSNODE);
    }
    /**
     * Shows a modal alert whose single confirm button closes it. It is used to explain a shooting
     * day of 0.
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

    /**
     * Kept in a field so that commit's onFinish can dismiss the add dialog.
     */
    ModifyPersonDialogHelper addNoteDialogHelper;

    /**
     * Opens an empty add dialog. On confirm, commit sends "insert" with a null item, so the parent
     * ids come from dataBean.
     */
    public void showAddNoteDialog() {
        if (addNoteDialogHelper!=null){
            addNoteDialogHelper=null;
        }
        addNoteDialogHelper = new ModifyPersonDialogHelper(mActivity, "添加子节点","","");
        addNoteDialogHelper.setOnSubmitClick(new ModifyPersonDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String title, List<PersonListResponse.RoleListBean> item) {
                commit(null,"insert",title,item);
            }
        });
        addNoteDialogHelper.show();
    }


    /**
     * Binds one card per child node. Each control writes its value straight into its item and then
     * calls singleModifyNote. The adapter's list therefore stays the local record of edited values
     * until initData replaces it.
     */
    public class Adapter extends BaseQuickAdapter<ModifyNodeResponse.DataBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_son_modifynode);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ModifyNodeResponse.DataBean item) {
            helper.setText(R.id.title,item.title);
            helper.setVisible(R.id.ly_phone_num,true);
            // The hint is built from the main node's name, not the child's.
            helper.setText(R.id.tv_info,dataBean.getFist_name()+"第几天后进行拍摄");
            helper.setText(R.id.tv_duty,"对应角色："+item.role_names);//角色名称  根据角色ID
            helper.setText(R.id.tv_unit,"元/张");

            helper.setVisible(R.id.ly_videoFineNotify,true);//首版视频罚款
            helper.setVisible(R.id.ly_durationNotify,true);//视频时长限制

            // setCheckedImmediatelyNoEvent sets the state without firing a listener, so binding a
            // recycled row sends no update. isCase 0 means off, and any other value means on.
            SwitchButton sbCaseNode= helper.getView(R.id.sbCaseNode);//案例节点
            if (item.isCase==0){
                sbCaseNode.setCheckedImmediatelyNoEvent(false);
            }else{
                sbCaseNode.setCheckedImmediatelyNoEvent(true);
            }

            // Maps on to 1 and off to 0, then saves the whole item.
            sbCaseNode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        item.isCase=1;
                    }else{
                        item.isCase=0;
                    }
                    singleModifyNote(item);
                }
            });


            AmountView timeNotify = helper.getView(R.id.timeNotify);//拍摄时间
            // Clearing the listener before setNum means a listener left over from a recycled row
            // cannot fire for this programmatic value. Every number box below repeats this order.
            timeNotify.setOnNumberChangedListener(null);
            timeNotify.setNum(item.shootingday);
            timeNotify.setEditEnabled(true);
            timeNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int curNum) {
                    // Shooting day 0 shows an alert saying shooting happens on the main node's own
                    // day, and the 0 is still saved.
                    if (curNum==0){
                        setToast(dataBean.getFist_name()+"当天进行拍摄");
                    }
                    item.shootingday=curNum;
                    singleModifyNote(item);
                }
            });


            AmountView phoneNum = helper.getView(R.id.phone_num);//照片数量
            phoneNum.setOnNumberChangedListener(null);
            phoneNum.setNum(item.photonum);
            phoneNum.setEditEnabled(true);
            phoneNum.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int curNum) {
                    item.photonum=curNum;
                    singleModifyNote(item);
                }
            });

            AmountView moneyNotify = helper.getView(R.id.moneyNotify);//拍摄扣款
            moneyNotify.setOnNumberChangedListener(null);
            // fine is narrowed to int for display. A stored fine of 12.5 shows as 12, and any
            // change then stores the whole number.
            moneyNotify.setNum((int)item.fine);
            moneyNotify.setEditEnabled(true);
            moneyNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int curNum) {
                    item.fine=curNum;
                    singleModifyNote(item);
                }
            });


            AmountView scopyNotify = helper.getView(R.id.scopyNotify);//奖励
            scopyNotify.setOnNumberChangedListener(null);
            scopyNotify.setNum(item.reward);
            scopyNotify.setEditEnabled(true);
            scopyNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int curNum) {
                    item.reward=curNum;
                    singleModifyNote(item);
                }
            });

            AmountView scopyNotifyyj = helper.getView(R.id.scopyNotifyyj);//预警
            scopyNotifyyj.setOnNumberChangedListener(null);
            scopyNotifyyj.setNum(item.warning_day);
            scopyNotifyyj.setEditEnabled(true);
            scopyNotifyyj.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int curNum) {
                    item.warning_day=curNum;
                    singleModifyNote(item);
                }
            });

            AmountView VideoDemandDuration = helper.getView(R.id.durationNotify);//视频时长限制
            VideoDemandDuration.setOnNumberChangedListener(null);
            VideoDemandDuration.setNum(item.videodemandduration);
            VideoDemandDuration.setEditEnabled(true);
            VideoDemandDuration.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int curNum) {
                    item.videodemandduration=curNum;
                    singleModifyNote(item);
                }
            });

            AmountView VideoFine = helper.getView(R.id.videoFineNotify);//首版视频罚款
            VideoFine.setOnNumberChangedListener(null);
            VideoFine.setNum(item.videofine);
            VideoFine.setEditEnabled(true);
            VideoFine.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int curNum) {
                    item.videofine=curNum;
                    singleModifyNote(item);
                }
            });


            //删除、编辑
            ImageView item_delete_iv = helper.getView(R.id.item_delete_iv);
            ImageView item_modify_iv = helper.getView(R.id.item_modify_iv);
            // The delete and edit icons open the confirm dialog and the edit dialog for this row's
            // item.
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

}
