/*
 * Lets the user pick one clerk from a paged list fetched from the clerk endpoint, with avatars and
 * a full-screen search. The search listener stores the submitted text in the searchKey field
 * declared here and calls initData. getParams adds that text as searchname together with a fixed
 * roleid of 42. parseData keeps entries only when the response status is 1 and the list is
 * non-empty. start2AddBuding opens AddBuildingActivity under ADD_CODE, and a RESULT_OK return
 * under that code reloads through initData.
 */
package com.selleto.module.addworksite.selector.clerk;

import android.content.Intent;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.add.add_building.AddBuildingActivity;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectClerkActivity extends BaseSelectActivity<BaseSelectPresenter, ClerkResponse> {


    /**
     * Request code 11, used by start2AddBuding and checked in onActivityResult.
     */
    private static final int ADD_CODE = 0x000B;
    /**
     * Starts empty, so requests made before any search send an empty searchname.
     */
    String searchKey = "";

    @Override
    protected List<SelectObject> parseData(ClerkResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        // Entries are used only when status equals 1 and RuleUtils reports datas as non-empty;
        // otherwise the result is an empty list, so a response with data but a status other than 1
        // still shows nothing.
        if (result.status == 1 && !RuleUtils.isEmptyList(result.datas)) {
            for (ClerkResponse.ListingsListBean listingsListBean : result.datas) {
                SelectObject object = new SelectObject();
                object.id = listingsListBean.userId;
                object.title = listingsListBean.userNickName;
                object.iconUrl = listingsListBean.userImg;
                objs.add(object);
            }
            return objs;
        }
        return objs;

    }

    @Override
    public RequestParams getParams(RequestParams params) {

        params.addParameter("searchname", searchKey);
        // The role filter is fixed at 42 for every request from this screen.
        params.addParameter("roleid", 42);
        return params;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String text) {
                // Runs on a search submission rather than on each keystroke; the text is stored
                // before initData so getParams sends the new key.
                searchKey = text;
                initData();
            }
        });
    }

    @Override
    protected void onLoadingCancel() {

    }

    private void start2AddBuding() {

        Intent intent = new Intent();
        intent.setClass(this, AddBuildingActivity.class);
        startActivityForResult(intent, ADD_CODE);
    }


    @Override
    public String getRequestUrl() {
        return API.GET_CLERK;
    }

    @Override
    public Class<ClerkResponse> getClazz() {
        return ClerkResponse.class;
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

    @Override
    protected boolean getMultiSelect() {
        return false;
    }

    @Override
    public boolean isPaging() {
        // Paging is on here, unlike the budget clerk and standard selectors.
        return true;
    }

    @Override
    public List<SelectObject> getLocalData() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on a successful return from the screen opened with ADD_CODE.
        if (resultCode == RESULT_OK && requestCode == ADD_CODE) {
            initData();
        }
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }
}
