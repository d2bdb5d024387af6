/*
 * An abstract Android screen that lists company users in a pull-to-refresh list and lets the user
 * pick some, filtering by role, search text and area, then returns the picks to the caller.
 * Subclasses supply the select mode, the roles and the current user id. initVariable builds the
 * presenter and seeds it with the preselected users from the intent, initView wires the list and
 * its two headers (a role grid and a select-all checkbox), and initData starts the first load. The
 * presenter calls back through refreshList, resetList, noData and showRoleList. The select-all
 * listener is detached whenever code changes that checkbox, and reattached by those callbacks.
 */
package com.selleto.module.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.KeyBoardUtil;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

public abstract class AllSelectBasePersonSelectorActivity extends BaseActivity implements PersonSelectorContract.View {
    /**
     * Intent key for a parcelable list of users to preselect; initVariable reads it, and a missing
     * extra yields null.
     */
    public static final String EXTRA_SELECTED_USER = "EXTRA_SELECTED_USER";
    /**
     * Result key under which handleSelectUser returns the submitted users as a parcelable list.
     */
    public static final String EXTRA_RESULT_USER = "EXTRA_RESULT_USER";
    private String TAG = AllSelectBasePersonSelectorActivity.class.getSimpleName();
    PullableListView contentView;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout pullToRefreshLayout;
    TextView tvSubmit;
    TextView tvNoData;
    HeaderViewHolder headerHolder;
    PersonAdapter personAdapter;
    RoleAdapter roleAdapter;
    /**
     * The same object as personSelectorPresenter, typed as the contract; the concrete field is
     * needed only for the area setters used by the city popup.
     */
    protected PersonSelectorContract.Presenter presenter;
    CitySelectorFullNetPopup popupWindow;

    // receives the area filter chosen in the city popup
    PersonSelectorPresenter personSelectorPresenter;
    TwoHeaderViewHolder twoHeaderViewHolder;

    /**
     * Select-all handler: it marks every loaded user checked or unchecked and passes the whole
     * list to the presenter. Then refreshList redraws the rows and reattaches this listener. Code
     * that sets the checkbox itself detaches this listener first, so that other users' selections
     * are not changed.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CL.e(TAG, "在这里点击了:" + twoHeaderViewHolder.all_cb_checked.isChecked() + ",isChecked:" + isChecked);
            if (isChecked) {
                for (PersonListResponse.UserListBean bean :
                        personAdapter.getDatas()) {
                    bean.isChecked = true;
                }
                presenter.setSelected(personAdapter.getDatas());
            } else {
                for (PersonListResponse.UserListBean bean :
                        personAdapter.getDatas()) {
                    bean.isChecked = false;
                }
                presenter.setNoSelected(personAdapter.getDatas());
            }
            refreshList();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.all_person_activity_person_list;
    }

    @Override
    public void initVariable() {
        // Null when the caller passed no EXTRA_SELECTED_USER.
        List<PersonListResponse.UserListBean> selectedUsers = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_USER);
        personSelectorPresenter = new PersonSelectorPresenter(this);
        presenter = personSelectorPresenter;
        // Mode, roles and preselection are set on the presenter before any view exists, so the
        // first load already respects them.
        presenter.setSelectMode(getSelectMode());
        presenter.setRoleList(getNeedRoles());
        presenter.setSelected(selectedUsers);
        personAdapter = new PersonAdapter(this, new ArrayList<PersonListResponse.UserListBean>());
    }

    @Override
    public void initView() {
        initTitle();
        contentView = (PullableListView) findView(R.id.content_view);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        pullToRefreshLayout = (PullToRefreshLayout) findView(R.id.pullToRefreshLayout);
        tvSubmit = (TextView) findView(R.id.tv_submit);
        tvNoData = (TextView) findView(R.id.tv_load_msg);
        // Header order matters: the role grid is list position 0 and the select-all row is
        // position 1, which the item click handler relies on.
        View header = View.inflate(this, R.layout.person_header_role_list, null);
        headerHolder = new HeaderViewHolder(header);
        contentView.addHeaderView(header);

        View twoHeader = View.inflate(this, R.layout.all_person_item_person_head, null);//全选的header
        twoHeaderViewHolder = new TwoHeaderViewHolder(twoHeader);
        contentView.addHeaderView(twoHeader);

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
                presenter.refreshList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadMore();

            }
        });
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CL.e(TAG, "点击了那个列===" + position);
                // Positions 0 and 1 are the two headers and hold no user.
                if (position == 0 || position == 1) {
                    return;
                }
                // Subtracting the header count maps list positions to adapter indexes; with two
                // headers, position 2 becomes user 0.
                PersonListResponse.UserListBean person = personAdapter.getItem(position - contentView.getHeaderViewsCount());

                // Clicking a checked user unchecks it, so select-all can no longer be true. The
                // listener is removed first so that clearing the box does not uncheck everyone; it
                // stays detached until refreshList, resetList or noData runs.
                if (person.isChecked) {
                    setOnCheckedChangeListener(true);
                    twoHeaderViewHolder.all_cb_checked.setChecked(false);
                }

                presenter.setSelect(person);

            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectUser(presenter.submit());
            }
        });
        contentView.setAdapter(personAdapter);
        // roleAdapter is assigned only in showRoleList, so the grid gets roles here only if the
        // presenter called showRoleList before initView; otherwise it receives null.
        headerHolder.gvButtons.setAdapter(roleAdapter);
        // Attaches the select-all listener only after both adapters are set, because the handler
        // reads personAdapter.
        setOnCheckedChangeListener(false);
    }

    /**
     * Passing true detaches the select-all listener and false attaches it; callers detach before
     * setting the checkbox by code.
     */
    private void setOnCheckedChangeListener(boolean isNULL) {
        if (isNULL) {
            twoHeaderViewHolder.all_cb_checked.setOnCheckedChangeListener(null);
        } else {
            twoHeaderViewHolder.all_cb_checked.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    protected void handleSelectUser(List<PersonListResponse.UserListBean> submit) {
        // An empty or null selection is refused with a toast unless a subclass overrides
        // allowEmpty.
        if (RuleUtils.isEmptyList(submit) && !allowEmpty()) {
            showToast("请选择人员");
            return;
        }
        submit = submit == null ? new ArrayList<PersonListResponse.UserListBean>() : submit;

        Intent intent = new Intent();

        // When select-all is on, the code of the checked role is also returned under "AllSelect".
        // RoleAdapter keeps one role checked, so one code is written; if several were checked, the
        // last one would win.
        if (twoHeaderViewHolder.all_cb_checked.isChecked()) {
            if (roleAdapter.getDatas() != null) {
                for (SelectRole selectRole : roleAdapter.getDatas()) {
                    if (selectRole.isChecked) {
                        intent.putExtra("AllSelect", selectRole.role.getCode());
                    }
                }
            }
        }

        // Copies into an ArrayList because putParcelableArrayListExtra needs that type.
        intent.putParcelableArrayListExtra(EXTRA_RESULT_USER, new ArrayList<>(submit));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    protected abstract int getSelectMode();

    protected abstract List<Role> getNeedRoles();

    protected abstract int getCurrentUserId();

    /**
     * Subclasses return true to let an empty selection finish with an empty result list.
     */
    protected boolean allowEmpty() {
        return false;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.showLeftBtn();
        // Every change to the search text reloads the list; the presenter can read the text
        // through getSarchKey.
        mTopBar.showFullSearchView(new TopBar.OnTextChangedListener() {
            @Override
            public void onChanged(String text) {
                presenter.refreshList();
            }
        });
        mTopBar.addRightBtn(R.mipmap.person_icon_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed first and the popup is shown 200 ms later.
                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCityPopupWindow(pullToRefreshLayout, mTopBar);

                    }
                }, 200);
            }
        });
    }

    @Override
    public void initData() {
        // The first load is filtered by the current user's id; the city popup later reuses this
        // call with the chosen area id.
        presenter.filterBySubCompany(getCurrentUserId());
    }

    @Override
    public String getSarchKey() {
        return mTopBar.getFullSearchText();
    }

    @Override
    public String getRequestUrl() {
        return API.GET_COMPANY_USER_LIST;
    }

    @Override
    public List<PersonListResponse.UserListBean> getCurrentPersonList() {
        return personAdapter.getDatas();
    }

    @Override
    public void resetList() {
        tvNoData.setVisibility(View.GONE);
        // Builds a new adapter over the same data list and sets it again on the list view, instead
        // of only notifying the old adapter.
        personAdapter = new PersonAdapter(this, personAdapter.getDatas());
        contentView.setAdapter(personAdapter);
        // Both pull states are ended so that a spinner from either pull direction stops.
        pullToRefreshLayout.loadmoreFinish(5);
        pullToRefreshLayout.refreshFinish(5);
        setOnCheckedChangeListener(false);
    }

    @Override
    public void hindLoadingDialog() {
        super.hindLoadingDialog();
        pullToRefreshLayout.loadmoreFinish(5);
        pullToRefreshLayout.refreshFinish(5);
    }

    @Override
    public void refreshList() {
        CL.e(TAG, "=====refreshList=====");
        tvNoData.setVisibility(View.GONE);
        personAdapter.notifyDataSetChanged();
        pullToRefreshLayout.loadmoreFinish(5);
        pullToRefreshLayout.refreshFinish(5);
        // Reattaching here undoes any detach made before a programmatic change to the select-all
        // box.
        setOnCheckedChangeListener(false);
    }

    @Override
    public void showRoleList() {
        List<SelectRole> selectRoles = new ArrayList<>();
        // Each role starts unchecked, then the first is marked. This matches RoleAdapter, which
        // treats datas.get(0) as the selected role.
        for (Role role : getNeedRoles()) {
            SelectRole selectRole = new SelectRole(role, false);
            selectRoles.add(selectRole);
        }
        if (selectRoles.size() > 0) {
            selectRoles.get(0).isChecked = true;
        }
        roleAdapter = new RoleAdapter(this, selectRoles, new RoleAdapter.OnRoleSelectedListener() {
            @Override
            public void onSelected(SelectRole selectRole) {

                // Changing role clears every selection through setNoSelected(null) and unchecks
                // select-all with its listener detached. refreshList redraws and reattaches the
                // listener, then the list is reloaded for the new role.
                setOnCheckedChangeListener(true);
                presenter.setNoSelected(null);
                twoHeaderViewHolder.all_cb_checked.setChecked(false);

                refreshList();
                presenter.filterByRole(selectRole.role);
            }
        });
    }


    @Override
    public void noData() {
        CL.e(TAG, "======noData=====");
        // Reattaches the select-all listener even when nothing loaded.
        tvNoData.setVisibility(View.VISIBLE);
        setOnCheckedChangeListener(false);
    }

    public void showCityPopupWindow(View parentView, View anchor) {

        // Without a network connection only a toast is shown.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // The popup and its submit listener are created once and then reused. The user id passed
        // in is the one at first creation.
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(AllSelectBasePersonSelectorActivity.this, parentView, "" + getCurrentUserId(), true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {

                    // contentType chooses which area field gets the id: 0 province, 1 city, 2
                    // setZuid, 3 setMdId. Any other value sets nothing.
                    switch (contentType) {
                        case 0:
                            personSelectorPresenter.setProvinceId(content);
                            break;
                        case 1:
                            personSelectorPresenter.setCityId(content);
                            break;
                        case 2:
                            personSelectorPresenter.setZuid(content);

                            break;
                        case 3:
                            personSelectorPresenter.setMdId(content);

                            break;
                    }
                    // Only a submit with searchStatus true reloads the list and closes the popup;
                    // otherwise the popup stays open.
                    if (searchStatus) {
                        presenter.filterBySubCompany(content);
                        popupWindow.dismiss();
                    }
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Grid adapter for the role buttons. It keeps exactly one role checked and reports each change
     * to another role.
     */
    static class RoleAdapter extends CommonAdapter<SelectRole> {
        SelectRole selectedRole = null;
        OnRoleSelectedListener onRoleSelectedListener;

        public RoleAdapter(Context context, List<SelectRole> datas, OnRoleSelectedListener onRoleSelectedListener) {
            super(context, datas);
            // The constructor needs a non-empty list, because get(0) throws on an empty one.
            selectedRole = datas.get(0);
            this.onRoleSelectedListener = onRoleSelectedListener;
        }

        interface OnRoleSelectedListener {
            void onSelected(SelectRole selectRole);
        }

        @Override
        public void bindData(ViewHolder holder, final SelectRole item) {
            final TextView tvRole = (TextView) holder.getView(R.id.tv_role);
            tvRole.setSelected(item.isChecked);
            tvRole.setText(item.role.getRoleName());
            tvRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click on the role already selected is ignored, so the list is not cleared
                    // and reloaded without need.
                    if (item.equals(selectedRole)) {
                        return;
                    }
                    // The check flags are swapped before notifyDataSetChanged, so the old button
                    // is drawn unselected and the new one selected.
                    selectedRole.isChecked = false;
                    item.isChecked = true;
                    selectedRole = item;

                    notifyDataSetChanged();

                    onRoleSelectedListener.onSelected(item);

                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.person_item_role;
        }
    }

    /**
     * An inner (non-static) class, because bindData reads the activity's presenter.
     */
    class PersonAdapter extends CommonAdapter<PersonListResponse.UserListBean> {

        public PersonAdapter(Context context, List<PersonListResponse.UserListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, PersonListResponse.UserListBean item) {
            holder.setImageUrl(R.id.iv_user_icon, item.userImg, ImageLoaderTools.getUserIconImageOptions());
            holder.setText(R.id.tv_user_name, item.userNickName);
            holder.setChecked(R.id.cb_checked, item.isChecked);
            // The role label is shown only while Role.ALL is the current filter, since under a
            // single role it would repeat the same name on every row.
            if (presenter.getCurrentRole() == Role.ALL) {
                holder.setVisibility(R.id.tv_role_name, View.VISIBLE);
                holder.setText(R.id.tv_role_name, Role.getRole(item.roleId).getRoleName());
            } else {
                holder.setVisibility(R.id.tv_role_name, View.GONE);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.all_person_item_person;
        }
    }

    static class HeaderViewHolder {
        NoScrollGridView gvButtons;
        HeaderViewHolder(View view) {
            gvButtons = (NoScrollGridView) view.findViewById(R.id.gv_buttons);
        }
    }

    /**
     * Holds the select-all checkbox from the second list header.
     */
    static class TwoHeaderViewHolder {
        CheckBox all_cb_checked;

        TwoHeaderViewHolder(View view) {
            all_cb_checked = ((CheckBox) view.findViewById(R.id.all_cb_checked));
        }
    }
}
