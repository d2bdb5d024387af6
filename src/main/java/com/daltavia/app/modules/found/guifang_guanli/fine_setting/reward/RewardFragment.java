/*
 * Shows reward settings as a list of editable amount rows under a header grid of role tabs. Roles
 * and rows arrive from RewardPresenter through refreshRoleData and refreshData. Tapping a tab asks
 * the presenter to reload the rows for that role. Amount edits are written straight into the row
 * beans in dataList, and that same list is what submitData sends back.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_setting.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.view.NoScrollGridView;
import com.daltavia.app.R;
import com.selleto.customer.respone.RewardResponse;
import com.selleto.customer.respone.RewardRoleResponse;

import java.util.ArrayList;
import java.util.List;

public class RewardFragment extends BaseFragment implements RewardContract.View {

    private RewardContract.Presenter presenter;

    private NoScrollGridView rewardHeader;
    View headerView;
    TypeAdapter typeAdapter;
    /**
     * This list is replaced wholesale by refreshData. The row listeners mutate its beans in place,
     * so submitData sends the edited values without any copy step.
     */
    List<RewardResponse.DatasBean> dataList = new ArrayList<>();
    private ListView rewardList;

    /**
     * Holds the list position of the row whose edit field was last clicked. -1 means none. getView
     * uses it to give focus back to that field after the rows are redrawn.
     */
    private int clickEditIndex = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.reward_set_fragment;
    }

    @Override
    public void initVariable() {
        // The presenter is created here so it already exists when initData calls start.
        presenter = new RewardPresenter(this);
    }

    @Override
    public void initView() {
        rewardList = findView(R.id.rewardList);
        initHander();
    }

    /**
     * The header's grid starts with an empty TypeAdapter, so no tabs show until roles arrive. The
     * header is attached here, before refreshData sets any adapter on the list.
     */
    private void initHander() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.reward_set_header, null);
        rewardHeader = headerView.findViewById(R.id.rewardHeader);
        typeAdapter = new TypeAdapter();
        rewardHeader.setAdapter(typeAdapter);
        rewardList.addHeaderView(headerView);
    }


    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends dataList as it stands, including every amount changed through the row listeners.
     */
    public void submitData() {
        presenter.submitData(dataList);
    }

    @Override
    public void initData() {
        presenter.start();
    }

    /**
     * Left empty because loading starts in initData instead.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void refreshData(List<RewardResponse.DatasBean> datasBean) {
        if (datasBean != null) {
            // The list is taken by reference rather than copied, and a fresh adapter is built for
            // each reply. A null reply leaves the previous rows on screen.
            dataList = datasBean;
            rewardList.setAdapter(new RewardAdapter(dataList));
        }
    }

    @Override
    public void refreshRoleData(List<RewardRoleResponse.DatasBean> datasBean) {
        // A null or empty role list leaves the current tabs unchanged.
        if (datasBean == null || datasBean.size() <= 0) return;
        // The first role is marked checked, which matches TypeAdapter's currentPosition starting
        // at 0. A later tap therefore unchecks index 0 first.
        datasBean.get(0).isChecked = true;
        typeAdapter = new TypeAdapter(datasBean);
        rewardHeader.setAdapter(typeAdapter);
    }

    class RewardAdapter extends BaseAdapter {
        List<RewardResponse.DatasBean> datasBeanList = new ArrayList<>();

        public RewardAdapter(List<RewardResponse.DatasBean> datasBeans) {
            this.datasBeanList = datasBeans;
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

                // When convertView is not null, the row is a recycled view. Every widget below is
                // reset from item so no values carry over from another row.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_reward, null);
            }

            TextView company = convertView.findViewById(R.id.company);
            TextView title = convertView.findViewById(R.id.Title);
            title.setText(item.getTitle());
            company.setText(item.getUnit());
            AmountView amountView = convertView.findViewById(R.id.amountView);

            amountView.setEditEnabled(true);
            amountView.setItemPosition(position);
            // The cast drops any fraction, so a value of 2.5 shows as 2. Any change is then
            // written back as a whole number through setValue.
            amountView.setNum((int) item.getValue());
            // The listener is set again on every getView because the view may be recycled. It must
            // write to this call's item, not to a bean from an earlier row.
            amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    item.setValue(num);
                }
            });

            amountView.setOnEditTextClickListener(new AmountView.OnEditTextClickListener() {
                @Override
                public void onEditTextClick(int position) {
                    clickEditIndex = position;
                }
            });


            // Because getView reruns on redraw, this puts focus back into the row the user last
            // clicked.
            if (clickEditIndex != -1 && clickEditIndex == position) {
                amountView.setEditTextFocus();
            }
            return convertView;
        }
    }

    /**
     * Drives the single-choice role tabs. currentPosition is the index of the checked bean and
     * defaults to 0.
     */
    class TypeAdapter extends BaseAdapter {
        List<RewardRoleResponse.DatasBean> mRoleDatas = new ArrayList<>();

        public TypeAdapter() {

        }

        public TypeAdapter(List<RewardRoleResponse.DatasBean> roleBeanList) {
            mRoleDatas = roleBeanList;
        }

        private int currentPosition;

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
            TextView tv_type = convertView.findViewById(R.id.tv_type);
            tv_type.setText(mRoleDatas.get(position).getRoleName());


            // Selection is set in both branches because recycled views keep the state of their
            // last row.
            if (mRoleDatas.get(position).isChecked)
                tv_type.setSelected(true);
            else
                tv_type.setSelected(false);

            tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If index 0 is checked and the user taps index 2, index 0 is cleared,
                    // currentPosition becomes 2, index 2 is checked, and the grid redraws. The
                    // presenter then reloads the rows for that role's id and user id.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();
                    presenter.setRole(mRoleDatas.get(position).getRoleId(), mRoleDatas.get(position).getJlUserId());

                }
            });

            return convertView;
        }

    }

}
