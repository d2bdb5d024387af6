/*
 * Lets the user edit the internal fan reward amounts, with a grid of roles placed as a header
 * above a list of reward rows. The presenter is created in initVariable and loads roles and
 * rewards from initData, then answers through refreshRoleData and refreshData. Tapping a role
 * marks it and asks the presenter to reload rewards for that role. Each row's amount editor writes
 * straight into its DatasBean, which also sits in dataList, so the confirm button submits the
 * amounts as the user typed them.
 */
package com.daltavia.app.modules.found.fans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.chezi008.cz_style_lib.view.DecimalAmountView;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.common.view.TopBar;
import com.daltavia.app.R;
import com.selleto.customer.respone.RewardResponse;
import com.selleto.customer.respone.RewardRoleResponse;

import java.util.ArrayList;
import java.util.List;

/*
 * 粉丝设置 - 内部设置
 */
public class FansSettingActivity extends BaseActivity implements FansSettingContract.View {
    private ListView rewardList;
    private View headerView;
    private NoScrollGridView rewardHeader;
    private TypeAdapter typeAdapter;

    private FansSettingContract.Presenter presenter;
    /**
     * Replaced by reference on each refreshData, not copied. Confirming before the first response
     * arrives submits this empty list.
     */
    private List<RewardResponse.DatasBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fans_setting;
    }

    @Override
    public void initVariable() {
        presenter = new FansSettingPresenter(this);
    }

    @Override
    public void initView() {
        initTitle();
        rewardList = findView(R.id.rewardList);
        // Must run before refreshData first calls setAdapter, since ListView before API 19 rejects
        // header views added after an adapter is set.
        initHander();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("内部粉丝奖励制度设置");
        mTopBar.setRightText("确认", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                submitData();
            }
        });
    }

    private void initHander() {
        headerView = LayoutInflater.from(context).inflate(R.layout.reward_set_header, null);
        rewardHeader = (NoScrollGridView) headerView.findViewById(R.id.rewardHeader);
        // An empty TypeAdapter gives the grid zero items until refreshRoleData supplies roles.
        typeAdapter = new TypeAdapter();
        rewardHeader.setAdapter(typeAdapter);
        rewardList.addHeaderView(headerView);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void submitData() {
        presenter.submitData(dataList);
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void refreshData(List<RewardResponse.DatasBean> datasBean) {
        if (datasBean != null) {
            dataList = datasBean;
            // A new RewardAdapter is built for each response, so rows from a previously selected
            // role are dropped.
            rewardList.setAdapter(new RewardAdapter(dataList));
        }
    }

    @Override
    public void refreshRoleData(List<RewardRoleResponse.DatasBean> roleResponseList) {
        if (roleResponseList != null && roleResponseList.size() > 0) {
            // The first role starts checked, which matches the new TypeAdapter's currentPosition
            // of 0, so the first tap clears the right item.
            roleResponseList.get(0).isChecked = true;
            typeAdapter = new TypeAdapter(roleResponseList);
            rewardHeader.setAdapter(typeAdapter);
        }

    }

    class RewardAdapter extends BaseAdapter {
        List<RewardResponse.DatasBean> datasBeanList = new ArrayList<>();

        public RewardAdapter(List<RewardResponse.DatasBean> datasBeanList) {
            this.datasBeanList = datasBeanList;
        }

        @Override
        public int getCount() {
            return datasBeanList.size();
        }

        @Override
        public RewardResponse.DatasBean getItem(int position) {
            return datasBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RewardResponse.DatasBean item = getItem(position);

            // Recycled row views are rebound in full: title, unit, decimal mode, value and
            // listener are set again for the current item.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_reward_s, null);
            }

            TextView company = (TextView) view.findViewById(R.id.company);
            TextView title = (TextView) view.findViewById(R.id.Title);
            title.setText(item.getTitle());
            company.setText(item.getUnit());
            DecimalAmountView amountView = (DecimalAmountView) view.findViewById(R.id.amountView);
            // The unit decides decimal mode: a unit containing 元 turns it on, and any other unit
            // turns it off.
            amountView.setDecimal(item.getUnit().contains("元"));
            amountView.setEditEnabled(true);
            amountView.setNum(item.getValue());
            amountView.setOnNumberChangedListener(new DecimalAmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(double num) {
                    // Writes into the bean shared with dataList; this is how edits reach
                    // submitData.
                    item.setValue(num);
                }
            });
            return view;
        }
    }

    class TypeAdapter extends BaseAdapter {
        List<RewardRoleResponse.DatasBean> mRoleDatas = new ArrayList<>();
        /**
         * Index of the checked role; it starts at 0 in line with the preset in refreshRoleData.
         */
        private int currentPosition;

        public TypeAdapter() {
        }

        public TypeAdapter(List<RewardRoleResponse.DatasBean> roleBeanList) {
            this.mRoleDatas = roleBeanList;
        }

        @Override
        public int getCount() {
            return mRoleDatas.size();
        }

        @Override
        public RewardRoleResponse.DatasBean getItem(int position) {
            return mRoleDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            }
            TextView tv_type = ((TextView) view.findViewById(R.id.tv_type));
            tv_type.setText(mRoleDatas.get(position).getRoleName());
            // The selected state sets how the role label is drawn, so only the checked role
            // appears highlighted.
            if (mRoleDatas.get(position).isChecked) {
                tv_type.setSelected(true);
            } else {
                tv_type.setSelected(false);
            }

            tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the old role before marking the new one, so one role stays checked.
                    // Tapping the current role clears it and marks it again, and still reloads the
                    // rewards.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    // Redraws the grid so the selection change shows before the reward request
                    // returns.
                    notifyDataSetChanged();
                    presenter.setRole(mRoleDatas.get(position).getRoleId(), mRoleDatas.get(position).getJlUserId());
                }
            });
            return view;
        }
    }

}
