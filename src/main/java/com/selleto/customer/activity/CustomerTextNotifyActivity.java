/*
 * Shows a settings screen where each group of roles carries two numbers per role, a remind-day
 * count and a fine, edited with AmountView steppers and sent back through the presenter. The
 * presenter is created in initVariable with the celueId extra, and its start in initData loads the
 * groups, which arrive in refreshList; that stores the list, installs a new ExpandListViewAdapter
 * and expands every group. Each group has one child row holding a ChildListView whose NodeAdapter
 * binds the group's roles, and the stepper listeners write changes straight into the shared
 * dataBean list. The confirm button serializes that same list with Gson and passes it to
 * presenter.setData, and editSuccess reloads it.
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

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.customer.R;
import com.selleto.customer.mvp.CustomerTextNotifyContract;
import com.selleto.customer.respone.CustomerTextNotifyPresenter;
import com.selleto.customer.respone.CustomerTextNotifyResponse;
import com.selleto.customer.view.ChildListView;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CustomerTextNotifyActivity extends BaseActivity implements CustomerTextNotifyContract.View {


    CustomerTextNotifyContract.Presenter presenter;
    /**
     * Shared by both adapters and the confirm button; it starts empty so they work before the
     * first load, and refreshList replaces the reference rather than copying into it.
     */
    List<CustomerTextNotifyResponse.DataBean> dataBean = new ArrayList<>();
    ExpandableListView nodeListView;
    ExpandListViewAdapter expandListViewAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_permission_customer_text_notify;
    }

    @Override
    public void initVariable() {
        presenter = new CustomerTextNotifyPresenter(this);
        // Runs before initData calls presenter.start, so the id is set before the first load; a
        // missing extra passes null.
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
        mTopBar.setText("最大文字报备预警时间提醒设置");
        mTopBar.setRightText("确认  ", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                if (dataBean == null) {
                    return;
                }
                // Sends the whole list as one JSON string, including the values the NodeAdapter
                // listeners edited in place.
                presenter.setData(new Gson().toJson(dataBean));
            }
        });

    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void refreshList(List<CustomerTextNotifyResponse.DataBean> dataBean) {
        // A null list keeps the current data and adapter untouched.
        if (dataBean == null) {
            return;
        }
        this.dataBean = dataBean;

        // A fresh adapter is set every time because ExpandListViewAdapter keeps no
        // DataSetObserver, so it cannot tell the list view that dataBean changed.
        nodeListView.setAdapter(expandListViewAdapter = new ExpandListViewAdapter());
        // Expands every group so the role rows show without a tap; with 3 groups this calls
        // expandGroup(0), (1) and (2).
        for (int i = 0; i < this.dataBean.size(); i++) {
            nodeListView.expandGroup(i);
        }

    }

    @Override
    public void editSuccess() {
        showToast("设置成功");
        // Reloads from the presenter so the screen shows the values as stored after the save.
        presenter.start();
    }

    /**
     * Maps each element of dataBean to a group titled with its name; the roles are not separate
     * children but are drawn by a nested list inside the group's one child row.
     */
    class ExpandListViewAdapter implements android.widget.ExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return dataBean.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child per group, even with no roles; that row's NodeAdapter then has a
            // count of zero.
            return 1;
        }

        @Override
        public CustomerTextNotifyResponse.DataBean getGroup(int groupPosition) {
            return dataBean.get(groupPosition);
        }

        @Override
        public CustomerTextNotifyResponse.DataBean.RoleBean getChild(int groupPosition, int childPosition) {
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
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomerTextNotifyActivity.this).inflate(R.layout.activity_permission_customer_text_title, null);
            }
            TextView title = convertView.findViewById(R.id.title);

            title.setText(dataBean.get(groupPosition).getName());

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomerTextNotifyActivity.this).inflate(R.layout.activity_permission_customer_text_list, null);
            }

            ChildListView nodeList = convertView.findViewById(R.id.roleList);
            // A new NodeAdapter is made on each bind, so a recycled row points at the group now
            // being shown.
            nodeList.setAdapter(new NodeAdapter(groupPosition));

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows cannot be selected; editing happens only through the AmountView controls inside
            // them.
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

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }
    }

    /**
     * Lists the roles of one group, fixed at construction by parentPosition, and reads dataBean on
     * every call so it always sees the current list.
     */
    class NodeAdapter extends BaseAdapter {
        int parentPosition = 0;

        public NodeAdapter(int parentPosition) {
            this.parentPosition = parentPosition;
        }

        @Override
        public int getCount() {
            return dataBean.get(parentPosition).getRole().size();
        }

        @Override
        public CustomerTextNotifyResponse.DataBean.RoleBean getItem(int position) {
            return dataBean.get(parentPosition).getRole().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(CustomerTextNotifyActivity.this).inflate(R.layout.activity_permission_customer_text_notify_item, null);

            TextView title = convertView.findViewById(R.id.title);
            title.setText(getItem(position).getName());

            AmountView timeNotify = convertView.findViewById(R.id.timeNotify);
            title.setText(getItem(position).getName());
            // The old listener is cleared before setNum so that, on a recycled view, any change
            // notice from setting the value cannot reach the listener of the role this view showed
            // before.
            timeNotify.setOnNumberChangedListener(null);
            timeNotify.setNum(getItem(position).getRemind_day());
            timeNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // Writes the new value into the role object in place; nothing is sent until
                    // the confirm button serializes dataBean.
                    dataBean.get(parentPosition).getRole().get(position).setRemind_day(num);

                }
            });
            AmountView notDoit = convertView.findViewById(R.id.notDoit);
            // Same clear, set, reattach order as timeNotify, here for the fine value.
            notDoit.setOnNumberChangedListener(null);
            notDoit.setNum(getItem(position).getFine());
            notDoit.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    dataBean.get(parentPosition).getRole().get(position).setFine(num);

                }
            });

            return convertView;
        }
    }
}
