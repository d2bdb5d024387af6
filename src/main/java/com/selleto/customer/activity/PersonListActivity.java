/*
 * Shows a pull-to-refresh list of people to pick from, filtered by role, search keyword and
 * company, with loading and saving done by a presenter. Intent extras set up the presenter and the
 * mode, and initView wires the header, the pull gestures, row taps and the submit button. The
 * presenter answers through showRoleList, showPersonList, addPersonList, showMessage and
 * setActivityResult. The fields currentUserId, searchKey and roleId together form the query sent
 * on every refresh and load-more. When typeAll is 0, submit is handed to the presenter; otherwise
 * the last tapped person's name and id are returned as the activity result.
 */
package com.selleto.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.DocumentaryPerson;
import com.selleto.customer.mvp.PersonListContract;
import com.selleto.customer.mvp.PersonListPresenter;
import com.selleto.customer.respone.PersonListResponse;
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

public class PersonListActivity extends BaseActivity implements PersonListContract.View {

    public static final String EXTRA_USER_ID = "userId";

    /**
     * Read from the intent; when true, no role header is added and the first load starts in
     * initView with a fixed role id.
     */
    boolean NoPermission;
    PullableListView contentView;
    HeaderViewHolder headerHolder;
    PersonAdapter personAdapter;
    PersonListContract.Presenter presenter;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout pullToRefreshLayout;
    RoleAdapter roleAdapter;
    TextView tvLoadMsg;
    TextView tv_submit;

    private String TAG = PersonListActivity.class.getSimpleName();
    /**
     * Set once from UserHelper when the activity object is built, and replaced by the chosen
     * company's userId in the city popup; it is the first argument of every refresh and load-more.
     */
    int currentUserId = UserHelper.getUser().id;   //当前公司的人员ID
    String searchKey = "";  //当前所搜关键字
    /**
     * Replaced by a role tap, by the no-permission value in initView, and by 0 when a company is
     * picked.
     */
    int roleId = 13;  //当前选中的角色ID
    private int typeAll = 0; //是全部人员（点击有取消或添加）=0 还是本公司下人员（点击获取上一级页面）=1
    /**
     * cName and cid hold the last tapped row and are sent back on submit when typeAll is not 0; if
     * no row was tapped they are still "" and 0.
     */
    private String cName = "";
    private int cid;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_person_list;
    }

    @Override
    public void initVariable() {

        NoPermission = this.getIntent().getBooleanExtra("NoPermission", false);
        typeAll = getIntent().getIntExtra("type", 0);
        ArrayList<DocumentaryPerson> documentaryPerson = (ArrayList<DocumentaryPerson>) getIntent().getSerializableExtra("selectPerson");
        String documentaryId = getIntent().getStringExtra("DocumentaryId");
        int listings_id = getIntent().getIntExtra("listings_id", 0); //房源id
        // getSerializableExtra returns null when "selectPerson" is absent, so the presenter may
        // get a null preselected list.
        presenter = new PersonListPresenter(this, documentaryPerson);
        presenter.setDocumentId(documentaryId);
        presenter.setListingsId(listings_id);
        presenter.setTypeAll(typeAll);
    }

    @Override
    public void initView() {
        contentView = (PullableListView) findView(R.id.content_view);
        tvLoadMsg = (TextView) findView(R.id.tv_load_msg);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        pullToRefreshLayout = (PullToRefreshLayout) findView(R.id.pullToRefreshLayout);
        tv_submit = (TextView) findView(R.id.tv_submit);

        // Must run after tv_submit is found, because initTitle sets its visibility.
        initTitle();

        //当前人员为无权限人员时
        if(NoPermission){
            //不添加headerView
            roleId = 32000000;
            // Loads the first page at once with an empty keyword and the logged-in user's id.
            presenter.refreshData(UserHelper.getUser().id, "", roleId, false);
        }else {
            //headerView
            View header = View.inflate(this, R.layout.no_scroll_grid_view, null);
            // headerHolder is only assigned on this branch, and showRoleList fills its grid with
            // the role buttons.
            headerHolder = new HeaderViewHolder(header);
            contentView.addHeaderView(header);
        }

        // The layout asks these two callbacks whether the list is at its top or bottom before a
        // pull down or up may start.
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

        // Refresh reloads the first page and load-more asks for the next one, both with the
        // current company, keyword and role; the company pick is the only call here that passes
        // true.
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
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
                // 点击的是headerView
                if (position < contentView.getHeaderViewsCount()) {
                    return;
                }

                // The name and id are kept for any row tap, including rows with typeid 1 or 2 that
                // cannot be toggled.
                cName = personAdapter.getItem(position - contentView.getHeaderViewsCount()).userNickName;
                cid = personAdapter.getItem(position - contentView.getHeaderViewsCount()).userId;
                // Only typeid 0 rows are toggled through the presenter; 1 and 2 show a toast, and
                // any other value does nothing.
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
        // A new search replaces the keyword and reloads the first page, keeping the current
        // company and role.
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String text) {
                searchKey = text;
                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }
        });
        mTopBar.addRightBtn(R.mipmap.icon_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is asked to close first, and the popup opens 200 ms later below the
                // top bar.
                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));//关闭一下软键盘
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

    /**
     * Shows a toast and returns when there is no network. One popup is created on first use and
     * reused; if it is already showing, it is dismissed before being shown again.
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
            popupWindow = new CitySelectorFullNetPopup(this, parentView, "" + UserHelper.getUser().id);
            popupWindow.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {
                @Override
                public void onCompanySelected(CompanyResponse.CompanyBean company) {
                    // Picking a company switches the query to that company's userId, resets the
                    // role to 0, keeps the keyword and reloads the first page.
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
        // In no-permission mode a refresh has already been requested from initView before this
        // runs.
        presenter.start();
    }

    @Override
    public void showMessage(String message) {
        // Also ends both the refresh and the load-more state, so a pull in progress does not stay
        // pending after a message.
        ToastUtil.showMessage(this, message);
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showRoleList(List<PersonListResponse.RoleListBean> roleList) {
        // A new adapter is built each time a role list arrives; tapping a role keeps its flags in
        // step and reloads the list.
        roleAdapter = new RoleAdapter(this, roleList, new RoleAdapter.OnRoleSelectedListener() {
            @Override
            public void onSelected(PersonListResponse.RoleListBean item) {
                roleId = item.roleId;
                // A role change keeps the current company and keyword, so later pulls use the
                // same query.
                presenter.refreshData(currentUserId, searchKey, roleId, false);
            }
        });
        headerHolder.gvButtons.setAdapter(roleAdapter);
    }

    @Override
    public void showPersonList(List<PersonListResponse.UserListBean> userList) {
        // Pull-up is turned back on for each fresh first page, because addPersonList turns it off
        // when a page comes back empty.
        contentView.setCanPullUp(true);
        // The adapter is created with the first page and has its data replaced after that.
        if (personAdapter == null) {
            personAdapter = new PersonAdapter(this, userList);
            contentView.setAdapter(personAdapter);
        } else {
            personAdapter.replaceData(userList);
        }
        // The load message is only hidden here; an empty list leaves it as it was.
        if (userList.size() > 0) {
            tvLoadMsg.setVisibility(View.GONE);
        }
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void addPersonList(List<PersonListResponse.UserListBean> userList) {
        // An empty page ends paging: pull-up is turned off and a toast is shown, and showMessage
        // has already ended the load-more state.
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
    public void setActivityResult() {
        // Called after a successful presenter submit; it returns RESULT_OK with no data.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(String msg) {

    }

    static class PersonAdapter extends CommonAdapter<PersonListResponse.UserListBean> {

        public PersonAdapter(Context context, List<PersonListResponse.UserListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, PersonListResponse.UserListBean item) {
            // Binds one person row: avatar, nickname and checkbox.
            holder.setImageUrl(R.id.iv_user_icon, item.userImg, ImageLoaderTools.getUserIconImageOptions());
            holder.setText(R.id.tv_user_name, item.userNickName);
            holder.setChecked(R.id.cb_checked, item.isChecked);
            // Rows with typeid above 0 always show as checked whatever isChecked holds, matching
            // the toasts that say those accounts cannot be cancelled.
            if (item.typeid > 0){
                holder.setChecked(R.id.cb_checked, true);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_person_list;
        }
    }

    static class RoleAdapter extends CommonAdapter<PersonListResponse.RoleListBean> {

        /**
         * Tracks the role whose isSelected flag is currently set; the constructor takes the first
         * item, so the list must not be empty.
         */
        PersonListResponse.RoleListBean selectedRole = null;

        public RoleAdapter(Context context, List<PersonListResponse.RoleListBean> datas,
                           OnRoleSelectedListener onRoleSelectedListener) {
            super(context, datas);
            selectedRole = datas.get(0);
            this.onRoleSelectedListener = onRoleSelectedListener;
        }


        @Override
        public void bindData(ViewHolder viewHolder, final PersonListResponse.RoleListBean item){
            TextView tvRole = (TextView) viewHolder.getView(R.id.tv_role);
            tvRole.setSelected(item.isSelected);
            tvRole.setText(item.roleName);

            tvRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected role does nothing. Otherwise the flag moves from the
                    // old role to the new one, the grid is redrawn and the listener reloads
                    // people.
                    if(item.equals(selectedRole)) return;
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


        interface OnRoleSelectedListener {
            void onSelected(PersonListResponse.RoleListBean role);
        }

        OnRoleSelectedListener onRoleSelectedListener;

    }

    /**
     * Holds the role grid found inside the list header view.
     */
    static class HeaderViewHolder {

        NoScrollGridView gvButtons;

        HeaderViewHolder(View view) {
            gvButtons = (NoScrollGridView) view.findViewById(R.id.gv_buttons);
        }
    }

}
