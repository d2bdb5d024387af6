/*
 * Lets the user pick one person from the company user list. The request is built from the
 * logged-in user's id plus a role id and a jluser value passed in through the launching Intent.
 * The base select screen sends the request from getParams and getRequestUrl, decodes the reply as
 * PersonListResponse and passes it to parseData. parseData maps each userList entry to a row with
 * nickname and avatar and no remark. The search box refetches on every change, and selection is
 * single, unpaged and read-only.
 */
package com.selleto.module.addworksite.selector.client_manager;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.PersonListResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectPersonActivity extends BaseSelectActivity<BaseSelectPresenter, PersonListResponse> {

    @Override
    public RequestParams getParams(RequestParams params) {
        // Drops any lowercase userid already present, leaving the current user's id under the
        // separate userId key.
        params.removeParameter("userid");
        params.addParameter("userId", UserHelper.getUser().id);
        // Both extras are read as strings; if the launching Intent lacks one, getStringExtra
        // returns null and that null is what gets added.
        params.addParameter("roleId",getIntent().getStringExtra("roleId"));
        params.addParameter("jluserId",getIntent().getStringExtra("jluser"));
        params.addParameter("type","user");
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_COMPANY_USER_LIST;
    }

    @Override
    public Class<PersonListResponse> getClazz() {
        return PersonListResponse.class;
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
    protected boolean getMultiSelect() {
        return false;
    }

    @Override
    public boolean isPaging() {
        return false;
    }

    @Override
    public List<SelectObject> getLocalData() {
        return null;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("客户经理");
        mTopBar.showFullSearchView(new TopBar.OnTextChangedListener() {
            @Override
            public void onChanged(String text) {
                searchKey = text;
                getDataFromNet(searchKey);
            }
        });
    }

    @Override
    protected void onLoadingCancel() {

    }

    @Override
    protected List<SelectObject> parseData(PersonListResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        if (null != result.userList && result.userList.size() != 0) {
            for (PersonListResponse.UserListBean storeBean : result.userList) {
                SelectObject selectObject = new SelectObject();
                // Appending an empty string turns userId into its text form, so an id of 42
                // becomes "42" for SelectObject.id.
                selectObject.id = storeBean.userId + "";
                selectObject.title = storeBean.userNickName;
                // Remark is set to an empty string, because no phone value is mapped from the user
                // entries.
                selectObject.remark = "";
                selectObject.iconUrl = storeBean.userImg;
                objs.add(selectObject);
            }
        }
        return objs;
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

}
