/*
 * A single-choice user picker on BaseSelectActivity that loads every user from
 * API.GET_ALL_USER_LIST as a CounselorResponse. Each DesignerList entry becomes a SelectObject row
 * with an avatar and a phone remark. The base class does the fetching, the list display and the
 * selection through the hooks overridden here, with no paging, no local list and no extra request
 * parameters. Company, service-manager and shop users may edit a row, which opens
 * AddCounsulorActivity for a result. A RESULT_OK reply to ALL_USER_REQUEST_CODE reloads the list
 * through initData. Without a title extra, the title bar also gets live search and an add button
 * that registers a new user through the role dialog.
 */
package com.selleto.module.addworksite.selector.all_user_select;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.R;
import com.selleto.module.addworksite.add_person.add_budget_clerk.AddBudgetClerkActivity;
import com.selleto.module.addworksite.add_person.add_counsulor.AddCounsulorActivity;
import com.selleto.module.addworksite.add_person.add_designer.AddDesignerActivity;
import com.selleto.module.addworksite.add_person.add_jianli.AddJianLiActivity;
import com.selleto.module.addworksite.add_person.add_manager.AddManagerActivity;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.addworksite.selector.counselor.CounselorResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectAllUserActivity extends BaseSelectActivity<BaseSelectPresenter, CounselorResponse> {

    /**
     * Request code for the edit screen, matched again in onActivityResult to decide whether to
     * reload.
     */
    public static final int ALL_USER_REQUEST_CODE = 1000;
    /**
     * Intent extra key for the screen title; if it is absent or empty, the default title, add
     * button and search are used instead.
     */
    public static final String ACTIVITY_TITLE = "title";
    CitySelectorFullNetPopup popupWindow;

    @Override
    protected List<SelectObject> parseData(CounselorResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        // A null or empty list yields an empty result rather than null.
        if (result.DesignerList == null || result.DesignerList.size() == 0) return objs;
        for (CounselorResponse.DesignerListBean storeBean : result.DesignerList) {
            SelectObject selectObject = new SelectObject();
            selectObject.id = storeBean.userid;
            selectObject.title = storeBean.UserNickName;
            // The remark is the phone label followed by the raw tel value, so a tel of 123 shows
            // the label then 123.
            selectObject.remark = "联系电话:" + storeBean.tel;
            selectObject.iconUrl = storeBean.UserImg;
            objs.add(selectObject);
        }
        return objs;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        // Adds no parameters of its own and returns the same object it receives.
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_ALL_USER_LIST;
    }

    @Override
    public Class<CounselorResponse> getClazz() {
        return CounselorResponse.class;
    }

    @Override
    public boolean isShowHead() {
        return true;
    }

    @Override
    public boolean isShowTel() {
        return true;
    }

    @Override
    public boolean canModify() {
        // Editing is allowed only when the current user's duty code equals that of COMPANY,
        // SERVICE_MANAGER or SHOP; getUser() must be non-null for all three reads.
        return UserHelper.getUser().userDuty == Role.COMPANY.getCode()
                || UserHelper.getUser().userDuty == Role.SERVICE_MANAGER.getCode()
                || UserHelper.getUser().userDuty == Role.SHOP.getCode();
    }

    @Override
    protected void onModify(SelectObject item) {
        Intent intent = new Intent(this, AddCounsulorActivity.class);
        // The row id string is converted with StringUtils.parseInt and passed as userId; every
        // row, whatever its role, opens AddCounsulorActivity.
        intent.putExtra("userId", StringUtils.parseInt(item.id));
        startActivityForResult(intent, ALL_USER_REQUEST_CODE);
    }

    @Override
    protected boolean getMultiSelect() {
        return false;
    }

    @Override
    public boolean isPaging() {
        return false;
    }

    @Override
    public List<SelectObject> getLocalData() {
        // Supplies no local list, so rows come only from the request.
        return null;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The title extra is read after the base title setup has run.
        String title = getIntent().getStringExtra(ACTIVITY_TITLE);
        if (TextUtils.isEmpty(title)) {
            mTopBar.setText("选择用户");
            mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                    showAllRoleDialog();
                }
            });
            mTopBar.showFullSearchView(new TopBar.OnTextChangedListener() {
                @Override
                public void onChanged(String text) {
                    // Stores the text in the inherited searchKey and refetches on every change, so
                    // each keystroke sends a request.
                    searchKey = text;
                    getDataFromNet(searchKey);
                }
            });
            // Returning here skips setText(title); when a title is supplied, the screen gets
            // neither the add button nor search.
            return;
        }
        mTopBar.setText(title);
    }

    private void showAllRoleDialog() {
        AllRoleForRegisterDialog dialog = new AllRoleForRegisterDialog(this);
        // The inflated layout must hold the five role ids that the dialog's setView looks up.
        dialog.setView(View.inflate(this, R.layout.dialog_all_role_for_register, null));
        dialog.show();
        dialog.setOnCommitListener(new AllRoleForRegisterDialog.OnCommitListener() {
            @Override
            public void onCommit(Role selectRole) {
                Intent intent = new Intent();
                // Same code-based mapping as in SelectAllPersonActivity, for example BUDGET_CLERK
                // opens AddBudgetClerkActivity.
                if (Role.DESIGNER.getCode() == selectRole.getCode()) {
                    intent.setClass(SelectAllUserActivity.this, AddDesignerActivity.class);
                } else if (Role.SALESMAN.getCode() == selectRole.getCode()) {
                    intent.setClass(SelectAllUserActivity.this, AddCounsulorActivity.class);
                } else if (Role.JIAN_LI.getCode() == selectRole.getCode()) {
                    intent.setClass(SelectAllUserActivity.this, AddJianLiActivity.class);
                } else if (Role.PROJECT_MANAGER.getCode() == selectRole.getCode()) {
                    intent.setClass(SelectAllUserActivity.this, AddManagerActivity.class);
                } else if (Role.BUDGET_CLERK.getCode() == selectRole.getCode()) {
                    intent.setClass(SelectAllUserActivity.this, AddBudgetClerkActivity.class);
                }
                // Started without a request code, so a new registration does not trigger the
                // initData reload below.
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onItemSelect(SelectObject item) {
        // Base selection handling runs first, then a toast names the chosen row's title.
        super.onItemSelect(item);
        showToast("选中了" + item.title);
    }

    @Override
    protected void onLoadingCancel() {
    }

    @Override
    public BaseView getBaseView() {
        // The activity serves as its own view for the presenter layer.
        return this;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the edit request reloads the list; a cancelled edit leaves it
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ALL_USER_REQUEST_CODE) {
                initData();
            }
        }
    }
}
