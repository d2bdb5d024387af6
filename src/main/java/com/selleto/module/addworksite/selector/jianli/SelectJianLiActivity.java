/*
 * Supplies a single-choice, non-paged selection list to BaseSelectActivity, which uses
 * getRequestUrl and getClazz to load a JianLiResponse and hands it to parseData. parseData turns
 * each entry into a SelectObject row with an avatar and a phone remark. The top bar adds a button
 * that opens AddJianLiActivity and a search box that re-queries on every text change. Users in the
 * company, service-manager or shop role may also edit a row, which opens the same
 * AddJianLiActivity with that row's id. Both add and edit use REQUEST_CODE_JIANLI, so a RESULT_OK
 * return from either refreshes the list.
 */
package com.selleto.module.addworksite.selector.jianli;

import android.content.Intent;

import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.add_person.add_jianli.AddJianLiActivity;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectJianLiActivity extends BaseSelectActivity<BaseSelectPresenter, JianLiResponse> {
    /**
     * Shared by the add button and the row edit action, so onActivityResult handles both returns
     * the same way.
     */
    public final static int REQUEST_CODE_JIANLI = 1;

    @Override
    protected List<SelectObject> parseData(JianLiResponse result) {
        List<SelectObject> objs = new ArrayList<>();

        // An empty DesignerList returns the empty list early instead of looping.
        if (RuleUtils.isEmptyList(result.DesignerList)) {
            return objs;
        }
        for (JianLiResponse.DesignerListBean designerListBean : result.DesignerList) {
            SelectObject object = new SelectObject();
            object.id = designerListBean.userid;
            object.title = designerListBean.UserNickName;
            // The phone is shown as the remark, behind a fixed label string; isShowTel returns
            // true for this screen.
            object.remark = "联系电话:" + designerListBean.tel;
            object.iconUrl = designerListBean.UserImg;
            objs.add(object);
        }

        return objs;
    }

    @Override
    public RequestParams getParams(RequestParams params) {
        // No extra query parameters are added; the search text reaches the request through
        // getDataFromNet instead.
        return params;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_JIANLI_LIST;
    }

    @Override
    public Class<JianLiResponse> getClazz() {
        return JianLiResponse.class;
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
        // Editing is allowed only when the logged-in user's duty code equals the code of COMPANY,
        // SERVICE_MANAGER or SHOP; any other role gets rows that cannot be modified.
        return UserHelper.getUser().userDuty == Role.COMPANY.getCode() ||
                UserHelper.getUser().userDuty == Role.SERVICE_MANAGER.getCode() ||
                UserHelper.getUser().userDuty == Role.SHOP.getCode();
    }

    @Override
    protected void onModify(SelectObject item) {
        Intent intent = new Intent(SelectJianLiActivity.this, AddJianLiActivity.class);
        // The row id is a String, but AddJianLiActivity receives it as an int under "userId",
        // converted by StringUtils.parseInt.
        intent.putExtra("userId", StringUtils.parseInt(item.id));
        startActivityForResult(intent, REQUEST_CODE_JIANLI);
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
        // Returning null leaves the rows to the network result.
        return null;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("监理");
        mTopBar.showLeftBtn();
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Opens the add screen with no extras; its RESULT_OK return refreshes the list in
                // onActivityResult.
                Launcher.openActivity(SelectJianLiActivity.this, AddJianLiActivity.class, null, REQUEST_CODE_JIANLI);
            }
        });
        mTopBar.showFullSearchView(new TopBar.OnTextChangedListener() {
            @Override
            public void onChanged(String text) {
                // Each text change stores the key and reloads at once, so typing sends one request
                // per change.
                searchKey = text;
                getDataFromNet(searchKey);
            }
        });
    }


    @Override
    protected void onLoadingCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_JIANLI) {
            // autoRefresh on the inherited refresh view reloads the list, so a newly added or
            // edited entry shows up.
            refresh_view.autoRefresh();
        }
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
