/*
 * Lets a manager choose, per user, who may view customer follow-up details, filtered by a role
 * picked from a grid above the list. initView adds a header holding the role grid to the ListView,
 * and initData calls presenter.start, which loads both the user list and the roles. Tapping a role
 * records its index in currentPosition and asks the presenter to reload users for that role id.
 * Flipping a user's switch sends the opposite of the stored value, and on success editSuccess
 * restarts both loads so the list shows the server's state.
 */
package com.daltavia.app.modules.found.permission.customer.customer_manger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.view.NoScrollGridView;
import com.kyleduo.switchbutton.SwitchButton;
import com.daltavia.app.R;
import com.selleto.customer.respone.InsideEvaluationRoleResponse;
import com.selleto.customer.respone.CustomerManageResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomerManageActivity extends BaseActivity implements CustomerManageContract.View {
    private String TAG = CustomerManageActivity.class.getSimpleName();
    ListView lvStandard;
    CustomerManageContract.Presenter presenter;
    Adapter adapter;

    //角色列表设置显示
    NoScrollGridView roleList;
    private int current = 0;
    /**
     * Index of the selected role in the grid, starting at 0, so the first role is highlighted on
     * first load. It survives reloads, so the same index is re-checked each time refreshRoleList
     * runs.
     */
    private int currentPosition;


    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_anexcuse_list;
    }


    @Override
    public void initVariable() {
        presenter = new CustomerManagePresenter(this);
        // The adapter starts empty so the ListView can be bound in initView before any server data
        // arrives; refreshList later swaps in the rows.
        adapter = new Adapter(this, new ArrayList<CustomerManageResponse.DataBean>());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("管理层查看客户跟单详情权限设置");
    }

    @Override
    public void initView() {
        initTitle();

        lvStandard = (ListView) findView(R.id.lvStandard);
        lvStandard.setAdapter(adapter);

        // The header layout is shared with another permission screen; its title and divider are
        // hidden, and only its role grid is used here.
        View view = View.inflate(this, R.layout.header_permission_internal_evaluation, null);
        view.findViewById(R.id.title).setVisibility(View.GONE);
        view.findViewById(R.id.line).setVisibility(View.GONE);
        roleList = (NoScrollGridView) view.findViewById(R.id.roleList);
        lvStandard.addHeaderView(view);
    }


    @Override
    public void initData() {
        presenter.start();
    }


    @Override
    public void refreshList(List<CustomerManageResponse.DataBean> datas) {
        if (datas != null) {
            adapter.replaceData(datas);
        }
    }

    @Override
    public void editSuccess() {
        showToast("设置成功");
        presenter.start();
    }

    @Override
    public void refreshRoleList(List<InsideEvaluationRoleResponse.DatasBean> datas) {
        // Returns without rebuilding the grid when the list is null or too short for the
        // remembered index, e.g. currentPosition 3 with only 2 roles.
        if (datas == null || currentPosition >= datas.size()) return;

        // The checked flag is set on the fresh beans before a new TypeAdapter wraps them, so the
        // highlight persists across reloads.
        datas.get(currentPosition).setChecked(true);
        roleList.setAdapter(new TypeAdapter(datas));
    }


    class Adapter extends CommonAdapter<CustomerManageResponse.DataBean> {

        public Adapter(Context context, List<CustomerManageResponse.DataBean> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_anexcuse_set;
        }

        @Override
        public void bindData(ViewHolder holder, final CustomerManageResponse.DataBean item) {
            holder.setText(R.id.Role, item.getUser_name());
            final SwitchButton switchButton = (SwitchButton) holder.getView(R.id.Roleswitch);
            // The flag arrives as a string, so only the exact value "true" shows the switch on;
            // any other value shows it off.
            switchButton.setChecked(item.getUser_checked().equals("true"));

            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branch follows the item's stored flag, not the switch's own state: a
                    // stored "true" turns the switch off and sends "false" for that user, and the
                    // reverse for any other value. The item itself is not changed here; the list
                    // is reloaded after success.
                    if (item.getUser_checked().equals("true")) {
                        switchButton.setChecked(false);
                        presenter.setData(item.getUser_id(), "false");
                    } else {
                        switchButton.setChecked(true);
                        presenter.setData(item.getUser_id(), "true");
                    }
                    CL.e(TAG,"switchButton.isChecked()===" + switchButton.isChecked());
                }
            });
        }


    }


    //===========角色选择
    class TypeAdapter extends BaseAdapter {
        /**
         * Holds the same list instance passed to refreshRoleList, so changes to isChecked here are
         * visible to both.
         */
        List<InsideEvaluationRoleResponse.DatasBean> mRoleDatas = new ArrayList<>();

        public TypeAdapter(List<InsideEvaluationRoleResponse.DatasBean> roleBeanList) {
            this.mRoleDatas = roleBeanList;
        }

        @Override
        public int getCount() {
            return mRoleDatas.size();
        }

        @Override
        public InsideEvaluationRoleResponse.DatasBean getItem(int position) {
            return mRoleDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled, so the text and selected state are always reset below, never only
            // on a fresh inflate.
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.item_inside, null);
            }
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_type.setText(mRoleDatas.get(position).getName());
            // Selected state drives the cell's visual highlight, presumably through a state-list
            // drawable on tv_type.
            if (mRoleDatas.get(position).isChecked) {
                tv_type.setSelected(true);
            } else {
                tv_type.setSelected(false);
            }
            tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the old role before moving the index: e.g. with currentPosition 0 and
                    // a tap on position 2, item 0 becomes unchecked, item 2 checked, and
                    // currentPosition becomes 2.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();
                    // The role id, turned into a string, becomes the presenter's mdId, and the
                    // user list is then reloaded for that role.
                    presenter.setMdId(mRoleDatas.get(position).getId() + "");
                }
            });
            return view;
        }
    }
}
