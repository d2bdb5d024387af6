/*
 * Screen for editing per-role reminder days and fine values, grouped under named entries that the
 * presenter loads. initVariable creates the presenter and gives it the celueId extra before
 * initData calls start, which loads the list and hands it to refreshList. The outer
 * ExpandableListView shows one header per group and a single child row that holds a nested list of
 * that group's roles. Each role row edits remind_day and fine in place in dataBean. The confirm
 * button sends all of dataBean as JSON, and a successful save reloads the list.
 */
package com.daltavia.app.modules.found.permission.customer.customer_text_notify;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.google.gson.Gson;
import com.daltavia.app.R;
import com.selleto.customer.view.ChildListView;
import com.selleto.customer.respone.CustomerTextNotifyResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomerTextNotifyActivity extends BaseActivity implements CustomerTextNotifyContract.View {

    /**
     * Created in initVariable; every other method here assumes it is already set.
     */
    CustomerTextNotifyContract.Presenter presenter;
    @BindView(R.id.nodeList)
    ExpandableListView nodeListView;

    ExpandListViewAdapter expandListViewAdapter;

    /**
     * Shared by both adapters and the confirm button. It starts empty and refreshList replaces it
     * wholesale, while stepper edits change its role objects in place.
     */
    List<CustomerTextNotifyResponse.DataBean> dataBean = new ArrayList<>();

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
                // Serializes the full current list, including any unsaved stepper edits, and
                // submits it; Gson turns an empty list into "[]".
                presenter.setData(new Gson().toJson(dataBean));
            }
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_permission_customer_text_notify;
    }

    @Override
    public void initVariable() {
        presenter = new CustomerTextNotifyPresenter(this);
        // The id must be set here, before initData starts the first load, because both requests
        // send it as celue_id.
        presenter.setCelueId(getIntent().getStringExtra("celueId"));
    }

    @Override
    public void initView() {
        initTitle();
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void refreshList(List<CustomerTextNotifyResponse.DataBean> data) {

        // A null list keeps the previous data and adapter on screen.
        if (data == null) {
            return;
        }
        this.dataBean = data;
        // The adapter ignores data-set observers, so a fresh adapter is installed on each refresh
        // to make the list redraw from the new dataBean.
        expandListViewAdapter = new ExpandListViewAdapter();
        nodeListView.setAdapter(this.expandListViewAdapter);

        // Expands every group so all role rows show without tapping; for example, three groups
        // expand positions 0, 1 and 2.
        for (int i = 0; i < dataBean.size(); i++) {
            nodeListView.expandGroup(i);
        }
    }

    @Override
    public void editSuccess() {
        showToast("设置成功");
        // Reloading after a save replaces dataBean with the server's copy.
        presenter.start();
    }

    /**
     * ExpandableListView Adapter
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
            // The group count follows dataBean, so the adapter has to be replaced whenever
            // dataBean is.
            return dataBean.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group has exactly one child row, and that row hosts the group's whole role list
            // in a nested ChildListView rather than one child per role.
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
            View view = convertView;
            if (view == null) {
                // Inflated without a parent. A recycled convertView is reused, and only its title
                // is rebound.
                view = LayoutInflater.from(CustomerTextNotifyActivity.this).inflate(R.layout.activity_permission_customer_text_title, null);
            }
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(dataBean.get(groupPosition).getName());
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(CustomerTextNotifyActivity.this).inflate(R.layout.activity_permission_customer_text_list, null);
            }
            ChildListView listView = (ChildListView) view.findViewById(R.id.roleList);
            // A new NodeAdapter bound to this groupPosition is set every time, so a recycled child
            // row shows the roles of the group it is now drawn for.
            listView.setAdapter(new NodeAdapter(groupPosition));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows don't respond to clicks; input comes only from the steppers inside them.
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
     * Node Adapter
     */
    class NodeAdapter extends BaseAdapter {

        /**
         * Index into dataBean of the group whose roles this adapter lists.
         */
        int parentPosition;

        public NodeAdapter(int parentPosition) {
            this.parentPosition = parentPosition;
        }

        @Override
        public int getCount() {
            // Count and items are read from dataBean at call time, so they reflect in-place edits.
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
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(CustomerTextNotifyActivity.this).inflate(R.layout.activity_permission_customer_text_notify_item, null);
            }
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(getItem(position).getName());
            AmountView timeNotify = (AmountView) view.findViewById(R.id.timeNotify);
            title.setText(getItem(position).getName());
            // The old listener is detached before setNum. If setting the value notifies listeners,
            // this stops the listener left from the row's previous position from writing this
            // value into another role.
            timeNotify.setOnNumberChangedListener(null);
            timeNotify.setNum(getItem(position).getRemind_day());
            timeNotify.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // Writes straight into the shared dataBean; the change reaches the server only
                    // when the confirm button is pressed.
                    dataBean.get(parentPosition).getRole().get(position).setRemind_day(num);
                }
            });
            // The fine stepper follows the same detach, set and reattach order as the reminder
            // stepper.
            AmountView notDoit = (AmountView) view.findViewById(R.id.notDoit);
            notDoit.setOnNumberChangedListener(null);
            notDoit.setNum(getItem(position).getFine());
            notDoit.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    dataBean.get(parentPosition).getRole().get(position).setFine(num);
                }
            });
            return view;
        }
    }
}
