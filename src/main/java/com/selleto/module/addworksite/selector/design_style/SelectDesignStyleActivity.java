/*
 * Lets the user pick one design style from a list fetched from the designer-style endpoint,
 * sending the base parameters unchanged. parseData turns each StyleList entry into a row whose id
 * is BrandId and whose title is BrandName. Rows show no avatar or phone, can't be edited and are
 * not paged. The title bar only sets the title, so this screen has no search box.
 */
package com.selleto.module.addworksite.selector.design_style;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectDesignStyleActivity extends BaseSelectActivity<BaseSelectPresenter, DesignStyleResponse> {

    @Override
    protected List<SelectObject> parseData(DesignStyleResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        // A null or empty StyleList gives an empty list rather than null.
        if (null != result.StyleList && result.StyleList.size() != 0) {
            for (DesignStyleResponse.StyleListBean styleBean : result.StyleList) {
                SelectObject selectObject = new SelectObject();
                selectObject.id = styleBean.BrandId;
                selectObject.title = styleBean.BrandName;
                // Only id and title are filled; remark and iconUrl keep whatever a new
                // SelectObject starts with, which fits isShowHead and isShowTel both returning
                // false.
                objs.add(selectObject);
            }
        }
        return objs;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_DESIGNER_STYLE_LIST;
    }

    @Override
    public Class<DesignStyleResponse> getClazz() {
        return DesignStyleResponse.class;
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
        mTopBar.setText("设计风格");
    }

}
