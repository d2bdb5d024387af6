/*
 * Lists users, each with a switch, under a header grid of roles. Tapping a switch sends the
 * flipped state for that user, and tapping a role selects it and passes the role id to the
 * presenter. Loading is driven by the presenter: initData calls start, and the presenter answers
 * through refreshList and refreshRoleList. editSuccess shows a toast and calls start again, so the
 * rows show saved state only after that reload. currentPosition is shared by refreshRoleList and
 * the grid's click handler to remember which role is selected.
 */
package com.selleto.customer.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.mvp.CustomerManageContract;
import com.selleto.customer.mvp.CustomerManagePresenter;
import com.selleto.customer.respone.CustomerManageResponse;
import com.selleto.customer.respone.InsideEvaluationRoleResponse;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.view.NoScrollGridView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class CustomerManageActivity extends BaseActivity implements CustomerManageContract.View {
    private String TAG = CustomerManageActivity.class.getSimpleName();
    ListView lvStandard;
    NoScrollGridView roleList;
    CustomerManageContract.Presenter presenter;
    Adapter adapter;
    private int current = 0;
    /**
     * Index of the selected role in the grid; it starts at 0, so the first role is marked when
     * roles first arrive, and it is kept across reloads.
     */
    private int currentPosition;

    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_anexcuse_list;
    }

    @Override
    public void initVariable() {
        presenter = new CustomerManagePresenter(this);
        // Starts with no rows; refreshList replaces its data once the presenter answers.
        adapter = new Adapter(CustomerManageActivity.this, new ArrayList<CustomerManageResponse.DataBean>());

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
        // The header comes from a shared layout; its title and divider are hidden, leaving only
        // the role grid above the user rows.
        View view = View.inflate(CustomerManageActivity.this, R.layout.header_permission_internal_evaluation, null);
        view.findViewById(R.id.title).setVisibility(View.GONE);
        (view.findViewById(R.id.line)).setVisibility(View.GONE);
        roleList = view.findViewById(R.id.roleList);
        lvStandard.addHeaderView(view);
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void refreshList(List<CustomerManageResponse.DataBean> datas) {
        // A null list leaves the current rows on screen.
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
        // Marks the remembered role before building a new grid adapter; if that index is past the
        // end of the new list, the grid stays as it was.
        if (datas != null && currentPosition < datas.size()) {
            datas.get(currentPosition).setChecked(true);
            roleList.setAdapter(new CustomerManageActivity.TypeAdapter(datas));
        }
    }

    class Adapter extends CommonAdapter<CustomerManageResponse.DataBean> {

        public Adapter(Context context, List<CustomerManageResponse.DataBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final CustomerManageResponse.DataBean item) {
            holder.setText(R.id.Role, item.getUser_name());
            final SwitchButton switchButton = ((SwitchButton) holder.getView(R.id.Roleswitch));

            // On only when the text is exactly "true"; "false", "" or any other text shows it off.
            switchButton.setChecked(item.getUser_checked().equals("true"));

            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state comes from the item's stored text, not from the switch; the
                    // item itself is not changed here, so a second tap before the reload sends the
                    // same state again.
                    if (item.getUser_checked().equals("true")) {
                        switchButton.setChecked(false);
                        presenter.setData(item.getUser_id(), "false");

                    } else {
                        switchButton.setChecked(true);
                        presenter.setData(item.getUser_id(), "true");
                    }

                    CL.e(TAG, "switchButton.isChecked()===" + switchButton.isChecked());

                }
            });

        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_anexcuse_set;
        }


    }

    class TypeAdapter extends BaseAdapter {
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
            // Views are recycled, so the text, the selected state and the click listener are set
            // again on every call to avoid showing another role's state.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_inside, null);
            }

            TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            tv_type.setText(mRoleDatas.get(position).getName());
            if (mRoleDatas.get(position).isChecked) {
                tv_type.setSelected(true);
            } else {
                tv_type.setSelected(false);
            }
            tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unmarks the old selection before moving it: tapping index 2 while 0 is
                    // selected clears 0, marks 2, redraws the grid and sends role 2's id.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;

                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();
                    presenter.setMdId(mRoleDatas.get(position).getId() + "");
                }
            });

            return convertView;
        }
    }
}
