/*
 * Shows and edits the list of follow-up nodes that belong to the strategy whose id comes in the
 * launching intent. Every server call goes to API.GET_DOCUMENTARY_NODE_LIST. Each call sets a
 * method parameter (select, insert, delete or update) and an MD5 sign built from the same
 * parameters in alphabetical order, wrapped in "CRM_KEY". onResume always reloads through
 * getNetData, which refills the shared data list and the list's adapter, and insert, delete and
 * update reload again after success. Row taps and the swipe menu open ModifyNoteActivty or ask
 * before deleting, and both confirm buttons submit the current order of node ids as an update.
 */
package com.daltavia.app.modules.found.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.AppUtils;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.authentic.login.utils.CryptoTools;
import com.selleto.module.videoworksitelibrary.shootpage.main.AddCustomerNodeDialogHelper;
import com.daltavia.app.R;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

public class CustomActivity extends BaseActivity {
    private String TAG = CustomActivity.class.getSimpleName();

    private String title;
    /**
     * Strategy id taken from the intent in initVariable; it is sent as celue_id and is part of
     * every sign, so it must be set before any request runs.
     */
    private String id;
    private SwipeMenuRecyclerView mListView;
    private TextView tv_confirstep;
    private View addView;
    /**
     * Replaced on each showAddDialogPopup call, so the submit listener always acts on the dialog
     * that is showing now.
     */
    private AddCustomerNodeDialogHelper addCustomerNodeDialogHelper;
    private DialogPopup addDialogPopup;
    /**
     * Built lazily by the first showModifyDialogPopup call and then reused for every later
     * confirm.
     */
    private DialogPopup modifyDialogPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_custom;
    }

    @Override
    public void initVariable() {
        setSwipeBackEnable(false);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // If the caller left out the extra, id is null, and string concatenation then writes the
        // text "null" into every sign.
        id = intent.getStringExtra("id");
    }


    @Override
    public void initView() {
        initTitle();
        mListView = (SwipeMenuRecyclerView) findViewById(R.id.mListView);
        tv_confirstep = (TextView) findViewById(R.id.tv_confirstep);
        // The adapter must exist before setAdapter below and before the getNetData callback calls
        // replaceData on it.
        newAdapter = new NewAdapter();
        // 设置布局管理器。
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // 菜单创建器。
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {


            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each menu button is a fixed 50dp wide, and MATCH_PARENT keeps it as tall as the
                // row.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_50);
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                // Buttons are added in order, so edit is menu position 0 and delete is position 1.
                // mMenuItemClickListener picks the action by that index, so a change to the order
                // here must be made there too.
                SwipeMenuItem editItem = new SwipeMenuItem(CustomActivity.this);
                editItem.setText("编辑");
                editItem.setBackgroundColor(Color.parseColor("#8c8c8c"));
                editItem.setTextColor(Color.parseColor("#ffffff"));
                editItem.setHeight(height);
                editItem.setWidth(width);
                rightMenu.addMenuItem(editItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(CustomActivity.this);
                deleteItem.setText("删除");
                deleteItem.setBackgroundColor(Color.parseColor("#ff3030"));
                deleteItem.setTextColor(Color.parseColor("#ffffff"));
                deleteItem.setHeight(height);
                deleteItem.setWidth(width);
                rightMenu.addMenuItem(deleteItem);


            }
        };
        mListView.setSwipeMenuCreator(swipeMenuCreator);
        mListView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mListView.setLongPressDragEnabled(false);
        mListView.setOnItemMoveListener(onItemMoveListener);
        // A plain tap on a row opens the same editor as the edit button of the swipe menu.
        mListView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(CustomActivity.this, ModifyNoteActivty.class);
                // The cast needs CustomResponse.DataBean to implement Serializable; otherwise it
                // throws ClassCastException when the row is tapped.
                intent.putExtra("DataBean", (Serializable) data.get(position));
                startActivity(intent);
            }
        });
        mListView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#cccccc")));
        mListView.setAdapter(newAdapter);
        // The bottom confirm text and the top bar's right button both lead to the same confirm
        // popup and so to modifyNote.
        tv_confirstep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifyDialogPopup(); //确认修改跟单节点
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("自定义跟单节点");
        mTopBar.setRightText("确定", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                showModifyDialogPopup(); //确认修改跟单节点
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from ModifyNoteActivty,
        // which is started without a result callback.
        getNetData();
    }


    @Override
    public void initData() {

    }

    /**
     * Backing list of the screen. getNetData replaces its contents, onItemMoveListener reorders it
     * and modifyNote sends its order as ids. The swipe listeners look up nodes here by adapter
     * position.
     */
    private List<CustomResponse.DataBean> data = new ArrayList<>();
    NewAdapter newAdapter;
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            if (direction == -1) { // 右侧菜单
                // Index 0 means edit and 1 means delete, matching the order the creator adds the
                // buttons; the adapter position picks the node from data.
                if (menuPosition == 0) {
                    CL.e(TAG, "跳转到下个编辑界面");
                    Intent intent = new Intent(CustomActivity.this, ModifyNoteActivty.class);
                    intent.putExtra("DataBean", (Serializable) data.get(adapterPosition));
                    startActivity(intent);
                } else if (menuPosition == 1) {
                    // Nothing is deleted yet: showDelete first asks for confirmation and carries
                    // the node's id, not its position.
                    showDelete(data.get(adapterPosition).id);//删除
                }
            }
        }
    };


    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {

        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();

            // Collections.swap exchanges only the two entries, so moving 0 onto 2 turns [A,B,C]
            // into [C,B,A]. This reordered data is what modifyNote later submits.
            Collections.swap(data, fromPosition, toPosition);
            // 交换之后，position互换了。
            newAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;// 返回true表示处理了并可以换位置，反之false表示拒绝。
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            int position = srcHolder.getAdapterPosition();
        }
    };

    /**
     * Fetches the node list with method select. The loading dialog shown here is hidden in
     * onFinish whether the call succeeds or fails.
     */
    public void getNetData() {
        showLoadingDialog();
        // User fields are read with no check, so a user must be available from UserHelper when
        // this runs; the same holds for the other requests.
        final UserResponse.UserInfoBean user = UserHelper.getUser();
        // The timestamp is read once, so the value inside the sign and the timestamp parameter
        // that is sent are the same.
        final String time = String.valueOf(System.currentTimeMillis());
        final String method = "select";
        // Sign input: each parameter name followed by its value, names in alphabetical order, the
        // whole string starting and ending with "CRM_KEY". For example, celue_id 5 adds
        // "celue_id5". Adding or renaming a parameter means changing both this string and the
        // addParameter calls below.
        String md5 = "CRM_KEY" + "app_key" + "CRM_KEY" + "celue_id" + id + "company_id" + user.zUId + "method" + method
                + "partner_id" + AppUtils.getIMEI(CustomActivity.this) + "role_id" + user.userDuty + "timestamp" + time
                + "user_id" + user.id + "CRM_KEY";
        final String sign = CryptoTools.MD5_UTF(md5, true);
        RequestParams params = new RequestParams(API.GET_DOCUMENTARY_NODE_LIST);
        params.addParameter("app_key", "CRM_KEY");
        params.addParameter("celue_id", id);
        params.addParameter("company_id", user.zUId);
        params.addParameter("method", method);
        params.addParameter("partner_id", AppUtils.getIMEI(CustomActivity.this));
        params.addParameter("role_id", user.userDuty);
        params.addParameter("sign", sign);
        params.addParameter("timestamp", time);
        params.addParameter("user_id", user.id);
        CL.e(TAG, "请求自定义跟单节点===" + params.toString());
        XHttp.get(params, CustomResponse.class, new RequestCallBack<CustomResponse>() {
            @Override
            public void onSuccess(CustomResponse result) {
                // A non-zero status goes through this callback's own onError, so the user gets the
                // same toast as for a transport failure and data is left as it was.
                if (result.status != 0) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                } else {
                    // Clearing and refilling keeps the same list object that the listeners index
                    // into, instead of assigning a new list to the field.
                    data.clear();
                    // A status-0 response must carry Data, because ArrayList.addAll(null) throws
                    // NullPointerException.
                    data.addAll(result.Data);
                    newAdapter.replaceData(data);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                // Runs after either outcome and pairs with the showLoadingDialog at the start of
                // the request; the other requests follow the same pattern.
                hindLoadingDialog();
            }
        }, API.GET_DOCUMENTARY_NODE_LIST);
    }

    /**
     * Reassigned by every showDelete call; the confirm listener reads this field when clicked, so
     * it dismisses the popup created last.
     */
    private DialogPopup dialogPopup;

    /**
     * Builds a new confirmation popup for one node and captures the node id, so later changes to
     * the list can't make it point at a different node.
     */
    private void showDelete(final String id) {
        if (dialogPopup != null) {
            dialogPopup = null;
        }
        dialogPopup = new DialogPopup(this);
        dialogPopup.setTitle("温馨提示");
        dialogPopup.setContent("确认删除该项跟单节点？");
        dialogPopup.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPopup.dismiss();
                deleteNode(id);
            }
        });
        dialogPopup.showPopupWindow();
    }

    /**
     * Inserts a node with method insert. name and score come from the add dialog as text and enter
     * the sign in alphabetical place: name between method and partner_id, score between role_id
     * and timestamp.
     */
    private void addNode(final String name, final String score) {
        showLoadingDialog();
        final UserResponse.UserInfoBean user = UserHelper.getUser();
        final String time = String.valueOf(System.currentTimeMillis());
        final String method = "insert";
        String md5 = "CRM_KEY" + "app_key" + "CRM_KEY" + "celue_id" + id + "company_id" + user.zUId + "method" + method
                + "name" + name + "partner_id" + AppUtils.getIMEI(CustomActivity.this) + "role_id" + user.userDuty + "score" + score + "timestamp" + time
                + "user_id" + user.id + "CRM_KEY";
        final String sign = CryptoTools.MD5_UTF(md5, true);
        RequestParams params = new RequestParams(API.GET_DOCUMENTARY_NODE_LIST);
        params.addParameter("app_key", "CRM_KEY");
        params.addParameter("celue_id", id);
        params.addParameter("company_id", user.zUId);
        params.addParameter("method", method);
        params.addParameter("name", name);
        params.addParameter("partner_id", AppUtils.getIMEI(CustomActivity.this));
        params.addParameter("role_id", user.userDuty);
        params.addParameter("score", score);
        params.addParameter("sign", sign);
        params.addParameter("timestamp", time);
        params.addParameter("user_id", user.id);
        CL.e(TAG, "新加了节点===" + params.toString());
        XHttp.get(params, NewBaseResponse.class, new RequestCallBack<NewBaseResponse>() {
            @Override
            public void onSuccess(NewBaseResponse result) {
                // Code 100 carries a server message to show; Code 0 means success and triggers a
                // reload; any other code shows nothing.
                if (result.Code == 100) {
                    showToast("提示:" + result.Message);
                } else if (result.Code == 0) {
                    showToast("操作成功");
                    getNetData();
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
        }, API.GET_DOCUMENTARY_NODE_LIST);
    }

    /**
     * Deletes one node with method delete. The field id is still the strategy id; the node's own
     * id is sent as "id" and sits between company_id and method in the sign to keep alphabetical
     * order.
     */
    private void deleteNode(final String nodeid) {
        showLoadingDialog();
        final UserResponse.UserInfoBean user = UserHelper.getUser();
        final String time = String.valueOf(System.currentTimeMillis());
        final String method = "delete";
        // Same layout as the other signs, except that the fixed leading pieces are written as one
        // literal.
        final String sign1 = "CRM_KEYapp_keyCRM_KEYcelue_id" + id + "company_id" + user.zUId + "id" + nodeid
                + "method" + method + "partner_id" + AppUtils.getIMEI(CustomActivity.this) + "role_id" + user.userDuty + "timestamp" + time
                + "user_id" + user.id + "CRM_KEY";
        final String sign = CryptoTools.MD5_UTF(sign1, true);
        RequestParams params = new RequestParams(API.GET_DOCUMENTARY_NODE_LIST);
        params.addParameter("app_key", "CRM_KEY");
        params.addParameter("celue_id", id);
        params.addParameter("company_id", user.zUId);
        params.addParameter("id", nodeid);
        params.addParameter("method", method);
        params.addParameter("partner_id", AppUtils.getIMEI(CustomActivity.this));
        params.addParameter("role_id", user.userDuty);
        params.addParameter("sign", sign);
        params.addParameter("timestamp", time);
        params.addParameter("user_id", user.id);
        CL.e(TAG, "删除该节点===" + params.toString());
        XHttp.get(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Every success callback reloads the list, so the removed node disappears from
                // data and the adapter.
                showToast("删除成功");
                getNetData();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_DOCUMENTARY_NODE_LIST);
    }


    /**
     * Creates a new add dialog. An empty name or score is rejected with a toast and leaves the
     * dialog open; otherwise the dialog closes and addNode runs with both values.
     */
    private void showAddDialogPopup() {
        if (addCustomerNodeDialogHelper != null) {
            addCustomerNodeDialogHelper = null;
        }
        addCustomerNodeDialogHelper = new AddCustomerNodeDialogHelper(this);
        addCustomerNodeDialogHelper.setOnSubmitClick(new AddCustomerNodeDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String nodeName, String integral) {
                if (TextUtils.isEmpty(nodeName) || TextUtils.isEmpty(integral)) {
                    showToast("请输入有效字符");
                    return;
                }
                addCustomerNodeDialogHelper.dismiss();
                addNode(nodeName, integral);
            }
        });
        addCustomerNodeDialogHelper.show();
    }

    /**
     * The popup and its listener are built only on the first call; later calls show the same popup
     * again.
     */
    private void showModifyDialogPopup() {
        if (modifyDialogPopup == null) {
            modifyDialogPopup = new DialogPopup(this);
            modifyDialogPopup.setTitle("温馨提示");
            modifyDialogPopup.setContent("确认修改跟单节点？");
            modifyDialogPopup.setButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyDialogPopup.dismiss();
                    modifyNote();
                }
            });
        }
        modifyDialogPopup.showPopupWindow();
    }

    /**
     * Sends the current order of data as a comma-separated id list with method update, so the
     * list's contents and order at this moment decide what is stored.
     */
    private void modifyNote() {
        showLoadingDialog();
        StringBuilder stringBuilder = new StringBuilder();
        for (CustomResponse.DataBean dataBean : data) {
            stringBuilder.append(dataBean.id);
            stringBuilder.append(",");
        }
        StringBuffer stringBuffer = new StringBuffer(stringBuilder.toString());
        // 去掉末尾的逗号
        String sbId = stringBuilder.length() > 0 ? stringBuffer.substring(0, stringBuilder.toString().length() - 1) : "";
        final UserResponse.UserInfoBean user = UserHelper.getUser();
        final String time = String.valueOf(System.currentTimeMillis());
        final String method = "update";
        // ids sorts between company_id and method, so it goes there in the sign string.
        String md5 = "CRM_KEY" + "app_key" + "CRM_KEY" + "celue_id" + id + "company_id" + user.zUId + "ids" + sbId + "method" + method
                + "partner_id" + AppUtils.getIMEI(CustomActivity.this) + "role_id" + user.userDuty + "timestamp" + time
                + "user_id" + user.id + "CRM_KEY";
        final String sign = CryptoTools.MD5_UTF(md5, true);
        RequestParams params = new RequestParams(API.GET_DOCUMENTARY_NODE_LIST);
        params.addParameter("app_key", "CRM_KEY");
        params.addParameter("celue_id", id);
        params.addParameter("company_id", user.zUId);
        params.addParameter("ids", sbId);
        params.addParameter("method", method);
        params.addParameter("partner_id", AppUtils.getIMEI(CustomActivity.this));
        params.addParameter("role_id", user.userDuty);
        params.addParameter("sign", sign);
        params.addParameter("timestamp", time);
        params.addParameter("user_id", user.id);
        XHttp.get(params, NewBaseResponse.class, new RequestCallBack<NewBaseResponse>() {
            @Override
            public void onSuccess(NewBaseResponse result) {
                showToast("提示:" + result.Message);
                getNetData();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_DOCUMENTARY_NODE_LIST);
    }


    /**
     * Adapter for the swipe list, one item_new_custom row per DataBean. It only fills in text; all
     * clicks are handled by the list's swipe listeners.
     */
    class NewAdapter extends BaseQuickAdapter<CustomResponse.DataBean, BaseViewHolder> {

        public NewAdapter() {
            super(R.layout.item_new_custom);
        }


        @Override
        protected void convert(BaseViewHolder helper, CustomResponse.DataBean item) {
            TextView series_number = helper.getView(R.id.series_number);
            TextView name = helper.getView(R.id.name);
            TextView score = helper.getView(R.id.score);
            TextView nodeTotal = helper.getView(R.id.nodeTotal);
            series_number.setText(item.series_number);
            name.setText(item.name);
            score.setText(item.score);
            // Appending "" makes a String, so the CharSequence overload of setText is used.
            nodeTotal.setText(item.nodeTotal + "");
        }
    }

    Adapter adapter;

    /**
     * Row adapter on item_custom. Rows with add 0 show name and score with a delete action; other
     * rows show a confirm action that writes typed values back into the item.
     */
    class Adapter extends CommonAdapter<CustomResponse.DataBean> {
        List<CustomResponse.DataBean> list;

        public Adapter(Context context, List<CustomResponse.DataBean> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public void bindData(ViewHolder holder, final CustomResponse.DataBean item) {
            TextView tv_num = (TextView) holder.getView(R.id.series_number);
            TextView tv_step = (TextView) holder.getView(R.id.tv_step);
            TextView tv_integral = (TextView) holder.getView(R.id.tv_integral);
            TextView tv_operation = (TextView) holder.getView(R.id.tv_operation);
            final EditText ed_integral = (EditText) holder.getView(R.id.ed_integral);
            final EditText ed_step = (EditText) holder.getView(R.id.ed_step);
            tv_step.setText(item.name);
            tv_integral.setText(item.score);
            // add selects the row mode: 0 is a stored node, and any other value is a row whose
            // values are being typed in.
            int operation = item.add;
            if (operation == 0) {
                ed_integral.setVisibility(View.GONE);
                ed_step.setVisibility(View.GONE);
                tv_integral.setVisibility(View.VISIBLE);
                tv_step.setVisibility(View.VISIBLE);
                tv_operation.setText("删除");
            } else {
                tv_integral.setVisibility(View.VISIBLE);
                tv_step.setVisibility(View.VISIBLE);

                tv_integral.setVisibility(View.GONE);
                tv_step.setVisibility(View.GONE);

                tv_operation.setText("确定");
            }

            tv_operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // add is read again at click time, so the action follows the item's current
                    // mode, not its mode when the row was bound.
                    int i = item.add;
                    if (i == 0) {
                        showDelete(item.id);
                    } else {
                        // Score is checked and stored before name, so an empty score stops before
                        // the name is looked at. Either way the item changes only in memory and
                        // nothing is sent to the server here.
                        String s = ed_integral.getText().toString();
                        if (s.equals(null) || s.equals("")) {
                            ToastUtil.showMessage(CustomActivity.this, "请输入积分");
                            return;
                        } else {
                            item.score = s;
                        }
                        String s1 = ed_step.getText().toString();
                        if (s1.equals(null) || s1.equals("")) {
                            ToastUtil.showMessage(CustomActivity.this, "请输入节点");
                            return;
                        } else {
                            item.name = s1;
                        }
                    }


                }
            });
            tv_num.setText(item.series_number);

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_custom;
        }


    }


}
