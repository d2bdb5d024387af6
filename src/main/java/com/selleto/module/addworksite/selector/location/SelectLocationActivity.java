/*
 * Offers a fixed two-row, single-choice list through BaseSelectActivity: getLocalData builds the
 * rows, while parseData returns null and getParams adds nothing. Rows show no head image or phone,
 * cannot be edited and are not paged. The title bar only sets its text, with no add button or
 * search box.
 */
package com.selleto.module.addworksite.selector.location;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectLocationActivity extends BaseSelectActivity<BaseSelectPresenter, BaseResponse> {
    @Override
    protected List<SelectObject> parseData(BaseResponse result) {
        // Returns null because this screen's rows are built in getLocalData rather than mapped
        // from a decoded response.
        return null;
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
    public Class<BaseResponse> getClazz() {
        return BaseResponse.class;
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
        // Builds a new list on each call with two entries, id "0" then id "1", each with a fixed
        // title and no icon or remark.
        List<SelectObject> datas = new ArrayList<>();
        SelectObject selectObject = new SelectObject();
        selectObject.title = "三环以内";
        selectObject.id = "0";
        SelectObject selectObject2 = new SelectObject();
        selectObject2.title = "三环以外";
        selectObject2.id = "1";
        datas.add(selectObject);
        datas.add(selectObject2);
        return datas;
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
        // Only the title text is changed; unlike the other selectors, no add button or search view
        // is added.
        mTopBar.setText("位置");
    }
}
