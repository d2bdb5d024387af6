/*
 * Fills in the hooks of BaseSelectActivity to pick one entry from the list served at
 * API.GET_STORE_LIST. The request carries an extra TypeId parameter, the reply is parsed as
 * StoreResponse, and parseData turns each DesignerList entry into a SelectObject. The flags switch
 * paging and the head image on, and switch multi-select, the phone field and modifying off, so
 * onModify and onLoadingCancel are left empty.
 */
package com.selleto.module.addworksite.selector.mendian;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectStoreActivity extends BaseSelectActivity<BaseSelectPresenter, StoreResponse> {

    /**
     * Keeps the server's order and copies only userid to id, UserNickName to title and UserImg to
     * iconUrl; the name, address and phone fields are dropped.
     */
    @Override
    protected List<SelectObject> parseData(StoreResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        List<StoreResponse.DesignerListBean> designerListBeen = result.DesignerList;

        for (StoreResponse.DesignerListBean storeBean : designerListBeen) {
            SelectObject selectObject = new SelectObject();
            selectObject.id = storeBean.userid;
            selectObject.title = storeBean.UserNickName;
            selectObject.iconUrl = storeBean.UserImg;

            objs.add(selectObject);
        }
        return objs;
    }

    /**
     * Adds TypeId to the params object it receives and hands back that same object.
     */
    @Override
    public RequestParams getParams(RequestParams params) {
        params.addParameter("TypeId", 1);
        return params;
    }

    @Override
    protected void onModify(SelectObject item) {
    }

    @Override
    public String getRequestUrl() {
        return API.GET_STORE_LIST;
    }

    @Override
    public Class<StoreResponse> getClazz() {
        return StoreResponse.class;
    }

    @Override
    protected boolean getMultiSelect() {
        return false;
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
    public boolean isPaging() {
        return true;
    }

    @Override
    public boolean canModify() {
        return false;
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
    protected void onLoadingCancel() {
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("选择门店");
    }
}
