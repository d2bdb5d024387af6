/*
 * Lets the user pick one worksite from a paged, searchable list requested from the
 * API.GET_MY_WORKSITE_LIST endpoint. The subclass supplies the generic select screen with the URL,
 * the request parameters and the response class, and converts each response row into a
 * SelectObject. When the user searches from the top bar, the text is stored in searchKey and the
 * data is reloaded, so every later page request carries that filter. Selection is single, items
 * can't be modified, and the header is shown while phone numbers are not.
 */
package com.selleto.module.aftersalelibrary.create;

import android.content.Intent;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;
import com.selleto.module.worksitelistlibrary.list.WorksiteListResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectJJActivity extends BaseSelectActivity<BaseSelectPresenter, WorksiteListResponse> {


    String searchKey = "";

    /**
     * Returns an empty list, never null, when status isn't 1 or there are no rows. Otherwise it
     * builds one SelectObject per row, with the id taken from JJId and the title made by joining
     * the listing name and room number with no separator, e.g. "Garden" and "1203" give
     * "Garden1203".
     */
    @Override
    protected List<SelectObject> parseData(WorksiteListResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        if (result.status == 1 && !RuleUtils.isEmptyList(result.getDatas())) {
            for (WorksiteListResponse.DatasBean listingsListBean : result.getDatas()) {

                SelectObject object = new SelectObject();
                object.id = String.valueOf(listingsListBean.getJJId());
                object.title = listingsListBean.getListingsName() + listingsListBean.getRoomNumber();
                object.iconUrl = listingsListBean.getListingsImg();
                objs.add(object);
            }
            return objs;
        }
        return objs;
    }

    @Override
    protected void onLoadingCancel() {

    }

    @Override
    public String getRequestUrl() {
        return API.GET_MY_WORKSITE_LIST;
    }

    private static final int ADD_CODE = 11;

    @Override
    public RequestParams getParams(RequestParams params) {
        // ListingsNames carries the current search text, which stays empty until the user
        // searches, and index carries the inherited page counter.
        params.addParameter("ListingsNames", searchKey);
        params.addParameter("index", pageCode);


        return params;
    }

    @Override
    public Class<WorksiteListResponse> getClazz() {
        return WorksiteListResponse.class;
    }

    @Override
    protected void initTitle() {
        super.initTitle();


        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String text) {
                // The text is kept in the field so that every page fetched after this reload sends
                // the same filter.
                searchKey = text;
                initData();
            }
        });

        isJJ = true;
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
        return true;
    }

    @Override
    public List<SelectObject> getLocalData() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
