/*
 * Shows acceptance standards from the check standard endpoint as a single-select, unpaged list
 * with no avatars and no editing, titled 验收标准. parseData turns each standard into a SelectObject
 * keyed by its numeric acceptance id and labelled with its type name and process node week number.
 * The remaining overrides fix the list's display and behaviour flags.
 */
package com.selleto.module.addworksite.selector.check_standard;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectStandardActivity extends BaseSelectActivity<BaseSelectPresenter, StandardResponse> {

    @Override
    protected List<SelectObject> parseData(StandardResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        // Null or empty datas gives an empty list rather than null.
        if (result.datas != null && result.datas.size() != 0) {
            for (StandardResponse.DatasBean datasBean : result.datas) {
                SelectObject selectObject = new SelectObject();
                // Prefixing an empty string converts the int id to text, so id 12 becomes "12".
                selectObject.id = "" + datasBean.acceptanceId;
                selectObject.title = datasBean.typeName;
                // The remark is 工艺节点： followed by weekNum, so weekNum 3 gives 工艺节点：3.
                selectObject.remark = "工艺节点：" + datasBean.weekNum;
                objs.add(selectObject);
            }
            return objs;
        }
        return objs;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_CHECK_STANDARD_LIST;
    }

    @Override
    public Class<StandardResponse> getClazz() {
        return StandardResponse.class;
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
        // Editing is turned off, which is why onModify below has no body.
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
        mTopBar.setText("验收标准");
    }


}
