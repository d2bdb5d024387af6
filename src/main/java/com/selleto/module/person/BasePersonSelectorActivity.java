/*
 * Base screen for picking users from a paged company user list and returning them to the caller as
 * a parcelable list. Subclasses supply the selection mode, the current user id and the role tabs.
 * initVariable hands these and any preselected users to a PersonSelectorPresenter, which loads
 * pages and calls back into this view to redraw. Search text, role tab taps and the city popup
 * each change a filter and trigger a reload from page 0, while a pull-up loads the next page. The
 * submit button ends the activity with RESULT_OK and the presenter's current selection.
 */
package com.selleto.module.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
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

/**
 * Description:人员选择框
 */

public abstract class BasePersonSelectorActivity extends BaseActivity
        implements PersonSelectorContract.View {
    /**
     * Result extra key holding the chosen users as an ArrayList of UserListBean, set by
     * handleSelectUser.
     */
    public static final String EXTRA_RESULT_USER = "EXTRA_RESULT_USER";
    /**
     * Incoming extra key for users to show as already chosen; read in initVariable and may be
     * absent.
     */
    public static final String EXTRA_SELECTED_USER = "EXTRA_SELECTED_USER";
    /**
     * Adapter for the person rows; resetList replaces it with a new instance built from the old
     * adapter's data, so other code must read this field rather than keep its own reference.
     */
    PersonAdapter personAdapter;
    /**
     * Set in initVariable to the same object as personSelectorPresenter; this contract type is
     * used for the list and selection calls.
     */
    protected PersonSelectorContract.Presenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.person_activity_person_list;
    }

    /**
     * Created by showRoleList, which the presenter calls from setRoleList during initVariable;
     * initView relies on it already existing when it attaches it to the header grid.
     */
    RoleAdapter roleAdapter;
    PullableListView contentView;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout pullToRefreshLayout;
    TextView tvSubmit;
    HeaderViewHolder headerHolder;
    /**
     * City popup, created on first use in showCityPopupWindow and reused afterwards.
     */
    CitySelectorFullNetPopup popupWindow;
    TextView tvNoData;
    /**
     * Concrete presenter kept for the location setters that the contract does not declare.
     */
    PersonSelectorPresenter personSelectorPresenter;

    /**
     * Must return one of SIMPLE, MULTI or SIMPLE_ROLE from PersonSelectorContract.
     */
    protected abstract int getSelectMode();

    /**
     * Used as the first userId filter in initData and passed as text to the city popup.
     */
    protected abstract int getCurrentUserId();

    /**
     * Role tabs to show; the first becomes the initial filter and checked tab, and the list is
     * expected to hold at least one role.
     */
    protected abstract List<Role> getNeedRoles();

    @Override
    public void initVariable() {
        // Null when the caller passed no preselection; the presenter checks these users against
        // the mode.
        ArrayList<PersonListResponse.UserListBean> selectedUsers = getIntent()
                .getParcelableArrayListExtra(EXTRA_SELECTED_USER);

        personSelectorPresenter = new PersonSelectorPresenter(this);
        /*实例化Presenter*/
        presenter = personSelectorPresenter;
        // Mode must be set before setSelected, which validates the preselection against it.
        presenter.setSelectMode(getSelectMode());
        // Also triggers showRoleList, which builds roleAdapter.
        presenter.setRoleList(getNeedRoles());
        presenter.setSelected(selectedUsers);
        // Starts empty; the presenter fills this list through getCurrentPersonList.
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
        // The role tab grid lives in a list header, so list positions are shifted by
        // getHeaderViewsCount.
        View header = View.inflate(this, R.layout.person_header_role_list, null);
        headerHolder = new HeaderViewHolder(header);
        contentView.addHeaderView(header);
        // A pull is allowed only when the inner list's canPullDown or canPullUp agrees.
        prlContent.setOnCheckPullDownListener(
                new PullableRelativeLayout.OnCheckPullDownListener() {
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
                // Reloads from page 0 with the current search text.
                presenter.refreshList();
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Requests the next page; on failure the presenter steps the page back.
                presenter.loadMore();
            }
        });
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the role header, not a person.
                if (position == 0) {
                    return;
                }
                // Example: with one header, tapping position 3 selects adapter item 2.
                PersonListResponse.UserListBean person = personAdapter
                        .getItem(position - contentView.getHeaderViewsCount());
                // The presenter toggles the flag according to the mode and redraws the list.
                presenter.setSelect(person);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submit returns the presenter's live selection list, which handleSelectUser
                // copies.
                handleSelectUser(presenter.submit());
            }
        });
        contentView.setAdapter(personAdapter);
        // roleAdapter must already exist here; it is created by showRoleList.
        headerHolder.gvButtons.setAdapter(roleAdapter);
    }

    /**
     * Ends the screen with the chosen users, unless the list is null or empty and allowEmpty is
     * false; in that case a toast is shown and the screen stays open.
     */
    protected void handleSelectUser(List<PersonListResponse.UserListBean> submit) {
        if (RuleUtils.isEmptyList(submit) && !allowEmpty()) {
            showToast("请选择人员");
            return;
        }
        // Reached with null only when allowEmpty is true; a null selection is sent back as an
        // empty list.
        if (null == submit) {
            submit = new ArrayList<>();
        }
        /*获取前端选中的人员集合*/
        Intent intent = new Intent();
        // Copied into a new ArrayList because the extra requires that type, so the result does not
        // share the presenter's list.
        intent.putParcelableArrayListExtra(EXTRA_RESULT_USER, new ArrayList<>(submit));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Subclasses override this to let the user submit an empty selection.
     */
    protected boolean allowEmpty() {
        return false;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.showLeftBtn();
        // Every change of the search text reloads page 0; refreshList reads the text back through
        // getSarchKey.
        mTopBar.showFullSearchView(new TopBar.OnTextChangedListener() {
            @Override
            public void onChanged(String text) {
                presenter.refreshList();
            }
        });
        mTopBar.addRightBtn(R.mipmap.person_icon_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed first, and the popup is shown 200 ms later through a
                // Handler on the current thread.
                KeyBoardUtil.closeKeybord(
                        (EditText) mTopBar.findViewById(R.id.et_inner_search));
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
        // First load: sets the subCompany filter to the current user id and fetches page 0.
        presenter.filterBySubCompany(getCurrentUserId());
    }

    @Override
    public String getSarchKey() {
        // Read by the presenter only on refresh, so load more keeps the key from the last refresh.
        return mTopBar.getFullSearchText();
    }

    @Override
    public String getRequestUrl() {
        // Base URL for the list request; the presenter adds all filter and paging parameters.
        return API.GET_COMPANY_USER_LIST;
    }

    @Override
    public List<PersonListResponse.UserListBean> getCurrentPersonList() {
        // Live backing list of the adapter; the presenter clears and appends to it directly.
        return personAdapter.getDatas();
    }

    /**
     * Called after a page-0 load: hides the empty message, rebinds a new adapter over the reloaded
     * data, and ends both the refresh and load-more states.
     */
    @Override
    public void resetList() {
        tvNoData.setVisibility(View.GONE);
        personAdapter = new PersonAdapter(this, personAdapter.getDatas());
        contentView.setAdapter(personAdapter);
        pullToRefreshLayout.loadmoreFinish(5);
        pullToRefreshLayout.refreshFinish(5);
    }

    @Override
    public void hindLoadingDialog() {
        // Also ends the pull states, since each request's onFinish calls this after success or
        // error.
        super.hindLoadingDialog();
        pullToRefreshLayout.loadmoreFinish(5);
        pullToRefreshLayout.refreshFinish(5);
    }

    /**
     * Used after appending a later page and after selection changes; it keeps the adapter and only
     * redraws.
     */
    @Override
    public void refreshList() {
        tvNoData.setVisibility(View.GONE);
        personAdapter.notifyDataSetChanged();
        pullToRefreshLayout.loadmoreFinish(5);
        pullToRefreshLayout.refreshFinish(5);
    }

    @Override
    public void showRoleList() {
        // Builds one unchecked tab per role and checks the first, matching the presenter's
        // currentRole, which setRoleList sets to the first role.
        List<SelectRole> selectRoles = new ArrayList<>();
        for (Role role : getNeedRoles()) {
            SelectRole selectRole = new SelectRole(role, false);
            selectRoles.add(selectRole);
        }
        if (selectRoles.size() > 0) {
            selectRoles.get(0).isChecked = true;
        }
        // Tapping another tab filters by its role and reloads page 0.
        roleAdapter = new RoleAdapter(this, selectRoles, new RoleAdapter.OnRoleSelectedListener() {
            @Override
            public void onSelected(SelectRole selectRole) {
                presenter.filterByRole(selectRole.role);
            }
        });
    }

    @Override
    public void noData() {
        // Shown when a page-0 load returns no users; resetList and refreshList hide it again.
        tvNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the role grid found in the list header.
     */
    static class HeaderViewHolder {
        NoScrollGridView gvButtons;

        HeaderViewHolder(View view) {
            gvButtons = (NoScrollGridView) view.findViewById(R.id.gv_buttons);
        }
    }

    /**
     * Inner (non-static) so it can ask the presenter for the current role filter.
     */
    class PersonAdapter extends CommonAdapter<PersonListResponse.UserListBean> {

        public PersonAdapter(Context context, List<PersonListResponse.UserListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, PersonListResponse.UserListBean item) {
            holder.setImageUrl(R.id.iv_user_icon, item.userImg,
                    ImageLoaderTools.getUserIconImageOptions());
            holder.setText(R.id.tv_user_name, item.userNickName);

            // The check box mirrors the isChecked flag that the presenter keeps on each bean.
            holder.setChecked(R.id.cb_checked, item.isChecked);

            // The role label appears only while the filter is Role.ALL, looked up from the bean's
            // roleId.
            if (presenter.getCurrentRole() == Role.ALL) {
                holder.setVisibility(R.id.tv_role_name, View.VISIBLE);
                holder.setText(R.id.tv_role_name, Role.getRole(item.roleId).getRoleName());
            } else {
                holder.setVisibility(R.id.tv_role_name, View.GONE);
            }

        }

        @Override
        public int getLayoutId() {
            return R.layout.person_item_person;
        }
    }

    /**
     * Keeps exactly one tab checked; the constructor takes the first item as selected, so datas
     * must not be empty.
     */
    static class RoleAdapter extends CommonAdapter<SelectRole> {
        OnRoleSelectedListener onRoleSelectedListener;
        SelectRole selectedRole = null;

        public RoleAdapter(Context context, List<SelectRole> datas,
                           OnRoleSelectedListener onSelectedListener) {
            super(context, datas);
            selectedRole = datas.get(0);
            this.onRoleSelectedListener = onSelectedListener;
        }

        @Override
        public void bindData(ViewHolder holder, final SelectRole item) {
            final TextView tvRole = (TextView) holder.getView(R.id.tv_role);
            tvRole.setSelected(item.isChecked);
            tvRole.setText(item.role.getRoleName());
            tvRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab does nothing, so the same role is not reloaded.
                    if (item.equals(selectedRole)) {
                        return;
                    }
                    // The old tab is unchecked before the mark moves, then the grid redraws and
                    // the listener is notified.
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

        interface OnRoleSelectedListener {
            void onSelected(SelectRole selectRole);
        }
    }


    /**
     * Opens the location filter popup below anchor, or shows a toast and returns when there is no
     * network.
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // A showing popup is dismissed and then shown again at the end, so a second tap reopens it
        // rather than closing it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            // The user id is passed as a string; the popup and its listener are set up once.
            popupWindow = new CitySelectorFullNetPopup(this, parentView,
                    getCurrentUserId() + "", true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {

                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    // contentType 0 to 3 picks the province, city, zuid or mdId filter, and each
                    // setter clears the other three; any other type changes nothing, and content
                    // of -1 clears the chosen level.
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
                    // Only when searchStatus is true does it reload: content also becomes the
                    // userId filter through filterBySubCompany, and the popup closes.
                    if (searchStatus) {
                        presenter.filterBySubCompany(content);
                        popupWindow.dismiss();
                    }
                }
            });
        }
        // Runs on every call, reusing the popup built earlier.
        popupWindow.showAsDropDown(anchor);
    }
}
