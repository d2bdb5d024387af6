/*
 * Lets the user pick one apartment type from the list at the apartment-list endpoint, shown as
 * plain titles. There are no head images, phone numbers, editing, search parameters or paging.
 * parseData maps each ApartmentBean to a SelectObject, converting the int id to a string.
 */
package com.selleto.module.addworksite.selector.huxing;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectApartmentActivity extends BaseSelectActivity<BaseSelectPresenter, ApartmentResponse> {

    @Override
    protected List<SelectObject> parseData(ApartmentResponse result) {
        List<SelectObject> objects = new ArrayList<>();
        // When RuleUtils.isEmptyList reports the list empty, an empty selection list is returned
        // without looping.
        if (RuleUtils.isEmptyList(result.Apartment)) {
            return objects;
        }
        for (ApartmentResponse.ApartmentBean apartmentBean : result.Apartment) {
            SelectObject object = new SelectObject();
            // SelectObject.id is a string, so the int id becomes its decimal text; for example, 12
            // becomes "12".
            object.id = apartmentBean.apartmentId + "";
            object.title = apartmentBean.apartmentName;
            objects.add(object);
        }
        return objects;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        // No parameters are added; the request carries only what the base class set.
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_APARTMENT_LIST;
    }

    @Override
    public Class<ApartmentResponse> getClazz() {
        return ApartmentResponse.class;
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
        return null;
    }

    /**
     * Cancelling loading does nothing here, leaving the screen open.
     */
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
        mTopBar.setText("装修户型");
    }
}
