/*
 * Sets up the shared selection screen so one user with the project manager role can be picked.
 * getRequestUrl and getClazz name the user-list endpoint and the UserResponse reply type, and
 * getParams adds the role code. parseData turns each returned user into a SelectObject with id,
 * nickname and avatar URL. The screen shows heads and phone numbers and is paged, allows one
 * choice only and has no editing or local data.
 */
package com.selleto.module.addworksite.selector.project_manager;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 选择项目经理
 */

public class SelectManagerActivity extends BaseSelectActivity<BaseSelectPresenter, UserResponse> {

    @Override
    protected List<SelectObject> parseData(UserResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        // Rows are built only when the status is 1 and RuleUtils does not report UserList as
        // empty. Every other case returns the same empty list, never null.
        if (result.status == 1 && !RuleUtils.isEmptyList(result.UserList)) {
            for (UserResponse.UserListBean userListBean : result.UserList) {
                SelectObject object = new SelectObject();
                object.id = userListBean.UserId;
                object.title = userListBean.UserNickName;
                object.iconUrl = userListBean.UserImg;
                objs.add(object);
            }
            return objs;
        } else {
            return objs;
        }
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        // Sends the project manager role code as roleId. It is the only parameter this screen adds
        // to the params it is given.
        params.addParameter("roleId", Role.PROJECT_MANAGER.getCode());
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_USER_LIST;
    }

    @Override
    public Class<UserResponse> getClazz() {
        return UserResponse.class;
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
        return false;
    }

    @Override
    protected void onModify(SelectObject item) {

    }

    @Override
    protected void onLoadingCancel() {

    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    @Override
    protected boolean getMultiSelect() {
        return false;
    }

    @Override
    public boolean isPaging() {
        return true;
    }

    @Override
    public List<SelectObject> getLocalData() {
        return null;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Placed after super.initTitle(), so this text is written last and stays the title.
        mTopBar.setText("项目经理");
    }
}
