/*
 * Screen that lists people under a grid of role filters. The user picks people and then either
 * submits the selection or returns one chosen person to the caller. Intent extras configure a
 * PersonListPresenter, which calls back through the view methods: showRoleList fills the header
 * grid, showPersonList replaces the rows and addPersonList appends a page. The query state
 * currentUserId, searchKey and roleId lives here and is sent with every refresh, load-more and
 * search, so a change to any of them carries into later queries. The "type" extra picks the submit
 * path.
 */
package com.daltavia.app.modules.worksite.person_list;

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

import java.util.ArrayList;
import java.util.List;

public class PersonListActivity extends BaseActivity implements PersonListContract.View {

    private String TAG = PersonListActivity.class.getSimpleName();
    PersonListContract.Presenter presenter;
    /**
     * Starts as the logged-in user's id. A company picked in the city popup replaces it with that
     * company's user id.
     */
    int currentUserId = UserHelper.getUser().id;
    String searchKey = "";
    /**
     * Role filter sent with every refresh and load-more. A role tap overwrites it, and a company
     * pick resets it to 0.
     */
    int roleId = 13;
    /**
     * Copied from the "type" extra. With 0 the submit button hands off to the presenter; any other
     * value returns the last tapped person instead.
     */
    private int typeAll = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_person_list;
    }

    @Override
    public void initVariable() {
        // These views must exist before initView wires listeners to them.
        contentView = (PullableListView) findView(R.id.content_view);
        tvLoadMsg = (TextView) findView(R.id.tv_load_msg);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        pullToRefreshLayout = (PullToRefreshLayout) findView(R.id.pullToRefreshLayout);
        tv_submit = (TextView) findView(R.id.tv_submit);
        typeAll = getIntent().getIntExtra("type", 0);
        // Unchecked cast: the extra must be an ArrayList of DocumentaryPerson or be absent, in
        // which case null reaches the presenter.
        ArrayList<DocumentaryPerson> selectPerson = (ArrayList<DocumentaryPerson>) getIntent().getSerializableExtra("selectPerson");
        String docId = getIntent().getStringExtra("DocumentaryId");
        presenter = new PersonListPresenter(this, selectPerson);
        presenter.setDocumentId(docId);
        presenter.setTypeAll(typeAll);
    }

    @Override
    public void initView() {
        initTitle();
        View headView = View.inflate(this, R.layout.no_scroll_grid_view, null);
        headerHolder = new HeaderViewHolder(headView);
        // The header is added before any adapter is set, so list position 0 is the role grid and
        // person rows start at 1.
        contentView.addHeaderView(headView);
        // The pull layout asks whether it may start a pull; these callbacks defer to the list's
        // own scroll checks.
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
                // Pull refresh and load-more reuse the current company, search and role without a
                // progress dialog.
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
                // Position 0 is the header view, which holds no person.
                if (position == 0) {
                    return;
                }
                // Subtracting the header count maps a list position to an adapter index, e.g.
                // position 3 with one header reads item 2. The name and id are saved even for
                // locked rows, so a later submit in non-zero type mode returns the last row
                // tapped.
                cName = personAdapter.getItem(position - contentView.getHeaderViewsCount()).userNickName;
                cid = personAdapter.getItem(position - contentView.getHeaderViewsCount()).userId;
                // Only typeid 0 rows toggle through the presenter. Types 1 and 2 just show a
                // message that the account cannot be deselected, and PersonAdapter draws those
                // rows checked.
                if (personAdapter.getItem(position - contentView.getHeaderViewsCount()).typeid == 0) {
                    presenter.setSelectUser(personAdapter.getItem(position - contentView.getHeaderViewsCount()));
                } else if (personAdapter.getItem(position - contentView.getHeaderViewsCount()).typeid == 1) {
                    ToastUtil.showMessage(PersonListActivity.this, "此账户是签单人员，不可取消");
                } else if (personAdapter.getItem(position - contentView.getHeaderViewsCount()).typeid == 2) {
                    ToastUtil.showMessage(PersonListActivity.this, "此账户是管理人员，不可取消");
                }

            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With type 0 the presenter submits and later calls setActivityResult. Otherwise
                // the last tapped name and id go back as "name" and "id" extras.
                if (typeAll == 0) {
                    presenter.submitData();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", cName);
                    intent.putExtra("id", cid);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // A search replaces searchKey and reloads with the current company and role.
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String searchText) {
                searchKey = searchText;
                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }
        });
        mTopBar.addRightBtn(R.mipmap.icon_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens 200 ms after the keyboard close request, posted through a
                // Handler on the thread handling this click.
                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCityPopupWindow(pullToRefreshLayout, mTopBar);
                    }
                }, 200);
            }
        });
        tv_submit.setVisibility(View.VISIBLE);
    }

    private CitySelectorFullNetPopup popupWindow;

    public void showCityPopupWindow(View parentView, View anchor) {
        // Without a network connection only a toast appears and the popup is not opened.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // An open popup is dismissed before it is shown again at the anchor.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The popup and its listener are created once and reused. They are keyed to the logged-in
        // user's id, not to currentUserId.
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parentView, UserHelper.getUser().id + "");
            popupWindow.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {

                @Override
                public void onCompanySelected(CompanyResponse.CompanyBean companyInfoBean) {
                    // Picking a company switches the query to its user id and resets roleId to 0,
                    // then reloads with a progress dialog.
                    currentUserId = companyInfoBean.userId;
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
        // Both pull states are ended because a message can follow either a refresh or a load-more.
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    RoleAdapter roleAdapter;

    @Override
    public void showRoleList(List<PersonListResponse.RoleListBean> roleList) {
        // Each role list gets a new adapter, which starts with the first role as its selection.
        roleAdapter = new RoleAdapter(this, roleList, new RoleAdapter.OnRoleSelectedListener() {
            @Override
            public void onSelected(PersonListResponse.RoleListBean role) {
                roleId = role.roleId;
                // This query uses the current user id and search. The new roleId is
                // kept for later pull refreshes and searches.
                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }
        });
        headerHolder.gvButtons.setAdapter(roleAdapter);
    }

    PersonAdapter personAdapter;

    @Override
    public void showPersonList(List<PersonListResponse.UserListBean> userList) {
        // A fresh list can have more pages, so load-more is enabled again after addPersonList may
        // have turned it off.
        contentView.setCanPullUp(true);
        // The adapter is created with the first list; later lists only replace its data.
        if (personAdapter == null) {
            personAdapter = new PersonAdapter(this, userList);
            contentView.setAdapter(personAdapter);
        } else {
            personAdapter.replaceData(userList);
        }
        // The load message is hidden once rows exist; an empty result leaves it as it was.
        if (userList.size() > 0) {
            tvLoadMsg.setVisibility(View.GONE);
        }
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void addPersonList(List<PersonListResponse.UserListBean> userList) {
        // An empty page ends paging: pull-up is disabled and a toast says there is no more data.
        if (userList.size() == 0) {
            contentView.setCanPullUp(false);
            showMessage("没有更多数据了");
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            return;
        }
        // If no first list has arrived yet, this page becomes the adapter's initial data.
        if (personAdapter == null) {
            personAdapter = new PersonAdapter(this, userList);
            contentView.setAdapter(personAdapter);
        } else {
            personAdapter.addData(userList);
        }
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void setActivityResult() {
        // Called by the presenter after a submit; returns RESULT_OK with no extras.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Each row shows the avatar, nickname and a checkbox taken from isChecked. Any positive typeid
     * forces the box on, matching the rows the click handler refuses to toggle.
     */
    static class PersonAdapter extends CommonAdapter<PersonListResponse.UserListBean> {

        public PersonAdapter(Context context, List<PersonListResponse.UserListBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_person_list;
        }

        @Override
        public void bindData(ViewHolder holder, PersonListResponse.UserListBean user) {
            holder.setImageUrl(R.id.iv_user_icon, user.userImg, ImageLoaderTools.getUserIconImageOptions());
            holder.setText(R.id.tv_user_name, user.userNickName);
            holder.setChecked(R.id.cb_checked, user.isChecked);
            if (user.typeid > 0) {
                holder.setChecked(R.id.cb_checked, true);
            }


        }
    }

    /**
     * Id of the last tapped person row, returned with cName when type is non-zero.
     */
    private int cid;
    static class RoleAdapter extends CommonAdapter<PersonListResponse.RoleListBean> {

        PersonListResponse.RoleListBean selectedRole = null;
        OnRoleSelectedListener onRoleSelectedListener;

        public RoleAdapter(Context context, List<PersonListResponse.RoleListBean> datas, OnRoleSelectedListener onRoleSelectedListener) {
            super(context, datas);
            // datas must not be empty: the first role is taken as selected, and List.get(0) on an
            // empty list throws.
            selectedRole = datas.get(0);
            this.onRoleSelectedListener = onRoleSelectedListener;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_role;
        }

        @Override
        public void bindData(ViewHolder holder, PersonListResponse.RoleListBean role) {
            TextView tvRole = (TextView) holder.getView(R.id.tv_role);
            // The highlight comes from the bean's isSelected flag, so the click handler edits the
            // beans and redraws with notifyDataSetChanged.
            tvRole.setSelected(role.isSelected);
            tvRole.setText(role.roleName);
            tvRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the role already selected does nothing. Otherwise the old flag is
                    // cleared, the new one is set, the grid redraws and the listener triggers a
                    // reload.
                    if (role.equals(selectedRole)) {
                        return;
                    }
                    selectedRole.isSelected = false;
                    role.isSelected = true;
                    selectedRole = role;
                    notifyDataSetChanged();
                    onRoleSelectedListener.onSelected(role);
                }
            });
        }

        interface OnRoleSelectedListener {
            void onSelected(PersonListResponse.RoleListBean role);
        }
    }

    PullableListView contentView;
    TextView tvLoadMsg;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout pullToRefreshLayout;
    TextView tv_submit;

    HeaderViewHolder headerHolder;

    /**
     * Wraps the header view so ButterKnife can fill gvButtons through its binding class.
     */
    static class HeaderViewHolder {
        @BindView(R.id.gv_buttons)
        NoScrollGridView gvButtons;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static final String EXTRA_USER_ID = "userId";
    /**
     * Name of the last tapped person. It stays empty until a row is tapped and is returned as the
     * "name" extra.
     */
    private String cName = "";
}
