/*
 * Sets up the shared selection screen so one entry from the GET_YANG_FANG_LIST endpoint can be
 * picked. The request sends no extra parameters and decodes into YFCompanyResponse. parseData maps
 * each ZList entry's user id, avatar and nickname into a SelectObject with a fixed remark. When
 * the status is not 1 it toasts result.msg and returns an empty list. The screen is paged,
 * single-select and shows heads but no phone numbers.
 */
package com.selleto.module.addworksite.selector.yanfang_company;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectYFCompanyActivity extends BaseSelectActivity<BaseSelectPresenter, YFCompanyResponse> {

    @Override
    protected List<SelectObject> parseData(YFCompanyResponse result) {
        List<SelectObject> selectObjects = new ArrayList<>();
        if (result.status != 1) {
            ToastUtil.showMessage(this, result.msg);
            return selectObjects;
        }
        // Only UserId, UserImg and UserNickName are read from each entry. The grade, rating counts
        // and other figures in ZListBean go unused here.
        for (YFCompanyResponse.ZListBean datasBean : result.ZList) {
            SelectObject selectObject = new SelectObject();
            selectObject.id = datasBean.UserId;
            selectObject.iconUrl = datasBean.UserImg;
            selectObject.title = datasBean.UserNickName;
            selectObject.remark = "联系电话：";
            selectObjects.add(selectObject);
        }
        return selectObjects;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        // The params go back unchanged, because this list takes no filter or search key.
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_YANG_FANG_LIST;
    }

    @Override
    public Class<YFCompanyResponse> getClazz() {
        return YFCompanyResponse.class;
    }

    @Override
    public boolean isShowHead() {
        return true;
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
        return true;
    }

    @Override
    public List<SelectObject> getLocalData() {
        return null;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("选择验房公司");
    }
}
