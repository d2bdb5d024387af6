/*
 * Builds a dialog where the user toggles any number of roles in a grid and submits them together
 * with the text of an input field. The constructor splits the comma-separated role_ids into names,
 * inflates the layout and prefills the text field. It then wires the commit button and starts the
 * role-list request. When the reply arrives, two named entries are dropped, and every role whose
 * id appears in names is marked and added to mSelectPersonList. The adapter's toggle handler keeps
 * that list in step, and the commit button hands it to the listener.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
 * 多选角色的修改弹窗
 */

public class ModifyPersonDialogHelper {

    private OnSubmitClick onSubmitClick;
    private TextView btnCommit;
    private Context context;
    private Dialog mDialog;
    private TextView title_tv;
    NoScrollGridView gridview;
    private RoleAdapter roleAdapter;

    /**
     * Example: role_ids "3,7" gives names {"3","7"}, while a null or empty role_ids leaves names
     * null so nothing is preselected. stemp prefills the text field.
     */
    public ModifyPersonDialogHelper(Context context, String title, String stemp, String role_ids) {
        this.context = context;
        this.ids = role_ids;
        if (!TextUtils.isEmpty(ids)) {
            names = ids.split(",");
        }
        mDialog = new Dialog(this.context, R.style.testDialog);
        View view = View.inflate(this.context, R.layout.vwl_dialog_modify_person_text, null);
        mDialog.setContentView(view);
        title_tv = view.findViewById(R.id.title);
        gridview = view.findViewById(R.id.gridview);
        title_tv.setText(title);

        temp = view.findViewById(R.id.temp);
        temp.setText(stemp);
        btnCommit = view.findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is passed even when empty; unlike the single-choice dialog, there
                // is no check that a role was chosen.
                if (onSubmitClick != null) {
                    // onConfirm receives mSelectPersonList itself, so taps made in the grid
                    // afterwards change the list the listener holds.
                    onSubmitClick.onConfirm(temp.getText().toString(), mSelectPersonList);
                }
            }
        });
        roleAdapter = new RoleAdapter(this.context, mPersonList);
        gridview.setAdapter(roleAdapter);
        getDataFromNet(UserHelper.getUser().id, "");
    }

    /**
     * Only hides the field; its text, including the prefilled stemp, is still sent on commit.
     */
    public void hiddlNameEd() {
        temp.setVisibility(View.GONE);
    }

    /**
     * The same request as the single-choice dialog: userId comes from the first argument, keyword
     * from searchKey, and type and code are fixed.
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
                // A status other than 1 shows msg as a toast and leaves the grid unchanged.
                if (result.status != 1) {
                    showMessage(result.msg);
                    return;
                }
                // One entry named "全部" and one named "门店" are dropped; if nothing is left,
                // setSelect is skipped and the grid keeps its previous contents.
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
     * Compares the text form of each bean's roleId with every entry of names; a match sets
     * isSelected and appends the bean to mSelectPersonList. Unmatched beans keep whatever flag
     * they arrived with. Example: names {"3","7"} with roles 3, 5 and 7 selects 3 and 7, in list
     * order.
     */
    private void setSelect(List<PersonListResponse.RoleListBean> list) {
        for (PersonListResponse.RoleListBean bean : list) {
            // With no preselected ids, every bean is skipped, but the list is still handed to the
            // adapter below.
            if (names == null || names.length <= 0) continue;
            for (int i = 0; i < names.length; i++) {
                if (String.valueOf(bean.roleId).equals(names[i])) {
                    bean.isSelected = true;
                    mSelectPersonList.add(bean);
                }
            }
        }
        roleAdapter.replaceData(list);
    }

    private void showMessage(String s) {
        ToastUtil.showMessage(context, s);
    }


    /**
     * Set only in the constructor; null when role_ids is null or empty.
     */
    private String[] names;


    /**
     * Removes the last entry whose roleName equals removeName, leaving earlier duplicates in
     * place; with no match the list is unchanged.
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


    private EditText temp;
    private String ids = "";
    private List<PersonListResponse.RoleListBean> mPersonList = new ArrayList<>();
    /**
     * Roles currently marked selected, in the order they were added; both setSelect and the grid
     * toggle change it.
     */
    private List<PersonListResponse.RoleListBean> mSelectPersonList = new ArrayList<>();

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
     * Receives the text field content and the live selection list, which may be empty.
     */
    public interface OnSubmitClick {
        void onConfirm(String content, List<PersonListResponse.RoleListBean> persons);
    }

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
                    // Flips the flag and adds the bean to, or removes it from, mSelectPersonList
                    // so that the flags and the list stay in step; List.remove drops the first
                    // entry equal to item.
                    if (item.isSelected) {
                        item.isSelected = false;
                        mSelectPersonList.remove(item);
                    } else {
                        item.isSelected = true;
                        mSelectPersonList.add(item);
                    }
                    // Redraws every cell so each selected state matches its flag.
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
