/*
 * Lets the user pick one decoration counselor from the counselor-list endpoint and, for some
 * roles, add or edit counselors. parseData turns each DesignerList entry into a row with name,
 * avatar and phone text. The top-bar add button and row editing both open AddCounsulorActivity
 * with the same request code. onActivityResult reloads the list through initData when either
 * returns RESULT_OK. A title passed in the Intent replaces the default title and leaves out the
 * add button and search box.
 */
package com.selleto.module.addworksite.selector.counselor;

import android.content.Intent;
import android.text.TextUtils;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.add_person.add_counsulor.AddCounsulorActivity;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectCounselorActivity extends BaseSelectActivity<BaseSelectPresenter, CounselorResponse> {

    /**
     * Shared by the add button and the edit action, so one check in onActivityResult covers both.
     */
    public static final int COUNSULOR_REQUEST_CODE = 1000;
    /**
     * Intent extra key for a custom title; when it is set, the screen becomes plain selection
     * without add or search.
     */
    public static final String ACTIVITY_TITLE = "title";

    @Override
    protected List<SelectObject> parseData(CounselorResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        if (null != result.DesignerList && result.DesignerList.size() != 0) {
            for (CounselorResponse.DesignerListBean storeBean : result.DesignerList) {
                SelectObject selectObject = new SelectObject();
                selectObject.id = storeBean.userid;
                selectObject.title = storeBean.UserNickName;
                selectObject.remark = "联系电话:" + storeBean.tel;
                selectObject.iconUrl = storeBean.UserImg;
                objs.add(selectObject);
            }
        }
        return objs;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        // Parameters pass through unchanged, unlike the client-manager picker, which adds
        // JlUserId.
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_COUNSELOR_LIST;
    }

    @Override
    public Class<CounselorResponse> getClazz() {
        return CounselorResponse.class;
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
        // Editing is allowed only when the logged-in user's userDuty equals the code of COMPANY,
        // SERVICE_MANAGER or SHOP; any other duty value gives false.
        return UserHelper.getUser().userDuty == Role.COMPANY.getCode() ||
                UserHelper.getUser().userDuty == Role.SERVICE_MANAGER.getCode() ||
                UserHelper.getUser().userDuty == Role.SHOP.getCode();
    }

    @Override
    protected void onModify(SelectObject item) {
        Intent intent = new Intent(this, AddCounsulorActivity.class);
        // The row id is held as a string, so it is parsed to an int before being passed as the
        // userId extra.
        intent.putExtra("userId", StringUtils.parseInt(item.id));
        startActivityForResult(intent, COUNSULOR_REQUEST_CODE);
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
        String title = getIntent().getStringExtra(ACTIVITY_TITLE);
        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as no title.
        if (TextUtils.isEmpty(title)) {
            mTopBar.setText("装修顾问");
            mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                    Launcher.openActivity(SelectCounselorActivity.this, AddCounsulorActivity.class, null, COUNSULOR_REQUEST_CODE);
                }
            });
            mTopBar.showFullSearchView(new TopBar.OnTextChangedListener() {
                @Override
                public void onChanged(String text) {
                    searchKey = text;
                    getDataFromNet(searchKey);
                }
            });
        } else {
            mTopBar.setText(title);
        }
    }

    @Override
    protected void onLoadingCancel() {

    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are needed: a cancelled editor or a different request code leaves the
        // current list as it is.
        if (resultCode == RESULT_OK && requestCode == COUNSULOR_REQUEST_CODE) {
            initData();
        }
    }
}
