/*
 * Sets up the shared selection screen so one budget can be picked for a listing. initTitle copies
 * the listingsId intent extra, and getParams sends it with the request to GET_GETFULFILBUDGETLIST.
 * parseData maps each returned entry's integer Id and Name into a SelectObject. The list is not
 * paged and shows neither heads nor phone numbers.
 */
package com.selleto.module.addworksite.selector.yusuan;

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
 * 预算选择
 */

public class SelectYusuanActivity extends BaseSelectActivity<BaseSelectPresenter, YusuanResponse> {
    /**
     * Copied from the launching intent in initTitle; it is null when the caller passed no such
     * extra. getParams reads it, so it depends on initTitle having run first.
     */
    private String listingsId;

    @Override
    protected List<SelectObject> parseData(YusuanResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        // The status is not checked here. Only a datas list that RuleUtils reports as empty gives
        // an empty result, and even then the list is non-null.
        if (RuleUtils.isEmptyList(result.datas)) {
            return objs;
        }
        for (YusuanResponse.YusuanBean apartmentBean : result.datas) {
            SelectObject object = new SelectObject();
            // Id is an int, so appending an empty string formats it as text. For example, 7
            // becomes "7".
            object.id = apartmentBean.Id+"";
            object.title = apartmentBean.Name;
            objs.add(object);
        }
        return objs;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        params.addParameter("listingsId", listingsId);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_GETFULFILBUDGETLIST;
    }

    @Override
    public Class<YusuanResponse> getClazz() {
        return YusuanResponse.class;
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
    protected void onLoadingCancel() {

    }

    @Override
    public BaseView getBaseView() {
        return this;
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
        mTopBar.setText("选择预算");
        // getStringExtra returns null when the starting intent carries no listingsId, and that
        // null is then sent as the parameter.
        listingsId = getIntent().getStringExtra("listingsId");
    }
}
