/*
 * Single-choice picker for the material main class, built on BaseSelectActivity, whose hooks are
 * overridden here to configure it. It requests the goods type list with no extra parameters and
 * turns each returned entry into a SelectObject holding the id as a string and the name as the
 * title. Paging, editing, multi-select and local data are all switched off, so the list comes only
 * from the server response. ReplenishmentActivity opens it for a result and reads the chosen item.
 */
package com.selleto.module.videoworksitelibrary.craft_step.replenishment;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.craft_step.replenishment.resopnes.MainClassInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 补货-选择主类
 */
public class SelectMainClassActivity extends BaseSelectActivity<BaseSelectPresenter, MainClassInfoResponse> {
    @Override
    protected List<SelectObject> parseData(MainClassInfoResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        // A null or empty data list yields an empty list rather than null.
        if (result.datas != null && result.datas.size() != 0) {
            for (MainClassInfoResponse.DatasBean datasBean : result.datas) {
                SelectObject selectObject = new SelectObject();
                // The int id is turned into a string by concatenation, for example 12 becomes
                // "12".
                selectObject.id = datasBean.Id + "";
                selectObject.title = datasBean.Name;
                objs.add(selectObject);
            }
            return objs;
        } else {
            return objs;
        }
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_GOODS_TYPE_LIST;
    }

    @Override
    public Class<MainClassInfoResponse> getClazz() {
        return MainClassInfoResponse.class;
    }

    @Override
    public boolean isShowHead() {
        return false;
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

    /**
     * Single choice, because the caller expects one main class back.
     */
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
        mTopBar.setText("材料主类");
    }
}
