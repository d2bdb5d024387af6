/*
 * Fills in the hooks of BaseSelectActivity to pick one budget template from API.GetBudgetTemplate,
 * sent with the base params unchanged and parsed as ModelRsp. Each datas entry becomes a
 * SelectObject without an icon. Paging, multi-select, the head image, the phone field and
 * modifying are all switched off, and the activity returns itself as its BaseView.
 */
package com.selleto.module.addworksite.selector.model;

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
 * 选择预算模板
 */

public class SelectModelAct extends BaseSelectActivity<BaseSelectPresenter, ModelRsp> {

    /**
     * Returns an empty list rather than null when RuleUtils.isEmptyList reports datas empty;
     * otherwise the int Id is turned into text, so Id 42 gives id "42".
     */
    @Override
    protected List<SelectObject> parseData(ModelRsp result) {
        List<SelectObject> objs = new ArrayList<>();
        if (RuleUtils.isEmptyList(result.datas)) {
            return objs;
        }

        for (ModelRsp.ModelListBean goodsListBean : result.datas) {
            SelectObject object = new SelectObject();
            object.id = String.valueOf(goodsListBean.Id);
            object.title = goodsListBean.Title;
            objs.add(object);
        }

        return objs;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GetBudgetTemplate;
    }

    @Override
    public Class getClazz() {
        return ModelRsp.class;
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

    /**
     * Keeps the base title setup and then replaces the top bar text.
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("预算模板");
    }

    @Override
    protected void onLoadingCancel() {
    }

    @Override
    protected void onModify(SelectObject item) {
    }
}
