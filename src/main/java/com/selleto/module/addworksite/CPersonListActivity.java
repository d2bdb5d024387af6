/*
 * Screen for choosing users to attach to a document. It shows a role grid as a list header above a
 * pull-to-refresh user list, and it forwards every user action to CPersonListPresenter. The
 * presenter's first load calls back showRoleList, which sets roleId and reloads. Later loads come
 * from search, the company popup, role taps, pull-down and load-more, and all of them pass the
 * shared currentUserId, searchKey and roleId fields. Row taps toggle a selection through the
 * presenter. The submit button either has the presenter post the selection or returns the last
 * tapped user to the caller.
 */
package com.selleto.module.addworksite;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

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

public class CPersonListActivity extends BaseActivity implements CPersonListContract.View {
    private String TAG = CPersonListActivity.class.getSimpleName();
    CPersonListContract.Presenter presenter;
    PersonAdapter personAdapter;
    RoleAdapter roleAdapter;
    HeaderViewHolder headerHolder;
    /**
     * Sent as userId in every list request. It starts as the logged-in user and is replaced by the
     * company picked in the city popup.
     */
    int currentUserId = UserHelper.getUser().id;
    /**
     * Kept across reloads, so role changes, pulls and load-more reuse the last search.
     */
    String searchKey = "";
    /**
     * Role filter sent with each request. The value 13 matches the role id of the presenter's
     * first load, a company pick sets 0, and showRoleList overwrites it.
     */
    int roleId = 13;
    PullableListView contentView;
    TextView tvLoadMsg;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout pullToRefreshLayout;

    //城市选择器
    private CitySelectorFullNetPopup popupWindow;
    public final static String EXTRA_USER_ID = "userId";
    TextView tv_submit;
    /**
     * With 0, submit goes through the presenter. Any other value read from the intent's type extra
     * makes submit return the last tapped user instead.
     */
    private int typeAll = 0;
    /**
     * Name and id of the last tapped list row, returned when typeAll is non-zero. They stay empty
     * and 0 if no row was tapped.
     */
    private String cName = "";
    private int cid;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_c_person_list;
    }

    @Override
    public void initVariable() {
        typeAll = getIntent().getIntExtra("type", 0);
        // Users already assigned by the caller. The presenter splits them into locked users and
        // per-role selections, and it accepts null.
        ArrayList<CDocumentaryPerson> CDocumentaryPerson = (ArrayList<CDocumentaryPerson>) getIntent().getSerializableExtra("selectPerson");
        String documentId = getIntent().getStringExtra("DocumentaryId");
        presenter = new CPersonListPresenter(this, CDocumentaryPerson);
        presenter.setDocumentId(documentId);
        presenter.setTypeAll(typeAll);
    }


    @Override
    public void initView() {
        contentView = (PullableListView) findView(R.id.content_view);
        tvLoadMsg = (TextView) findView(R.id.tv_load_msg);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        pullToRefreshLayout = (PullToRefreshLayout) findView(R.id.pullToRefreshLayout);
        tv_submit = (TextView) findView(R.id.tv_submit);
        initTitle();

        // The role grid is a list header, so list positions must be shifted by getHeaderViewsCount
        // to reach adapter items.
        View header = View.inflate(this, R.layout.c_no_scroll_grid_view, null);
        headerHolder = new HeaderViewHolder(header);
        contentView.addHeaderView(header);

        // A pull is allowed only when the inner list reports that it is at its top or bottom edge.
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
                // A pull-down reloads page 0 without rebuilding the role grid.
                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more increments the presenter's page counter, and the presenter steps it
                // back if the request fails.
                presenter.getMoreData(currentUserId, searchKey, roleId, false);
            }
        });
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the role grid header, which has no adapter item.
                if (position == 0) {
                    return;
                }
                cName = personAdapter.getItem(position - contentView.getHeaderViewsCount()).userNickName;
                cid = personAdapter.getItem(position - contentView.getHeaderViewsCount()).userId;
                // Only typeid 0 users can be toggled. The values 1 and 2 mark locked users and
                // each shows its own fixed message; other values do nothing.
                if (personAdapter.getItem(position - contentView.getHeaderViewsCount()).typeid == 0) {
                    presenter.setSelectUser(personAdapter.getItem(position - contentView.getHeaderViewsCount()));
                } else {
                    if (personAdapter.getItem(position - contentView.getHeaderViewsCount()).typeid == 1) {
                        ToastUtil.showMessage(CPersonListActivity.this, "此账户是签单人员，不可取消");
                    } else if (personAdapter.getItem(position - contentView.getHeaderViewsCount()).typeid == 2) {
                        ToastUtil.showMessage(CPersonListActivity.this, "此账户是管理人员，不可取消");
                    }
                }


            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeAll == 0) {
                    presenter.submitData();
                } else {
                    Intent data = new Intent();
                    data.putExtra("name", cName);
                    data.putExtra("id", cid);
                    setResult(RESULT_OK, data);
                    CPersonListActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Each search stores the keyword and reloads page 0 for the current company and role.
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String searchKey) {
                CPersonListActivity.this.searchKey = searchKey;
                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }
        });
        mTopBar.addRightBtn(R.drawable.icon_c_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed first. The popup is shown 200 ms later from a posted
                // runnable, anchored under the top bar.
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

    /**
     * Needs a network connection. The popup is created once and reused, and a visible one is
     * dismissed before it is shown again.
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this,
                    parentView,
                    UserHelper.getUser().id + "");
            popupWindow.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {
                @Override
                public void onCompanySelected(CompanyResponse.CompanyBean companyBean) {
                    // A company pick sends later requests for that company's userId, sets the role
                    // filter to 0 and asks for the role list again. That runs showRoleList, which
                    // starts its own reload.
                    currentUserId = companyBean.userId;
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
        // The first request calls showRoleList and showPersonList back on success.
        presenter.start();
    }


    @Override
    public void showMessage(String message) {
        ToastUtil.showMessage(this, message);
        // Both spinners are stopped because the presenter also reports refresh and load-more
        // failures through this method.
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showRoleList(List<CPersonListResponse.RoleListBean> roleList) {
        // Takes the roleId of the last role whose name equals the given text, or -1 when none
        // matches, and uses it for the reload below.
        roleId = getTypeByIdName(roleList, "全部");
        // Role-driven reloads keep the current company and keyword.
        presenter.refreshData(currentUserId, searchKey, roleId, false);
        // RoleAdapter starts with the first role selected, so roleList must not be empty here.
        roleAdapter = new RoleAdapter(this, roleList, new RoleAdapter.OnRoleSelectedListener() {
            @Override
            public void onSelected(CPersonListResponse.RoleListBean item) {
                roleId = item.roleId;

                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }
        });
        headerHolder.gvButtons.setAdapter(roleAdapter);
    }

    /**
     * Linear scan in which a later match overwrites an earlier one. Every entry needs a non-null
     * roleName.
     */
    private int getTypeByIdName(List<CPersonListResponse.RoleListBean> roleList, String removeName) {
        int typeId = -1;
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).roleName.equals(removeName)) {
                typeId = roleList.get(i).roleId;
            }
        }
        return typeId;
    }

    @Override
    public void showPersonList(List<CPersonListResponse.UserListBean> userList) {
        // A fresh first page re-enables the load-more that an empty page may have turned off.
        contentView.setCanPullUp(true);
        if (personAdapter == null) {
            personAdapter = new PersonAdapter(this, userList);
            contentView.setAdapter(personAdapter);
        } else {
            personAdapter.replaceData(userList);
        }
        // The empty-state text is only ever hidden here and never shown again once a page has had
        // rows.
        if (userList.size() > 0) {
            tvLoadMsg.setVisibility(View.GONE);
        }
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void addPersonList(List<CPersonListResponse.UserListBean> userList) {
        // An empty page marks the end: load-more stays disabled until the next first page and a
        // fixed message is shown.
        if (userList.size() == 0) {
            contentView.setCanPullUp(false);
            showMessage("没有更多数据了");
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            return;
        }
        if (personAdapter == null) {
            personAdapter = new PersonAdapter(this, userList);
            contentView.setAdapter(personAdapter);
        } else {
            personAdapter.addData(userList);
        }
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void setActivityResult() {
        // Called by the presenter after a successful submit; it returns RESULT_OK with no data.
        setResult(RESULT_OK);
        CPersonListActivity.this.finish();
    }

    /**
     * Holds the role grid that is inflated as the list header.
     */
    static class HeaderViewHolder {
        NoScrollGridView gvButtons;

        HeaderViewHolder(View view) {
            gvButtons = (NoScrollGridView) view.findViewById(R.id.gv_buttons);
        }
    }

    static class PersonAdapter extends CommonAdapter<CPersonListResponse.UserListBean> {

        public PersonAdapter(Context context, List<CPersonListResponse.UserListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, CPersonListResponse.UserListBean item) {

            holder.setImageUrl(R.id.iv_user_icon, item.userImg, ImageLoaderTools.getUserIconImageOptions());
            holder.setText(R.id.tv_user_name, item.userNickName);
            holder.setChecked(R.id.cb_checked, item.isChecked);
            // A locked user (typeid above 0) always renders checked, whatever isChecked holds.
            if (item.typeid > 0) {
                //被锁定了
                holder.setChecked(R.id.cb_checked, true);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.c_item_person_list;
        }
    }

    static class RoleAdapter extends CommonAdapter<CPersonListResponse.RoleListBean> {


        CPersonListResponse.RoleListBean selectedRole = null;
        OnRoleSelectedListener onRoleSelectedListener;

        public RoleAdapter(Context context, List<CPersonListResponse.RoleListBean> datas, OnRoleSelectedListener onRoleSelectedListener) {
            super(context, datas);
            // The first element starts as the highlighted role, matching the isSelected flag the
            // presenter sets on index 0.
            selectedRole = datas.get(0);
            this.onRoleSelectedListener = onRoleSelectedListener;
        }

        @Override
        public void bindData(ViewHolder holder, final CPersonListResponse.RoleListBean item) {
            TextView tvRole = holder.getView(R.id.tv_role);
            tvRole.setSelected(item.isSelected);
            tvRole.setText(item.roleName);

            // The listener is set on every bind because item views are reused, so it always
            // captures the item now shown.
            tvRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the highlighted role again does nothing. Otherwise the flags move to
                    // the new role, the grid redraws and the activity reloads with that roleId.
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
            return R.layout.c_item_role;
        }

        interface OnRoleSelectedListener {
            void onSelected(CPersonListResponse.RoleListBean item);
        }
    }
}
