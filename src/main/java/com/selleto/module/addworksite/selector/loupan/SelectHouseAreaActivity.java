/*
 * Supplies a paged, single-choice selection list to BaseSelectActivity from
 * API.GET_HOUSE_AREA_LIST, mapping each HouseAreaResponse entry to a SelectObject with an id, a
 * name and an image. The class's own searchKey field is sent as the searchname parameter. The top
 * bar's search box updates it and calls initData only when a search is submitted. The add button
 * opens AddBuildingActivity under ADD_CODE, and a RESULT_OK return reloads the list through
 * initData. Rows show a head image but no phone and cannot be edited.
 */
package com.selleto.module.addworksite.selector.loupan;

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

public class SelectHouseAreaActivity extends BaseSelectActivity<BaseSelectPresenter, HouseAreaResponse> {

    private static final int ADD_CODE = 11;

    @Override
    protected List<SelectObject> parseData(HouseAreaResponse result) {
        List<SelectObject> objs = new ArrayList<>();

        // Rows are built only when status equals 1 and the list has entries; any other status, or
        // an empty list, gives an empty list rather than null.
        if (result.status == 1 && !RuleUtils.isEmptyList(result.ListingsList)) {
            for (HouseAreaResponse.ListingsListBean listingsListBean : result.ListingsList) {
                SelectObject object = new SelectObject();
                object.id = listingsListBean.ListingsID;
                object.title = listingsListBean.ListingsName;
                object.iconUrl = listingsListBean.ListingsImg;
                objs.add(object);
            }
            return objs;
        }
        return objs;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        // Adds the current searchKey on each call, so every request built through here carries the
        // last submitted search.
        params.addParameter("searchname", searchKey);
        return params;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String text) {
                searchKey = text;
                // Fires on submit rather than on each keystroke; initData then reloads with the
                // new key.
                initData();
            }
        });
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                start2AddBuding();
            }
        });
    }

    /**
     * Read by getParams and set only by the search callback in initTitle.
     */
    String searchKey = "";

    @Override
    protected void onLoadingCancel() {

    }

    /**
     * Opens the add screen with no extras and expects its result under ADD_CODE.
     */
    private void start2AddBuding() {
        Intent intent = new Intent();
        intent.setClass(SelectHouseAreaActivity.this, AddBuildingActivity.class);
        startActivityForResult(intent, ADD_CODE);
    }

    @Override
    public String getRequestUrl() {
        return API.GET_HOUSE_AREA_LIST;
    }

    @Override
    public Class<HouseAreaResponse> getClazz() {
        return HouseAreaResponse.class;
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
    public BaseView getBaseView() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold; a cancelled add, or any other request code, leaves the list
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == ADD_CODE) {
            initData();
        }
    }
}
