/*
 * Lets the user pick one person from a list filtered by company, role and search text, and returns
 * that choice to the caller. The PersonSelectPresenter receives the already-selected people and a
 * document id from the intent, then drives everything through refreshData and getMoreData using
 * the current user id, search key and role id. The presenter calls back showRoleList,
 * showPersonList, addPersonList and setActivityResult. The role grid in the list header, the
 * title-bar search and the city/company popup each update one filter and reload. Row taps and the
 * submit button are forwarded to the presenter.
 */
package com.selleto.found;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.activity.PersonListActivity;
import com.selleto.customer.bean.DocumentaryPerson;
import com.selleto.customer.respone.PersonListResponse;
import com.selleto.found.mvp.PersonSelectContract;
import com.selleto.found.mvp.PersonSelectPresenter;
import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.KeyBoardUtil;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：选择负责人页面
 */
public class PersonSelectActivity extends BaseActivity implements PersonSelectContract.View {
    public static final String EXTRA_USER_ID = "userId";
    private String TAG = PersonListActivity.class.getSimpleName();

    PullToRefreshLayout pullToRefreshLayout;
    PullableListView contentView;
    PullableRelativeLayout prlContent;
    TextView tvLoadMsg;
    TextView tv_submit;
    HeaderViewHolder headerHolder;

    PersonAdapter personAdapter;

    private CitySelectorFullNetPopup popupWindow;

    /**
     * Starts as the logged-in user's id and is replaced by the company's userId when a company is
     * picked in the popup. Every reload passes it.
     */
    int currentUserId = UserHelper.getUser().id;
    /**
     * Keeps the last searched text so later refreshes, load-mores and role or company changes
     * reuse it.
     */
    String searchKey = "";
    /**
     * Zero until the role list arrives. Picking a company resets it to zero.
     */
    int roleId = 0;

    PersonSelectContract.Presenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_person_list;
    }

    @Override
    public void initVariable() {
        // The presenter is built here, before initView, from the "selectPerson" list and
        // "DocumentaryId" extras. It therefore exists for every listener registered later.
        ArrayList<DocumentaryPerson> documentaryPerson = (ArrayList<DocumentaryPerson>) getIntent().getSerializableExtra("selectPerson");
        String documentaryId = getIntent().getStringExtra("DocumentaryId");
        presenter = new PersonSelectPresenter(this, documentaryPerson);
        presenter.setDocumentId(documentaryId);
    }

    @Override
    public void initView() {
        initTitle();
        contentView = (PullableListView) findView(R.id.content_view);
        tvLoadMsg = (TextView) findView(R.id.tv_load_msg);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        pullToRefreshLayout = (PullToRefreshLayout) findView(R.id.pullToRefreshLayout);
        tv_submit = (TextView) findView(R.id.tv_submit);

        // The role grid is added as a list header, which shifts every list position by the header
        // count.
        View header = View.inflate(this, R.layout.no_scroll_grid_view, null);
        headerHolder = new HeaderViewHolder(header);
        contentView.addHeaderView(header);



        // The pull container asks the list whether it can scroll further, so pulls start only at
        // the list's top or bottom.
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return contentView.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return contentView.canPullUp();
            }
        });

        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down and pull-up both reuse the current filters and pass false as the last
                // argument. Only a company pick passes true.
                presenter.refreshData(currentUserId,searchKey,roleId,false);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.getMoreData(currentUserId,searchKey,roleId,false);
            }
        });

        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the role-grid header. Other positions subtract the header count:
                // with one header, position 3 selects adapter item 2.
                if (position == 0) {
                    return;
                }
                presenter.setSelectUser(personAdapter.getItem(position - contentView.getHeaderViewsCount()));
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting goes through the presenter, which answers through setActivityResult.
                presenter.submitData();
            }
        });


    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String text) {

                // The new search text is stored before reloading, so later pulls keep the filter.
                searchKey = text;
                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }
        });

        mTopBar.addRightBtn(R.mipmap.icon_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search keyboard is closed first, and the popup is shown 200 ms later from a
                // Handler on the main thread.
                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCityPopupWindow(pullToRefreshLayout, mTopBar);
                    }
                }, 200);
            }
        });
        // initTitle runs before initView looks up the submit button
        tv_submit = (TextView) findView(R.id.tv_submit);
        tv_submit.setVisibility(View.VISIBLE);
    }

    public void showCityPopupWindow(View parentView, View anchor) {
        // Without a connection only a toast is shown and the popup is not opened.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // A popup that is already showing is dismissed and then shown again below the anchor.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The popup is created once and reused. Its listener reads the fields at the time of
        // selection, so the current searchKey still applies.
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parentView, "" + UserHelper.getUser().id);
            popupWindow.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {
                @Override
                public void onCompanySelected(CompanyResponse.CompanyBean company) {
                    // A chosen company replaces the user filter and clears the role filter before
                    // reloading.
                    currentUserId = company.userId;
                    roleId = 0;
                    presenter.refreshData(currentUserId, searchKey, roleId, true);
                    popupWindow.dismiss();
                }
            });

        }
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void initData() {
        presenter.start();

    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showMessage(this, message);
        // Any message from the presenter also ends both pull animations, so a failed load does not
        // leave a spinner running.
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showToast(String msg) {

    }

    RoleAdapter roleAdapter;

    @Override
    public void showRoleList(List<PersonListResponse.RoleListBean> roleList) {
        // A new role adapter is built on every role-list callback. Its click handler stores the
        // role id and reloads with the other filters unchanged.
        roleAdapter = new RoleAdapter(this, roleList, new RoleAdapter.OnRoleSelectedListener() {
            @Override
            public void onSelected(PersonListResponse.RoleListBean item) {
                roleId = item.roleId;
                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }
        });
        // The first role becomes the active filter straight away, and the people list is loaded
        // for it.
        roleId = roleAdapter.getItem(0).roleId;
        presenter.refreshData(currentUserId, searchKey, roleId, false);
        headerHolder.gvButtons.setAdapter(roleAdapter);
    }

    @Override
    public void showPersonList(List<PersonListResponse.UserListBean> userList) {
        // Pull-up is re-enabled on every full reload, undoing a stop set by an earlier empty
        // load-more.
        contentView.setCanPullUp(true);
        if (personAdapter == null) {
            personAdapter = new PersonAdapter(PersonSelectActivity.this, userList);
            contentView.setAdapter(personAdapter);
        } else {
            personAdapter.replaceData(userList);
        }
        // The loading message is hidden once a non-empty list arrives. An empty result leaves its
        // visibility as it was.
        if (userList.size() > 0) {
            tvLoadMsg.setVisibility(View.GONE);
        }
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void addPersonList(List<PersonListResponse.UserListBean> userList) {
        // An empty page ends paging: pull-up is disabled and the "no more data" toast is shown.
        if (userList.size() == 0) {
            contentView.setCanPullUp(false);
            showMessage("没有更多数据了");
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        } else {
            if (personAdapter == null) {
                personAdapter = new PersonAdapter(this, userList);
                contentView.setAdapter(personAdapter);
            } else {
                personAdapter.addData(userList);
            }
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void setActivityResult(PersonListResponse.UserListBean userListBean) {
        // The caller receives the chosen person's nickname and id as "selectUserName" and
        // "selectUserId", with RESULT_OK, and this screen closes.
        Intent intent = new Intent();
        intent.putExtra("selectUserName",userListBean.userNickName);
        intent.putExtra("selectUserId",userListBean.userId);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Renders one person row. The checkbox mirrors the bean's isChecked flag, so it shows whatever
     * flag each bean carries when the list is redrawn.
     */
    static class PersonAdapter extends CommonAdapter<PersonListResponse.UserListBean> {
        public PersonAdapter(Context context, List<PersonListResponse.UserListBean> datas) {
            super(context, datas);

        }

        @Override
        public void bindData(ViewHolder holder, PersonListResponse.UserListBean item) {
            holder.setImageUrl(R.id.iv_user_icon, item.userImg, ImageLoaderTools.getUserIconImageOptions());
            holder.setText(R.id.tv_user_name, item.userNickName);
            holder.setChecked(R.id.cb_checked, item.isChecked);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_person_list;
        }
    }

    /**
     * Renders the role buttons and keeps single selection by hand through selectedRole and each
     * bean's isSelected flag.
     */
    static class RoleAdapter extends CommonAdapter<PersonListResponse.RoleListBean> {

        PersonListResponse.RoleListBean selectedRole = null;

        interface OnRoleSelectedListener {
            void onSelected(PersonListResponse.RoleListBean item);
        }

        OnRoleSelectedListener onRoleSelectedListener;

        public RoleAdapter(Context context, final List<PersonListResponse.RoleListBean> datas, OnRoleSelectedListener onRoleSelectedListener) {
            super(context, datas);
            // The first role starts as the tracked selection, matching the roleId that
            // showRoleList picks.
            selectedRole = datas.get(0);
            this.onRoleSelectedListener = onRoleSelectedListener;
        }

        @Override
        public void bindData(ViewHolder holder, final PersonListResponse.RoleListBean item) {
            TextView tvRole = (TextView) holder.getView(R.id.tv_role);
            tvRole.setSelected(item.isSelected);
            tvRole.setText(item.roleName);
            tvRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the role already selected does nothing. Otherwise the old flag is
                    // cleared, the new one set, the grid redrawn and then the listener triggers
                    // the reload.
                    if (item.equals(selectedRole)) {
                        return;
                    }
                    selectedRole.isSelected = false;
                    item.isSelected = true;
                    selectedRole = item;
                    notifyDataSetChanged();
                    onRoleSelectedListener.onSelected(item);
                }
            });

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_role;
        }
    }

    /**
     * Holds the non-scrolling grid inside the list header where showRoleList installs the role
     * adapter.
     */
    static class HeaderViewHolder {
        NoScrollGridView gvButtons;

        HeaderViewHolder(View view) {
            gvButtons = (NoScrollGridView) view.findViewById(R.id.gv_buttons);
        }
    }

}
