/*
 * Sets up the shared selection screen so one project supervisor can be picked, with keyword
 * search. The search view's submit callback and the right-hand search button both store text in
 * searchKey and then call getDataFromNet. getParams sends that searchKey as keyWord, so the field
 * has to be set before each request. parseData toasts the server message when the status is not 1.
 * Otherwise it maps each entry's id, avatar and nickname into a SelectObject.
 */
package com.selleto.module.addworksite.selector.project_supervisor;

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

/**
 * 选择项目主管
 */

public class SelectSupervisorActivity extends BaseSelectActivity<BaseSelectPresenter,SupervisorResponse> {

    @Override
    protected List<SelectObject> parseData(SupervisorResponse result) {
        List<SelectObject> selectObjects = new ArrayList<>();
        // Any status other than 1 shows result.msg as a toast and returns an empty, non-null list.
        if (result.status != 1){
            ToastUtil.showMessage(this,result.msg);
            return selectObjects;
        }
        for ( SupervisorResponse.DatasBean datasBean : result.getDatas()){
            SelectObject selectObject = new SelectObject();
            // Appending an empty string makes the id a String whatever type getUserId returns. For
            // example, 42 becomes "42".
            selectObject.id = datasBean.getUserId()+"";
            selectObject.iconUrl = datasBean.getUserImg();
            selectObject.title = datasBean.getUserNickName();
            selectObjects.add(selectObject);
        }
        return selectObjects;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        // Sends the current searchKey, which both search triggers in initTitle assign just before
        // they call getDataFromNet.
        params.addParameter("keyWord", searchKey);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_PROJECT_SUPERVISOR;
    }

    @Override
    public Class<SupervisorResponse> getClazz() {
        return SupervisorResponse.class;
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
        // On this screen, cancelling the loading closes the activity. The other selectors here
        // leave the cancel empty.
        finish();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("选择项目主管");
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String text) {
                // The assignment comes before getDataFromNet because getParams reads searchKey to
                // build the keyWord parameter.
                searchKey = text;
                getDataFromNet();
            }
        });
        mTopBar.addRightBtn(R.drawable.common_btn_search_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button reads the text straight from the search view instead of waiting for a
                // submit. It then follows the same steps as the callback above.
                searchKey = mTopBar.getFullSearchText();
                getDataFromNet();
            }
        });
    }
}
