/*
 * Lets the user pick a single designer from an unpaged list fetched from the designer-list
 * endpoint, shown with head images and phone numbers. parseData turns each DesignerResponse entry
 * into a SelectObject for the base select activity. Company, service-manager and shop users may
 * also add or edit designers. Both routes open AddDesignerActivity under DESIGNER_REQUEST_CODE,
 * and an OK result reloads the list through initData.
 */
package com.selleto.module.addworksite.selector.designer;

import android.content.Intent;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.add_person.add_designer.AddDesignerActivity;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectDesignerActivity extends BaseSelectActivity<BaseSelectPresenter, DesignerResponse> {

    public static final int DESIGNER_REQUEST_CODE = 1001;

    @Override
    protected List<SelectObject> parseData(DesignerResponse result) {
        List<SelectObject> objects = new ArrayList<>();
        List<DesignerResponse.DesignerListBean> datas = result.DesignerList;
        // Null or empty lists return an empty result before the loop runs.
        if (datas == null || datas.size() == 0) {
            return objects;
        }

        for (DesignerResponse.DesignerListBean designerBean : datas) {
            SelectObject item = new SelectObject();
            item.id = designerBean.userid;
            item.title = designerBean.UserNickName;
            item.iconUrl = designerBean.UserImg;
            // A null tel is appended as the literal text null after the label.
            item.remark = "联系电话:" + designerBean.tel;
            objects.add(item);
        }
        return objects;
    }

    @Override
    public RequestParams getParams(RequestParams params) {

        // No parameters are added here, unlike the engineering selector, which sends keyWord.
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_DESIGNER_LIST;
    }

    @Override
    public Class<DesignerResponse> getClazz() {
        return DesignerResponse.class;
    }


    @Override
    public boolean isShowHead() {
        return true;
    }

    @Override
    public boolean isShowTel() {
        return true;
    }

    @Override
    public boolean canModify() {
        // Rereads the current user for each check. It is true only for company, service-manager or
        // shop duty codes, which gates onModify.
        return (UserHelper.getUser().userDuty == Role.COMPANY.getCode()
                || UserHelper.getUser().userDuty == Role.SERVICE_MANAGER.getCode()
                || UserHelper.getUser().userDuty == Role.SHOP.getCode());
    }

    @Override
    protected void onModify(SelectObject item) {
        Intent intent = new Intent(this, AddDesignerActivity.class);
        // The string id becomes an int extra named userId; non-numeric ids convert however
        // StringUtils.parseInt decides.
        intent.putExtra("userId", StringUtils.parseInt(item.id));
        startActivityForResult(intent, DESIGNER_REQUEST_CODE);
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
        mTopBar.setText("设计师");

        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Opens AddDesignerActivity with no extras, unlike onModify, which passes userId.
                Launcher.openActivity(SelectDesignerActivity.this, AddDesignerActivity.class, null, DESIGNER_REQUEST_CODE);
            }
        });
        mTopBar.showFullSearchView(new TopBar.OnTextChangedListener() {
            @Override
            public void onChanged(String text) {
                //搜索
                searchKey = text;
                // Fires on every text change, storing the key and refetching right away.
                getDataFromNet(searchKey);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass; a cancelled add or edit leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == DESIGNER_REQUEST_CODE) {
            initData();
        }

    }
}
