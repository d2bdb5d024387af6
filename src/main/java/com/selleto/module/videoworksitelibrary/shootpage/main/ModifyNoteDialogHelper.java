/*
 * Builds and runs a dialog that lets the user pick exactly one role from a grid and submit it
 * together with the text of an input field. The constructor inflates the layout, wires the commit
 * button, and attaches a RoleAdapter backed by an initially empty list. It then immediately starts
 * a network request for the role list. When the reply succeeds, two named entries are dropped and
 * the role whose id equals the role_ids string is preselected. The chosen role lives in
 * roleListBean, which setSelect, the adapter's click handler and the commit button all share.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 单选角色的修改弹窗
 */

public class ModifyNoteDialogHelper {

    private OnSubmitClick onSubmitClick;
    private TextView btnCommit;
    private Context context;
    private Dialog mDialog;
    private TextView title_tv;
    private NoScrollGridView gridview;
    private RoleAdapter roleAdapter;

    /**
     * Current selection; null until a preselected id matches or the user taps a role, and the
     * commit button refuses to submit while it is null.
     */
    private PersonListResponse.RoleListBean roleListBean;

    private boolean isMain = false;

    private List<PersonListResponse.RoleListBean> mPersonList = new ArrayList<>();

    /**
     * isMain hides the text field and its neighbouring label. role_ids must be a single role id in
     * text form to get a preselection. The grid stays empty until the request started at the end
     * returns.
     */
    public ModifyNoteDialogHelper(Context context, String title, boolean isMain, String role_ids) {
        this.context = context;
        this.ids = role_ids;
        mDialog = new Dialog(this.context, R.style.testDialog);
        View view = View.inflate(this.context, R.layout.vwl_dialog_modify_node_text, null);
        mDialog.setContentView(view);
        title_tv = view.findViewById(R.id.title);
        title_tv.setText(title);
        temp = view.findViewById(R.id.temp);
        TextView textdx = view.findViewById(R.id.tv_dx);
        if (isMain) {
            temp.setVisibility(View.GONE);
            textdx.setVisibility(View.GONE);
        }
        this.isMain = isMain;
        gridview = view.findViewById(R.id.gridview);
        btnCommit = view.findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing at all, not even the missing-role
                // message.
                if (onSubmitClick != null) {
                    if (roleListBean == null) {
                        showMessage("请先选择角色");
                        return;
                    }
                    onSubmitClick.onConfirm(temp.getText().toString(), roleListBean);
                }
            }
        });
        roleAdapter = new RoleAdapter(this.context, mPersonList);
        gridview.setAdapter(roleAdapter);
        // Sends the current user's id; the request is asynchronous, so the grid fills in later.
        getDataFromNet(UserHelper.getUser().id, "");
    }

    /**
     * The first argument is sent as userId and searchKey as keyword, while type and code are fixed
     * values; the API address is also passed again as the last argument of XHttp.get.
     */
    private void getDataFromNet(int cityId, String searchKey) {
        RequestParams params = new RequestParams(API.GET_COMPANY_USER_LIST);
        params.addParameter("userId", cityId);
        params.addParameter("keyword", searchKey);
        params.addParameter("type", "truerole");
        params.addParameter("code", 0);
        XHttp.get(params, PersonListResponse.class, new RequestCallBack<PersonListResponse>() {
            @Override
            public void onSuccess(PersonListResponse result) {
                // A status other than 1 counts as failure: its msg is shown as a toast and the
                // grid is left as it was.
                if (result.status != 1) {
                    showMessage(result.msg);
                    return;
                }
                // One entry named "全部" and one named "门店" are dropped before display; if the list
                // is empty afterwards, setSelect is skipped and the grid is not updated.
                removeTypeByName(result.roleList, "全部");
                removeTypeByName(result.roleList, "门店");
                if (!RuleUtils.isEmptyList(result.roleList)) {
                    setSelect(result.roleList);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showMessage(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_COMPANY_USER_LIST);
    }

    /**
     * Marks a bean selected only when the text form of its roleId equals ids, and clears the flag
     * on all others. Example: ids "12" selects the role with roleId 12, while ids "12,15" matches
     * nothing and leaves roleListBean unchanged. If several beans match, the last one becomes
     * roleListBean.
     */
    private void setSelect(List<PersonListResponse.RoleListBean> list) {
        for (PersonListResponse.RoleListBean bean : list) {
            if (String.valueOf(bean.roleId).equals(ids)) {
                bean.isSelected = true;
                roleListBean = bean;
            } else bean.isSelected = false;
        }
        roleAdapter.replaceData(list);
    }

    private void showMessage(String s) {
        ToastUtil.showMessage(context, s);
    }

    /**
     * Starts as "" but the constructor overwrites it with role_ids; a null value matches no role
     * in setSelect.
     */
    private String ids = "";

    /**
     * Scans the whole list and keeps the last index whose roleName equals removeName, then removes
     * only that entry. Example: for names [全部, A, 全部], index 2 is removed. With no match the list
     * is unchanged.
     */
    private void removeTypeByName(List<PersonListResponse.RoleListBean> roleList, String removeName) {
        int position = -1;
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).roleName.equals(removeName)) {
                position = i;
            }
        }
        if (position >= 0) {
            roleList.remove(position);
        }
    }


    /**
     * Read on commit; its text is passed as the first onConfirm argument even when isMain has
     * hidden it.
     */
    private EditText temp;

    public void setOnSubmitClick(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }

    /**
     * Both show and dismiss check isShowing first, so a repeated call does nothing.
     */
    public void show() {
        if (mDialog.isShowing()) return;
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }


    /**
     * Receives the text field content and the chosen role, and is called only once a role is
     * selected.
     */
    public interface OnSubmitClick {
        void onConfirm(String content, PersonListResponse.RoleListBean role);
    }

    /**
     * An inner class, so its click handler can update the outer roleListBean and reach
     * roleAdapter.
     */
    class RoleAdapter extends CommonAdapter<PersonListResponse.RoleListBean> {

        public RoleAdapter(Context context, List<PersonListResponse.RoleListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final PersonListResponse.RoleListBean item) {
            TextView tvRole = holder.getView(R.id.tv_role);
            tvRole.setSelected(item.isSelected);
            tvRole.setText(item.roleName);
            tvRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting the tapped one leaves a single item
                    // selected; notifyDataSetChanged then redraws all cells so their selected
                    // state matches the flags.
                    for (PersonListResponse.RoleListBean bean : roleAdapter.getDatas()) {
                        bean.isSelected = false;
                    }
                    item.isSelected = true;
                    roleListBean = item;
                    roleAdapter.notifyDataSetChanged();

                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_role;
        }
    }

}
