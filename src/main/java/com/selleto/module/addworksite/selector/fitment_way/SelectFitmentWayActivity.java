/*
 * Offers a fixed single-choice list of four renovation types built locally, with no head images,
 * phone numbers, editing or paging. The network overrides return an empty URL, unchanged params
 * and an empty parsed list. So the only items defined here come from getLocalData.
 */
package com.selleto.module.addworksite.selector.fitment_way;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.addworksite.selector.product.ProductResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectFitmentWayActivity extends BaseSelectActivity<BaseSelectPresenter, ProductResponse> {

    @Override
    protected List<SelectObject> parseData(ProductResponse result) {
        // Ignores the response entirely, so server data adds no items.
        return new ArrayList<>();
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        return params;
    }

    @Override
    public String getRequestUrl() {
        return "";
    }

    @Override
    public Class<ProductResponse> getClazz() {
        return ProductResponse.class;
    }


    @Override
    public boolean isShowHead() {
        return false;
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
        return false;
    }

    @Override
    public List<SelectObject> getLocalData() {
        // Items get only titles; id, iconUrl and remark stay at SelectObject's defaults, so the
        // title is the only value that tells them apart.
        List<SelectObject> list = new ArrayList<>();
        SelectObject object1 = new SelectObject();
        object1.title = "全包";
        SelectObject object2 = new SelectObject();
        object2.title = "半包";
        SelectObject object3 = new SelectObject();
        object3.title = "清包";
        SelectObject object4 = new SelectObject();
        object4.title = "整装";
        list.add(object1);
        list.add(object2);
        list.add(object3);
        list.add(object4);
        // A new list is built on each call, so changes to a returned list do not carry over to the
        // next call.
        return list;
    }

    @Override
    protected void onLoadingCancel() {

    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("装修方式");
    }
}
