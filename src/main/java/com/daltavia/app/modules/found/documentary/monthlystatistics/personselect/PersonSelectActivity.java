/*
 * Screen for picking one person: a pull-to-refresh list of people with a grid of role buttons in
 * its header, a keyword search and a company picker in the top bar, and a submit button. User
 * actions update the current company user id, keyword and role id, then ask the presenter to
 * refresh or load more. The presenter answers through the view methods, which fill the list,
 * append pages, show messages and stop the refresh indicators. The first load delivers the roles,
 * and showing them selects the first role and fetches its people. Submitting returns the chosen
 * person's name and id to the caller.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics.personselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.daltavia.app.R;
import com.daltavia.app.modules.worksite.person_list.DocumentaryPerson;
import com.daltavia.app.modules.worksite.person_list.PersonListActivity;
import com.daltavia.app.modules.worksite.person_list.PersonListResponse;

import java.util.ArrayList;
import java.util.List;

public class PersonSelectActivity extends BaseActivity implements PersonSelectContract.View {

    @BindView(R.id.content_view)
    PullableListView contentView;
    @BindView(R.id.tv_load_msg)
    TextView tvLoadMsg;
    @BindView(R.id.prl_content)
    PullableRelativeLayout prlContent;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    PersonSelectContract.Presenter presenter;

    private String TAG = PersonListActivity.class.getSimpleName();
    HeaderViewHolder headerHolder;
    PersonAdapter personAdapter;
    RoleAdapter roleAdapter;

    /**
     * Company user id sent with every request; it starts as the logged-in user's id and is
     * replaced when a company is picked.
     */
    int currentUserId = UserHelper.getUser().id;
    String searchKey = "";
    /**
     * Role filter for requests; it is reset to 0 on a company pick and set from the role grid.
     */
    int roleId = 0;
    public static final String EXTRA_USER_ID = "userId";

    private CitySelectorFullNetPopup popupWindow;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_person_list;
    }

    @Override
    public void initVariable() {
        // Reads the list passed under selectPerson and the document id from the launching intent;
        // both reach the presenter before initData starts loading.
        ArrayList<DocumentaryPerson> documentaryPerson = (ArrayList<DocumentaryPerson>) getIntent().getSerializableExtra("selectPerson");
        String DocumentaryId = getIntent().getStringExtra("DocumentaryId");
        presenter = new PersonSelectPresenter(this, documentaryPerson);
        presenter.setDocumentId(DocumentaryId);
    }

    @Override
    public void initView() {
        initTitle();
        // The role grid is inflated as a list header, so it scrolls with the people and shifts
        // item positions by the header count.
        View header = View.inflate(this, R.layout.no_scroll_grid_view, null);
        headerHolder = new HeaderViewHolder(header);
        contentView.addHeaderView(header);

        // The pull layout asks the list whether it is at its top or bottom before letting a pull
        // down or pull up start.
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
                // Pull down reloads page 0 with the current company, keyword and role, and pull up
                // asks for the next page; both pass false, so the role grid is kept.
                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.getMoreData(currentUserId, searchKey, roleId, false);
            }
        });

        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row; other positions are shifted by the header count,
                // e.g. position 3 with one header is person 2.
                if (position == 0) return;
                presenter.setSelectUser(personAdapter.getItem(position - contentView.getHeaderViewsCount()));
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitData();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // A search stores the keyword and reloads the first page with it; the keyword stays in use
        // for later refreshes and pages.
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String keyword) {
                searchKey = keyword;
                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }
        });
        // 添加城市选择器
        mTopBar.addRightBtn(R.mipmap.icon_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed first, and the popup is shown 200 ms later through a
                // Handler on the main thread.
                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showCityPopupWindow(pullToRefreshLayout, mTopBar);
                    }
                }, 200);
            }
        });
        tv_submit.setVisibility(View.VISIBLE);
    }

    /**
     * 显示城市选择器
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        // Without a network connection only a message is shown.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // An open popup is dismissed and then shown again at the anchor.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The popup is created once and reused, so its listener is set only on first creation.
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parentView, UserHelper.getUser().id + "");
            // 选择公司
            popupWindow.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {
                @Override
                public void onCompanySelected(CompanyResponse.CompanyBean company) {
                    // Picking a company switches the user id, clears the role filter and refreshes
                    // with true, so the role list is reloaded and the grid rebuilt for that
                    // company.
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
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
        // Also ends both the refresh and load-more indicators, so error replies from the presenter
        // stop the spinners.
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showRoleList(List<PersonListResponse.RoleListBean> roleList) {
        // A new adapter is built for each role list, so selection restarts at the first role.
        roleAdapter = new RoleAdapter(this, roleList, new RoleAdapter.OnRoleSelectedListener() {
            @Override
            public void onSelected(PersonListResponse.RoleListBean item) {
                roleId = item.roleId;
                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }
        });
        // Loads the first page for the first role, which the presenter already marked selected,
        // with the current company and keyword.
        roleId = roleAdapter.getItem(0).roleId;
        presenter.refreshData(currentUserId, searchKey, roleId, false);
        headerHolder.gvButtons.setAdapter(roleAdapter);
    }

    @Override
    public void showPersonList(List<PersonListResponse.UserListBean> userList) {
        // A fresh first page re-enables pull up, which an empty later page turns off.
        contentView.setCanPullUp(true);
        // The adapter is created once and afterwards only has its data replaced.
        if (personAdapter == null) {
            personAdapter = new PersonAdapter(this, userList);
            contentView.setAdapter(personAdapter);
        } else {
            personAdapter.replaceData(userList);
        }
        // The load message is hidden once a page has people and is not shown again here.
        if (userList.size() > 0) tvLoadMsg.setVisibility(View.GONE);
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void addPersonList(List<PersonListResponse.UserListBean> userList) {
        // An empty page means the end: pull up is disabled and a message is shown, which also
        // stops the indicators.
        if (userList.size() == 0) {
            contentView.setCanPullUp(false);
            showMessage("没有更多数据了");
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            return;
        } else if (personAdapter == null) {
            personAdapter = new PersonAdapter(this, userList);
            contentView.setAdapter(personAdapter);
        } else {
            personAdapter.addData(userList);
        }
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void setActivityResult(PersonListResponse.UserListBean userList) {
        Intent intent = new Intent();
        // The caller receives the nickname and user id under selectUserName and selectUserId with
        // RESULT_OK, then the screen closes.
        intent.putExtra("selectUserName", userList.userNickName);
        intent.putExtra("selectUserId", userList.userId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showToast(String msg) {

    }

    static class HeaderViewHolder {
        @BindView(R.id.gv_buttons)
        NoScrollGridView gvButtons;

        /**
         * Binds the grid from the inflated header view.
         */
        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class PersonAdapter extends CommonAdapter<PersonListResponse.UserListBean> {

        public PersonAdapter(Context context, List<PersonListResponse.UserListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(final ViewHolder holder, final PersonListResponse.UserListBean item) {
            holder.setImageUrl(R.id.iv_user_icon, item.userImg, ImageLoaderTools.getUserIconImageOptions());
            holder.setText(R.id.tv_user_name, item.userNickName);
            // The checkbox mirrors isChecked, which the presenter sets when a person is selected.
            holder.setChecked(R.id.cb_checked, item.isChecked);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_person_list;
        }

    }

    static class RoleAdapter extends CommonAdapter<PersonListResponse.RoleListBean> {

        /**
         * Starts as the first role, matching the presenter, which marks that role isSelected
         * before the list arrives; the constructor therefore needs a non-empty list.
         */
        PersonListResponse.RoleListBean selectedRole = null;

        OnRoleSelectedListener onRoleSelectedListener;

        public RoleAdapter(Context context, List<PersonListResponse.RoleListBean> datas, OnRoleSelectedListener onRoleSelectedListener) {
            super(context, datas);
            this.selectedRole = datas.get(0);
            this.onRoleSelectedListener = onRoleSelectedListener;
        }

        @Override
        public void bindData(final ViewHolder holder, final PersonListResponse.RoleListBean item) {
            // Row views are reused, so the click listener is set again on every bind for the
            // current item.
            TextView tvRole = (TextView) holder.getView(R.id.tv_role);
            tvRole.setSelected(item.isSelected);
            tvRole.setText(item.roleName);

            tvRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the role already selected does nothing; otherwise the flag moves
                    // from the old role to the new one, the grid redraws and the listener is told.
                    if (item.equals(selectedRole)) return;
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

        /**
         * Called with the newly chosen role; the activity uses it to set roleId and refresh.
         */
        interface OnRoleSelectedListener {
            void onSelected(PersonListResponse.RoleListBean type);
        }
    }

}
