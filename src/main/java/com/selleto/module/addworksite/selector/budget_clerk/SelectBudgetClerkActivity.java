/*
 * Lists budget clerks from the budget clerk endpoint for single selection, reusing the designer
 * response type, and lets company, service manager and shop users add or edit them. parseData maps
 * each designer entry to a SelectObject with an avatar and a phone remark. The top bar's add
 * button and the edit action both open AddBudgetClerkActivity under BUDGET_CLERK_REQUEST_CODE, and
 * a RESULT_OK return under that code reloads the list through initData. Typing in the full-screen
 * search stores the text in searchKey and fetches again on each change.
 */
package com.selleto.module.addworksite.selector.budget_clerk;

import android.content.Intent;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.add_person.add_budget_clerk.AddBudgetClerkActivity;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.addworksite.selector.designer.DesignerResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Description : 选择预算员
 *           全屏搜索:searchKey
 */
public class SelectBudgetClerkActivity extends BaseSelectActivity<BaseSelectPresenter, DesignerResponse> {


    /**
     * Shared by the add button and onModify, so onActivityResult reloads after either screen
     * returns.
     */
    public static final int BUDGET_CLERK_REQUEST_CODE = 1009;

    @Override
    protected List<SelectObject> parseData(DesignerResponse result) {
        List<SelectObject> objs = new ArrayList<>();
        // A null or empty DesignerList yields an empty list, never null; both return paths hand
        // back the same list.
        if (result.DesignerList != null && result.DesignerList.size() != 0) {
            for (DesignerResponse.DesignerListBean designerBean : result.DesignerList) {
                SelectObject selectObject = new SelectObject();
                selectObject.id = designerBean.userid;
                selectObject.title = designerBean.UserNickName;
                selectObject.iconUrl = designerBean.UserImg;
                // String concatenation renders a null tel as the text null after the prefix.
                selectObject.remark = "联系电话:"+designerBean.tel;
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
    public void initVariable() {
        super.initVariable();
        // Set after the base initialization so this value is the one left in place.
        isBudgetClerk = true;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_BUDGET_CLERK_LIST;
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
        // Each check calls UserHelper.getUser() again; the result is true only for the company,
        // service manager and shop duty codes.
        return UserHelper.getUser().userDuty == Role.COMPANY.getCode()
                || UserHelper.getUser().userDuty == Role.SERVICE_MANAGER.getCode()
                || UserHelper.getUser().userDuty == Role.SHOP.getCode();
    }

    @Override
    protected void onModify(SelectObject item) {
        Intent intent = new Intent(this, AddBudgetClerkActivity.class);
        // The string id is converted with StringUtils.parseInt because the edit screen receives
        // the user id as an int extra named userId.
        intent.putExtra("userId", StringUtils.parseInt(item.id));
        startActivityForResult(intent, BUDGET_CLERK_REQUEST_CODE);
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
        mTopBar.setText("预算员");
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Passes no extras, unlike onModify, so no userId reaches the add screen.
                Launcher.openActivity(SelectBudgetClerkActivity.this,
                        AddBudgetClerkActivity.class, null, BUDGET_CLERK_REQUEST_CODE);
            }
        });
        mTopBar.showFullSearchView(new TopBar.OnTextChangedListener() {
            @Override
            public void onChanged(String text) {
                // Fires on every text change, so each keystroke starts a new request; getParams
                // here adds nothing itself, so the key reaches the request through
                // getDataFromNet's argument.
                searchKey = text;
                getDataFromNet(searchKey);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are required: a cancelled add or edit, or a result for another request
        // code, leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == BUDGET_CLERK_REQUEST_CODE) {
            initData();
        }
    }


}
