/*
 * Shows project managers in a pull-to-refresh list, lets the user choose and confirm one, and
 * returns the choice to the caller as a SelectObject in a RESULT_OK Intent. The type and price
 * filters come from the launching Intent and keywords from the top bar search; each change is
 * pushed into ProjectManagerPresenter through setParams before refreshData. The presenter answers
 * through the contract: refreshList replaces the rows for page 0, addData appends later pages,
 * setPullUp stops paging, and showEmptyTips toggles the empty message. MyAdapter draws each row
 * and keeps a single selection, tracked by selectPosition.
 */
package com.selleto.module.addworksite.selector.project_manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivityOld;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.addworksite.R;
import com.selleto.module.addworksite.add_person.add_manager.AddManagerActivity;
import com.selleto.module.addworksite.selector.SelectObject;

import java.util.ArrayList;
import java.util.List;

import razerdp.view.DialogPopup;

public class ProjectManagerActivity extends BaseActivityOld<ProjectManagerPresenter> implements ProjectManagerContract.View {


    @Override
    public int getLayoutResId() {
        return R.layout.activity_project_manager;
    }

    /**
     * Filters sent with every request; keywords starts as null until the search box changes.
     */
    private String type;
    private String price;
    private String keywords;

    @Override
    public void initVariable() {
        // Hands the Intent extras to the presenter along with keywords, still null because nothing
        // has been typed yet.
        type = getIntent().getStringExtra("type");
        price = getIntent().getStringExtra("price");
        mPresenter.setParams(type, price, keywords);
    }

    TextView tv_rule;
    TextView tv_load_msg;
    /**
     * The list first given to MyAdapter; selectClick clears the old selection through it by index.
     */
    List<ProjectManagerResponse.UserListBean> mDatas;

    PullToRefreshLayout refresh_view;
    PullableRelativeLayout prl_content;
    PullableListView plv_list;
    private MyAdapter mAdapter;

    @Override
    public void initView() {
        initTitle();
        tv_rule = (TextView) findView(R.id.tv_rule);
        tv_load_msg = (TextView) findView(R.id.tv_load_msg);
        refresh_view = (PullToRefreshLayout) findView(R.id.refresh_view);
        prl_content = (PullableRelativeLayout) findView(R.id.prl_content);
        plv_list = (PullableListView) findView(R.id.plv_list);
        mDatas = new ArrayList<>();
        mAdapter = new MyAdapter(this, mDatas);
        // Pulling down restarts at page 0 through refreshData; pulling up asks for the next page
        // through loadMoreData.
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.refreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadMoreData();
            }
        });
        // Both pulls start enabled; setPullUp(false) later blocks pull-up when a next page fails,
        // and refreshList opens it again.
        prl_content.setCanPUllDown(true);
        prl_content.setCanPullUp(true);
        // The layout leaves the decision to start a pull to plv_list's canPullUp and canPullDown.
        prl_content.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return plv_list.canPullUp();
            }
        });
        prl_content.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return plv_list.canPullDown();
            }
        });
        plv_list.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.refreshData();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("项目经理");
        // The add button opens AddManagerActivity; a RESULT_OK that reaches onActivityResult
        // reloads the list.
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                Launcher.openActivity(ProjectManagerActivity.this, AddManagerActivity.class, null, 0);
            }
        });
        mTopBar.showFullSearchView(new TopBar.OnTextChangedListener() {
            @Override
            public void onChanged(String text) {
                // Each text change stores the term, resends all filters, empties the shown rows
                // and reloads from page 0, so rows from the previous term are not mixed with the
                // new results.
                keywords = text;
                mPresenter.setParams(type, price, keywords);
                mDatas = new ArrayList<>();
                mAdapter.replaceData(mDatas);
                mPresenter.refreshData();
            }
        });
    }

    @Override
    protected void onLoadingCancel() {
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<ProjectManagerResponse.UserListBean> datas) {
        // Old indices do not apply to the new rows, so selectPosition is cleared, and pull-up is
        // enabled again in case an earlier failure turned it off.
        mAdapter.replaceData(datas);
        selectPosition = -1;
        prl_content.setCanPullUp(true);
        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void addData(List<ProjectManagerResponse.UserListBean> datas) {
        mAdapter.addData(datas);
        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void setPullUp(boolean isPullUp) {
        // The pending load-more is finished first and pull-up is set after it; the presenter
        // passes false after a later page fails.
        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        prl_content.setCanPullUp(isPullUp);
    }

    @Override
    public void showEmptyTips(boolean isShow) {
        if (isShow) {
            tv_load_msg.setVisibility(View.VISIBLE);
        } else {
            tv_load_msg.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    /**
     * Binds one row per manager and keeps a single selection across rows through the activity's
     * selectPosition.
     */
    class MyAdapter extends CommonAdapter<ProjectManagerResponse.UserListBean> {

        public MyAdapter(Context context, List<ProjectManagerResponse.UserListBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_project_manager;
        }

        @Override
        public void bindData(final ViewHolder holder, final ProjectManagerResponse.UserListBean item) {
            holder.setText(R.id.tv_manager_name, item.UserNickName);
            // The shop name is wrapped in brackets, so shop A shows as [A].
            holder.setText(R.id.tv_position, "[" + item.shop + "]");
            holder.setImageUrl(R.id.rv_head, item.UserImg, ImageLoaderTools.getDisplayImageOptions());
            holder.setText(R.id.tv_rest_num, item.SurplusJJCount);
            holder.setText(R.id.tv_building_num, item.BuildingJJCount);
            holder.setText(R.id.tv_value_integral, item.UserIntegral);
            // Joins the jjName of each buildingJJ entry with 、 and no trailing separator: names X,
            // Y and Z give X、Y、Z, and an empty list gives empty text.
            StringBuffer sbWorksiteList = new StringBuffer();
            for (int i = 0; i < item.buildingJJ.size(); i++) {
                ProjectManagerResponse.UserListBean.BuildingJJBean buildingJJBean = item.buildingJJ.get(i);
                if (i == item.buildingJJ.size() - 1) {
                    sbWorksiteList.append(buildingJJBean.jjName);
                } else {
                    sbWorksiteList.append(buildingJJBean.jjName + "、");
                }
            }
            holder.setText(R.id.tv_worksite_list, sbWorksiteList.toString());

            final RadioButton rb_check = (RadioButton) holder.getView(R.id.rb_check);
            // The radio follows item.isSelect so a recycled row shows its own item's state.
            if (item.isSelect) {
                rb_check.setChecked(true);
            } else {
                rb_check.setChecked(false);
            }
            rb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked selects; unchecking does nothing.
                    if (isChecked) {
                        selectClick(holder.getmPosition(), item);
                    }
                }
            });
            // Tapping anywhere on the row selects it the same way as the radio.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectClick(holder.getmPosition(), item);
                }
            });
        }

        /**
         * Clears isSelect on the previous selection, marks the new one, redraws, then asks for
         * confirmation; picking row 2 and then row 5 leaves only row 5 marked and selectPosition
         * at 5. Only the listener on the dialog's confirm button returns a result.
         */
        private void selectClick(int position, final ProjectManagerResponse.UserListBean item) {
            if (selectPosition >= 0) {
                mDatas.get(selectPosition).isSelect = false;
            }
            selectPosition = position;
            item.isSelect = true;
            refresh();
            showDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Packs UserId, UserNickName and UserImg into a SelectObject under the extra
                    // key SelectObject, sets RESULT_OK and closes the screen.
                    Intent intent = new Intent();
                    SelectObject object = new SelectObject();
                    object.id = item.UserId;
                    object.title = item.UserNickName;
                    object.iconUrl = item.UserImg;
                    intent.putExtra("SelectObject", object);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }
    }

    /**
     * Index of the selected row in mDatas, or -1 when nothing is selected.
     */
    private int selectPosition = -1;

    /**
     * Shows a one-button confirmation popup with the given listener attached to its confirm
     * button.
     */
    private void showDialog(View.OnClickListener clickListener) {
        DialogPopup dialog = new DialogPopup(this);
        dialog.setTitle("指派项目经理");
        dialog.setContent("是否确认指派该项目经理？");
        dialog.setButton("确认", clickListener);
        dialog.showPopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // refresh_view is set only in initView, so the check skips the reload if views were not
        // bound yet; any RESULT_OK triggers it, whatever the requestCode.
        if (resultCode == RESULT_OK && refresh_view != null) {
            refresh_view.autoRefresh();
        }
    }
}
