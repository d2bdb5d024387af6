/*
 * Screen for editing reward values per role: a header grid lists the roles, and the list below
 * shows one editable amount row per reward item. initVariable creates the presenter and initData
 * starts it; the presenter pushes results back through refreshRoleData and refreshData. Selecting
 * a role calls setRole on the presenter. Amounts edited in the rows are written straight into the
 * beans of dataList, and submitData hands that same list back to the presenter.
 */
package com.selleto.customer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.customer.R;
import com.selleto.customer.mvp.RewardContract;
import com.selleto.customer.respone.RewardPresenter;
import com.selleto.customer.respone.RewardResponse;
import com.selleto.customer.respone.RewardRoleResponse;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励设置 fragment
 */
public class RewardFragment extends BaseFragment implements RewardContract.View {

    private ListView rewardList;
    private NoScrollGridView rewardHeader;
    private RewardContract.Presenter presenter;
    /**
     * Position of the row whose edit box was last tapped; a row bound at that position requests
     * focus. As an int field it starts at 0, so row 0 asks for focus until another box is tapped.
     */
    private int clickEditIndex;
    /**
     * The same list object is given to RewardAdapter, so the edits made in rows are what
     * submitData sends.
     */
    List<RewardResponse.DatasBean> dataList = new ArrayList<>();
    /**
     * Starts as an empty adapter in initHander and is replaced once the roles arrive.
     */
    TypeAdapter typeAdapter;

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.reward_set_fragment;
    }

    @Override
    public void initVariable() {
        presenter = new RewardPresenter(this);
    }

    @Override
    public void initView() {
        rewardList = (ListView) findView(R.id.rewardList);
        initHander();
    }

    View headerView;

    private void initHander() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.reward_set_header, null);
        rewardHeader = (NoScrollGridView) headerView.findViewById(R.id.rewardHeader);
        typeAdapter = new TypeAdapter();
        rewardHeader.setAdapter(typeAdapter);
        // Older Android versions reject addHeaderView after an adapter is set, so the header must
        // be added before refreshData attaches one.
        rewardList.addHeaderView(headerView);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void submitData() {
        // Sends the current beans, including edits made in the rows.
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
            // A null list is ignored and the previous rows stay. A fresh adapter is attached for
            // every new list.
            dataList = datasBean;
            rewardList.setAdapter(new RewardAdapter(dataList));
        }
    }

    @Override
    public void refreshRoleData(List<RewardRoleResponse.DatasBean> roleResponseList) {

        if (roleResponseList != null && roleResponseList.size() > 0) {
            // The first role starts selected, which matches TypeAdapter's currentPosition default
            // of 0.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final RewardResponse.DatasBean item = getItem(position);
            if (convertView == null) {
                // Rows are recycled, so the binding below resets the text, the value and the
                // listeners for the current item.
                convertView = LayoutInflater.from(RewardFragment.this.getContext()).inflate(R.layout.item_reward, null);
            }
            TextView company = (TextView) convertView.findViewById(R.id.company);
            TextView title = (TextView) convertView.findViewById(R.id.Title);

            title.setText(item.getTitle());
            company.setText(item.getUnit());

            AmountView amountView = (AmountView) convertView.findViewById(R.id.amountView);
            amountView.setEditEnabled(true);
            // The value is cast to int, so a fractional value such as 2.7 shows as 2.
            amountView.setNum((int) item.getValue());
            amountView.setItemPosition(position);
            amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // Writes the new number into the captured bean, so the change survives
                    // scrolling and is included by submitData.
                    item.setValue(num);
                }
            });
            amountView.setOnEditTextClickListener(new AmountView.OnEditTextClickListener() {
                @Override
                public void onEditTextClick(int position) {
                    clickEditIndex = position;
                }
            });
            // Restores focus to the tapped box when the ListView re-binds its row.
            if (clickEditIndex != -1) {
                if (clickEditIndex == position) {
                    amountView.setEditTextFocus();
                }
            }
            return convertView;
        }

    }

    class TypeAdapter extends BaseAdapter {
        List<RewardRoleResponse.DatasBean> mRoleDatas = new ArrayList<>();
        /**
         * Index of the checked role; it defaults to 0, matching the first role that
         * refreshRoleData preselects.
         */
        private int currentPosition;

        public TypeAdapter(List<RewardRoleResponse.DatasBean> roleBeanList) {
            this.mRoleDatas = roleBeanList;
        }

        /**
         * Adapter with zero items, used until the roles are loaded.
         */
        public TypeAdapter() {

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
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            }
            TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            tv_type.setText(mRoleDatas.get(position).getRoleName());
            if (mRoleDatas.get(position).isChecked) {
                tv_type.setSelected(true);
            } else {
                tv_type.setSelected(false);
            }
            tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the single check mark. With roles A, B and C and A checked, tapping C
                    // unchecks A, stores 2 and checks C. It then redraws and passes C's role id
                    // and user id to the presenter.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();
                    presenter.setRole(mRoleDatas.get(position).getRoleId(), mRoleDatas.get(position)
                            .getJlUserId());
                }
            });
            return convertView;
        }
    }
}
