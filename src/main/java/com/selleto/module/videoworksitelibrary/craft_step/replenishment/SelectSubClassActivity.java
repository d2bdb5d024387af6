/*
 * Multi-choice picker for material sub classes, built on BaseSelectActivity. It calls the same
 * goods type list URL as the main class picker but adds the parentId filter from the "MainClassId"
 * extra. Each returned entry becomes a SelectObject with a string id and the name as the title. A
 * "提交" button in the top bar calls onMultiSelectSubmit to end the selection, and
 * ReplenishmentActivity then joins the chosen items.
 */
package com.selleto.module.videoworksitelibrary.craft_step.replenishment;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.craft_step.replenishment.resopnes.MainClassInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 补货-选择子类
 */
public class SelectSubClassActivity extends BaseSelectActivity<BaseSelectPresenter, MainClassInfoResponse> {
    /**
     * Parent id taken from the launch extras in initTitle and sent as parentId.
     */
    private String MainClassId;

    @Override
    protected List<SelectObject> parseData(MainClassInfoResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        // A null or empty data list yields an empty list rather than null.
        if (result.datas != null && result.datas.size() != 0) {
            for (MainClassInfoResponse.DatasBean datasBean : result.datas) {
                SelectObject selectObject = new SelectObject();
                selectObject.id = datasBean.Id + "";
                selectObject.title = datasBean.Name;
                objs.add(selectObject);
            }
            return objs;
        } else
            return objs;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        // Relies on initTitle having already stored MainClassId; otherwise parentId is sent as
        // null.
        params.addParameter("parentId", MainClassId);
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
     * Multi-select is on, so several sub classes can be returned together and later joined with
     * commas.
     */
    @Override
    protected boolean getMultiSelect() {
        return true;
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
        MainClassId = getIntent().getStringExtra("MainClassId");
        mTopBar.setText("材料子类");
        // With multi-select on, the selection is finished through this top-bar button, which calls
        // onMultiSelectSubmit.
        mTopBar.setRightText("提交", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                onMultiSelectSubmit();
            }
        });
    }
}
