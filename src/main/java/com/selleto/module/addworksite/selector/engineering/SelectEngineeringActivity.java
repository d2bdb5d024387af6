/*
 * Lets the user pick one engineering-department member from a paged, keyword-searchable list with
 * head images but no phone numbers and no editing. Searches run either from the search view's
 * submit callback or from the right-hand search button. Both store the text in searchKey before
 * refetching, and getParams sends that key as keyWord.
 */
package com.selleto.module.addworksite.selector.engineering;

import android.view.View;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.R;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectEngineeringActivity extends BaseSelectActivity<BaseSelectPresenter, EngineeringResponse> {

    @Override
    protected List<SelectObject> parseData(EngineeringResponse result) {
        List<SelectObject> selectObjects = new ArrayList<>();
        // Any status other than 1 shows the server message as a toast and yields an empty list.
        if (result.status != 1) {
            ToastUtil.showMessage(this, result.msg);
            return selectObjects;
        }

        List<EngineeringResponse.DatasBean> datas = result.getDatas();
        for (EngineeringResponse.DatasBean datasBean : datas) {
            SelectObject selectObject = new SelectObject();
            // The user id is turned into a string for SelectObject.id. No remark is set, which
            // matches isShowTel returning false.
            selectObject.id = datasBean.getUserId() + "";
            selectObject.iconUrl = datasBean.getUserImg();
            selectObject.title = datasBean.getUserNickName();

            selectObjects.add(selectObject);
        }
        return selectObjects;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        // Adds the current searchKey to every request built through this method, so refetches stay
        // filtered by the last search.
        params.addParameter("keyWord", searchKey);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_ENGINEERING;
    }

    @Override
    public Class<EngineeringResponse> getClazz() {
        return EngineeringResponse.class;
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
    protected void onLoadingCancel() {
        // Cancelling loading closes the whole screen, unlike the other selectors here, whose
        // handlers do nothing.
        finish();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("选择工程部");

        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String text) {
                searchKey = text;
                getDataFromNet();
            }
        });
        mTopBar.addRightBtn(R.drawable.common_btn_search_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text straight from the search view, so the button works even if the
                // submit callback never fired.
                searchKey = mTopBar.getFullSearchText();
                getDataFromNet();
            }
        });
    }
}
