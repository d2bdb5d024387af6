/*
 * Fills in the hooks of BaseSelectActivity to pick one decoration product from
 * API.GET_ZHUANGXIU_PRODUCT_LIST, sent with the base params unchanged and parsed as
 * ProductResponse. Each GoodsList entry becomes a SelectObject carrying an id and a title only.
 * Paging, multi-select, the head image, the phone field and modifying are all switched off, and
 * the activity returns itself as its BaseView.
 */
package com.selleto.module.addworksite.selector.product;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 选择工地装修产品
 */

public class SelectProductActivity extends BaseSelectActivity<BaseSelectPresenter, ProductResponse> {

    /**
     * Returns an empty list rather than null when RuleUtils.isEmptyList reports GoodsList empty;
     * GoodsId is used as the id string as it stands, and iconUrl stays unset.
     */
    @Override
    protected List<SelectObject> parseData(ProductResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        if (RuleUtils.isEmptyList(result.GoodsList)) {
            return objs;
        }

        for (ProductResponse.GoodsListBean goodsListBean : result.GoodsList) {
            SelectObject object = new SelectObject();
            object.id = goodsListBean.GoodsId;
            object.title = goodsListBean.GoodsName;
            objs.add(object);
        }

        return objs;
    }

    /**
     * Returns the params it receives untouched, so no extra filter is sent.
     */
    @Override
    public RequestParams getParams(RequestParams params) {
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_ZHUANGXIU_PRODUCT_LIST;
    }

    @Override
    public Class<ProductResponse> getClazz() {
        return ProductResponse.class;
    }

    @Override
    protected boolean getMultiSelect() {
        return false;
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
    public boolean isPaging() {
        return false;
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
        return this;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("装修产品");
    }

    @Override
    protected void onLoadingCancel() {
    }

    @Override
    protected void onModify(SelectObject item) {
    }
}
