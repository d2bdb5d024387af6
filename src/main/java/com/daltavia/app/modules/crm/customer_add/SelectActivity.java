/*
 * Single-choice picker screen that builds its options only from data passed in the launching
 * Intent, not from the network. The request URL is empty, parseData yields an empty list, and
 * paging, heads, phone numbers, multi-select and editing are all off. The "status" extra picks the
 * title, and one status also adds a button for managing the choices.
 */
package com.daltavia.app.modules.crm.customer_add;

import android.content.Intent;

import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.addworksite.selector.product.ProductResponse;
import com.daltavia.app.modules.found.permission.DocumentaryListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectActivity extends BaseSelectActivity<BaseSelectPresenter, ProductResponse> {

    @Override
    protected List<SelectObject> parseData(ProductResponse result) {
        // Server results are not used here; the options come from getLocalData instead.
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
        final List<SelectObject> list = new ArrayList<>();
        // Expects a parcelable list under "data". A missing extra gives an empty list rather than
        // an error, and each entry becomes a SelectObject of its name and id, in the given order.
        List<CustomerAddResponse.Data.DataBean> typeList = getIntent().getParcelableArrayListExtra("data");
        if(typeList == null)return  list;
        for (int x =0; x < typeList.size();x++){
            list.add(new SelectObject(typeList.get(x).name,typeList.get(x).id));
        }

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
        // Statuses 501 to 504 give the house type, decoration style, decoration type and follow-up
        // strategy titles. Any other value, including the default 0, leaves the title set by the
        // base class.
        switch (getIntent().getIntExtra("status", 0)){
            case 501://户型
                mTopBar.setText("选择户型类型");
                break;
            case 502://装修风格
                mTopBar.setText("选择装修风格");
                break;
            case 503://装修类型
                mTopBar.setText("选择装修类型");
                break;
            case 504://跟单策略
                mTopBar.setText("选择跟单策略");
                // Only the follow-up strategy picker gets an add button, which opens
                // DocumentaryListActivity without asking for a result.
                mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(SelectActivity.this, DocumentaryListActivity.class);
                        startActivity(intent);
                    }
                });
                break;
        }
    }
}
