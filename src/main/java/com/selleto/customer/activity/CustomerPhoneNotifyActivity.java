/*
 * Loads and edits a list of groups, each holding roles with three numeric settings: remind day,
 * call duration and fine. The presenter is created and given the intent's strategy id in
 * initVariable, then asked to load data in initData. It answers through refreshList, which stores
 * the list and shows it in an ExpandableListView. Each group has one child row holding a
 * ChildListView, whose NodeAdapter shows that group's roles. Counter changes are written straight
 * into the stored list, which the confirm button serializes with Gson and sends back through the
 * presenter; editSuccess then reloads.
 */
package com.selleto.customer.activity;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selleto.chezi008.cz_style_lib.view.AmountViewMin;
import com.selleto.customer.R;
import com.selleto.customer.mvp.CustomerPhoneNotifyContract;
import com.selleto.customer.mvp.CustomerPhoneNotifyPresenter;
import com.selleto.customer.respone.CustomerPhoneNotifyResponse;
import com.selleto.customer.view.ChildListView;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CustomerPhoneNotifyActivity extends BaseActivity implements CustomerPhoneNotifyContract.View {
    CustomerPhoneNotifyContract.Presenter presenter;
    ExpandableListView nodeListView;
    ExpandListViewAdapter expandListViewAdapter;
    List<CustomerPhoneNotifyResponse.DataBean> dataBean = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_permission_customer_phone_notify;
    }

    @Override
    public void initVariable() {
        presenter = new CustomerPhoneNotifyPresenter(this);
        // getStringExtra returns null when the intent has no "celueId" extra, and that null is
        // what the presenter receives.
        presenter.setCelueId(getIntent().getStringExtra("celueId"));
    }

    @Override
    public void initView() {

        nodeListView = (ExpandableListView) findViewById(R.id.nodeList);
        initTitle();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("跟单最短通话时间提醒设置");
        mTopBar.setRightText("确认  ", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // dataBean starts as an empty list and refreshList never stores null. So before
                // any data arrives, confirm sends the JSON of an empty list, "[]".
                if (dataBean == null) {
                    return;
                }
                // The whole list is serialized, including every counter edit made since the last
                // load, because the listeners wrote those edits into these same objects.
                presenter.setData(new Gson().toJson(dataBean));
            }
        });

    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void refreshList(List<CustomerPhoneNotifyResponse.DataBean> bean) {
        // A null result leaves the list and adapter already on screen unchanged.
        if (bean == null) {
            return;
        }
        // The list itself is kept, not a copy, so counter edits change these presenter-supplied
        // objects directly.
        this.dataBean = bean;
        // The adapter ignores DataSetObserver registration, so it cannot signal changes. Setting a
        // fresh adapter is how new data reaches the view.
        expandListViewAdapter = new ExpandListViewAdapter();
        nodeListView.setAdapter(expandListViewAdapter);
        // Every group is expanded so all role rows show at once. For example, with three groups,
        // groups 0, 1 and 2 are expanded.
        for (int i = 0; i < this.dataBean.size(); i++) {
            nodeListView.expandGroup(i);
        }
    }

    @Override
    public void editSuccess() {
        showToast("设置成功");
        // Reloading after a save replaces the list with whatever the presenter loads next.
        presenter.start();
    }


    class ExpandListViewAdapter implements ExpandableListAdapter {

        @Override
        public void registerDataSetObserver(final DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(final DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            return dataBean.size();
        }

        // Each group holds a single child: a list of all its roles
        @Override
        public int getChildrenCount(final int groupPosition) {
            return 1;
        }

        @Override
        public CustomerPhoneNotifyResponse.DataBean getGroup(final int groupPosition) {
            return dataBean.get(groupPosition);
        }

        @Override
        public CustomerPhoneNotifyResponse.DataBean.RoleBean getChild(final int groupPosition, final int childPosition) {
            // Because each group reports one child, only childPosition 0 is requested here, which
            // returns the group's first role.
            return dataBean.get(groupPosition).getRole().get(childPosition);
        }

        @Override
        public long getGroupId(final int groupPosition) {
            // Positions double as ids; hasStableIds returns false, so these ids are only valid for
            // the current list.
            return groupPosition;
        }

        @Override
        public long getChildId(final int groupPosition, final int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

            if (convertView == null) {
                // Inflating with a null parent means the layout root's own layout parameters are
                // not applied.
                convertView = LayoutInflater.from(CustomerPhoneNotifyActivity.this).inflate(R.layout.activity_permission_customer_text_title, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.title);
            title.setText(dataBean.get(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomerPhoneNotifyActivity.this).inflate(R.layout.activity_permission_customer_text_list, null);
            }
            ChildListView listView = (ChildListView) convertView.findViewById(R.id.roleList);
            // A new NodeAdapter is bound on every call, tied to this group's index so it reads
            // that group's roles.
            listView.setAdapter(new NodeAdapter(groupPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(final int groupPosition, final int childPosition) {
            // Child rows are not selectable, so touches go to the counters inside them rather than
            // to the list.
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            // Returns false even when there are no groups.
            return false;
        }

        @Override
        public void onGroupExpanded(final int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(final int groupPosition) {

        }

        @Override
        public long getCombinedChildId(final long groupId, final long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(final long groupId) {
            return 0;
        }
    }


    class NodeAdapter extends BaseAdapter {

        /**
         * Index into dataBean chosen at construction. It stays valid only while the list it was
         * built against is the current one.
         */
        int parentPosition;

        public NodeAdapter(final int parentPosition) {
            this.parentPosition = parentPosition;
        }

        @Override
        public int getCount() {
            // Row count is the number of roles in the parent group, read live from dataBean on
            // each call.
            return dataBean.get(parentPosition).getRole().size();
        }

        @Override
        public CustomerPhoneNotifyResponse.DataBean.RoleBean getItem(final int position) {
            return dataBean.get(parentPosition).getRole().get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomerPhoneNotifyActivity.this).inflate(R.layout.activity_permission_customer_phone_notify_item, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.title);
            title.setText(getItem(position).getName());
            AmountViewMin remindDay = (AmountViewMin) convertView.findViewById(R.id.remind_day);
            title.setText(getItem(position).getName());
            // Detach the old listener before setting the value so a recycled view doesn't write into another item
            remindDay.setOnNumberChangedListener(null);
            remindDay.setNum(getItem(position).getRemind_day());
            remindDay.setOnNumberChangedListener(new AmountViewMin.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // position and parentPosition are fixed when the row is bound. For example,
                    // setting the counter in group 1, row 2 to 5 calls setRemind_day(5) on
                    // dataBean.get(1).getRole().get(2).
                    dataBean.get(parentPosition).getRole().get(position).setRemind_day(num);
                }
            });
            AmountViewMin duration = (AmountViewMin) convertView.findViewById(R.id.duration);
            duration.setOnNumberChangedListener(null);
            // Same detach, set, reattach order as for remind day, so setNum does not write into
            // the item a recycled view used to show.
            duration.setNum(getItem(position).getDuration());
            duration.setOnNumberChangedListener(new AmountViewMin.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    dataBean.get(parentPosition).getRole().get(position).setDuration(num);
                }
            });
            AmountViewMin fine = (AmountViewMin) convertView.findViewById(R.id.fine);
            fine.setOnNumberChangedListener(null);
            // The fine counter follows the same pattern and writes through setFine.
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
