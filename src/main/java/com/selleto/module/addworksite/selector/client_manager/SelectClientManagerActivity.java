/*
 * Lets the user pick one client manager from a list fetched from the counselor-list endpoint. The
 * base select screen asks this class for the request URL, parameters, response class and display
 * switches. It then hands each decoded CounselorResponse to parseData, which turns every
 * DesignerList entry into a SelectObject row with name, avatar and phone. Typing in the top-bar
 * search box stores the text in searchKey and requests the list again with it. Only one row can be
 * chosen, rows can't be edited, and the list is not paged.
 */
package com.selleto.module.addworksite.selector.client_manager;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.addworksite.selector.counselor.CounselorResponse;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectClientManagerActivity extends BaseSelectActivity<BaseSelectPresenter, CounselorResponse> {
    @Override
    public RequestParams getParams(RequestParams params) {
        // Adds a fixed JlUserId of 1 to whatever parameters the base class passed in, so every
        // request carries the same value whoever is logged in.
        params.addParameter("JlUserId", 1);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_COUNSELOR_LIST;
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
        // Every text change stores the term and fetches at once, with no delay between keystrokes,
        // so each change makes its own request.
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
    protected List<SelectObject> parseData(CounselorResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        // A null or empty DesignerList yields an empty list, not null; a null tel shows as the
        // text null after the phone prefix.
        if (null != result.DesignerList && result.DesignerList.size() != 0) {
            for (CounselorResponse.DesignerListBean storeBean : result.DesignerList) {
                SelectObject selectObject = new SelectObject();
                selectObject.id = storeBean.userid;
                selectObject.title = storeBean.UserNickName;
                selectObject.remark = "联系电话:" + storeBean.tel;
                selectObject.iconUrl = storeBean.UserImg;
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
