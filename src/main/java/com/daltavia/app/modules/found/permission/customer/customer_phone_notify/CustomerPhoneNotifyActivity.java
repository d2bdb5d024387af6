/*
 * Edits each role's call reminder settings for one strategy, named by the "celueId" intent extra.
 * initVariable creates the presenter and hands it the id, and initData triggers the load;
 * refreshList then stores the server list, sets a fresh adapter and expands every group. Each
 * group holds one child row with a nested list whose NodeAdapter shows that group's roles with
 * three number pickers. The pickers write straight into the shared dataBean list. The top-bar
 * confirm sends that whole list as JSON; on success the screen shows a toast and reloads from the
 * server.
 */
package com.daltavia.app.modules.found.permission.customer.customer_phone_notify;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.selleto.chezi008.cz_style_lib.view.AmountViewMin;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.google.gson.Gson;
import com.daltavia.app.R;
import com.selleto.customer.view.ChildListView;
import com.selleto.customer.respone.CustomerPhoneNotifyResponse.DataBean;

import java.util.ArrayList;
import java.util.List;

public class CustomerPhoneNotifyActivity extends BaseActivity implements CustomerPhoneNotifyContract.View {
    CustomerPhoneNotifyContract.Presenter presenter;
    @BindView(R.id.nodeList)
    ExpandableListView nodeListView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_permission_customer_phone_notify;
    }

    @Override
    public void initVariable() {
        // setCelueId must run here, before initData calls start, because both the load and the
        // save send celueId. A missing extra leaves it null.
        presenter = new CustomerPhoneNotifyPresenter(this);
        presenter.setCelueId(getIntent().getStringExtra("celueId"));
    }

    @Override
    public void initView() {
        initTitle();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("跟单最短通话时间提醒设置");
        mTopBar.setRightText("确认  ", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // The whole list is serialized, including picker edits made since the last load.
                // Before the first load it is the initial empty list, so "[]" is sent.
                if (dataBean == null) return;
                presenter.setData(new Gson().toJson(dataBean));
            }
        });
    }

    @Override
    public void initData() {
        presenter.start();
    }

    ExpandListViewAdapter expandListViewAdapter;
    /**
     * This list is shared state: both adapters read it by index, and the picker listeners mutate
     * its role objects in place. It starts empty, so the adapters never see null.
     */
    List<DataBean> dataBean = new ArrayList<>();

    @Override
    public void refreshList(List<DataBean> datas) {
        // A null list keeps the previous data and adapter unchanged.
        if (datas == null) return;
        this.dataBean = datas;
        // A new adapter is set on each refresh because ExpandListViewAdapter ignores observer
        // registration, so the view could not be notified of changed data any other way.
        nodeListView.setAdapter(expandListViewAdapter = new ExpandListViewAdapter());
        // Every group is expanded so its role settings show without a tap; for example, three
        // groups means calls for 0, 1 and 2.
        for (int i = 0; i < dataBean.size(); i++) {
            nodeListView.expandGroup(i);
        }
    }

    @Override
    public void editSuccess() {
        showToast("设置成功");
        // After saving, the list is reloaded so it shows what the server now holds.
        presenter.start();
    }

    /**
     * Maps each DataBean to a group, titled by its name. The group has exactly one child, whose
     * view holds a ChildListView for all of that group's roles.
     */
    class ExpandListViewAdapter implements ExpandableListAdapter {

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            return dataBean.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child, whatever the role count; the roles are laid out inside that
            // child's nested list.
            return 1;
        }

        @Override
        public DataBean getGroup(int groupPosition) {
            return dataBean.get(groupPosition);
        }

        @Override
        public DataBean.RoleBean getChild(int groupPosition, int childPosition) {
            // Since only child 0 exists, this yields the group's first role.
            return dataBean.get(groupPosition).getRole().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled convertView is reused and only its title text is rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomerPhoneNotifyActivity.this).inflate(R.layout.activity_permission_customer_text_title, null);
            }
            TextView title = convertView.findViewById(R.id.title);
            title.setText(dataBean.get(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomerPhoneNotifyActivity.this).inflate(R.layout.activity_permission_customer_text_list, null);
            }
            ChildListView listView = convertView.findViewById(R.id.roleList);
            // A new NodeAdapter, bound to this group index, is set on every bind, so a recycled
            // child row shows the roles of the group it is now drawn for.
            listView.setAdapter(new NodeAdapter(groupPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are not selectable; edits happen only through the pickers inside them.
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }
    }

    /**
     * Lists the roles of one group, fixed by parentPosition. Each row binds three AmountViewMin
     * pickers (remind day, duration and fine) to the matching fields of the role.
     */
    class NodeAdapter extends BaseAdapter {

        int parentPosition;

        public NodeAdapter(int parentPosition) {
            this.parentPosition = parentPosition;
        }

        @Override
        public int getCount() {
            // The count is read live from the shared list on each call, so it follows whatever
            // list refreshList last stored.
            return dataBean.get(parentPosition).getRole().size();
        }

        @Override
        public DataBean.RoleBean getItem(final int position) {
            return dataBean.get(parentPosition).getRole().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomerPhoneNotifyActivity.this).inflate(R.layout.activity_permission_customer_phone_notify_item, null);
            }
            TextView title = convertView.findViewById(R.id.title);
            title.setText(getItem(position).getName());
            AmountViewMin remindDay = convertView.findViewById(R.id.remind_day);
            title.setText(getItem(position).getName());
            // The old listener is cleared before setNum. A recycled row still holds the listener
            // of the role it showed before, and if setNum notifies listeners that would write this
            // value into the wrong role.
            remindDay.setOnNumberChangedListener(null);
            remindDay.setNum(getItem(position).getRemind_day());
            remindDay.setOnNumberChangedListener(new AmountViewMin.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // The edit is stored only in the in-memory list, via the captured
                    // parentPosition and position. Nothing is sent until the top-bar confirm.
                    dataBean.get(parentPosition).getRole().get(position).setRemind_day(num);
                }
            });

            AmountViewMin duration = convertView.findViewById(R.id.duration);
            // Same clear, set, then re-attach order as remindDay, for the duration value.
            duration.setOnNumberChangedListener(null);
            duration.setNum(getItem(position).getDuration());
            duration.setOnNumberChangedListener(new AmountViewMin.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    dataBean.get(parentPosition).getRole().get(position).setDuration(num);
                }
            });

            AmountViewMin fine = convertView.findViewById(R.id.fine);
            // Same order again for the fine value.
            fine.setOnNumberChangedListener(null);
            fine.setNum(getItem(position).getFine());
            fine.setOnNumberChangedListener(new AmountViewMin.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    dataBean.get(parentPosition).getRole().get(position).setFine(num);
                }
            });
            return convertView;
        }
    }
}
