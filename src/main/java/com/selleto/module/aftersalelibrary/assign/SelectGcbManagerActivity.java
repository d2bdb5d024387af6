/*
 * Single-choice list of company users used to pick an engineering department manager. Its
 * overrides supply the user-list URL, the PersonListResponse class, and request parameters: the
 * current search text plus a fixed roleid. parseData maps each returned user to a SelectObject
 * whose id is the userId as a string, which AssignPersonInfoAct parses back to an int. A top-bar
 * search stores the typed text and reloads through initData.
 */
package com.selleto.module.aftersalelibrary.assign;

import android.content.Intent;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;
import com.selleto.module.person.PersonListResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectGcbManagerActivity extends BaseSelectActivity<BaseSelectPresenter, PersonListResponse> {


    /**
     * Request code checked in onActivityResult; a RESULT_OK for it reloads the list.
     */
    private static final int ADD_CODE = 11;
    /**
     * Starts empty and is sent as searchname on every request.
     */
    String searchKey = "";

    @Override
    protected List<SelectObject> parseData(PersonListResponse result) {
        List<SelectObject> objs = new ArrayList<>();

        if (result.status == 1) {
            if (RuleUtils.isEmptyList(result.userList)) return objs;
            for (PersonListResponse.UserListBean listingsListBean : result.userList) {
                SelectObject object = new SelectObject();
                object.id = String.valueOf(listingsListBean.userId);
                object.title = listingsListBean.userNickName;
                object.iconUrl = listingsListBean.userImg;
                objs.add(object);
            }
        }
        return objs;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        params.addParameter("searchname", searchKey);
        // roleid is fixed at 17 for every request, alongside the search text.
        params.addParameter("roleid", 17);
        return params;
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String text) {
                // Stored before initData so that the reload sends the new text as searchname.
                searchKey = text;
                initData();
            }
        });
    }

    @Override
    protected void onLoadingCancel() {

    }

    @Override
    public BaseView getBaseView() {
        return null;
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
        return false;
    }

    @Override
    public boolean canModify() {
        return false;
    }

    @Override
    protected void onModify(SelectObject item) {

    }

    /**
     * Single choice matches AssignPersonInfoAct, which reads one SelectObject back.
     */
    @Override
    protected boolean getMultiSelect() {//单选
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the ADD_CODE request reloads the list.
        if (resultCode == RESULT_OK && requestCode == ADD_CODE) {
            initData();
        }

    }
}
