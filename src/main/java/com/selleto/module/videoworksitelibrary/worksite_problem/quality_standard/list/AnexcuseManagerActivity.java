/*
 * Shows one row per role with a switch that sets whether that role is shielded, and sends each
 * toggle to the presenter at once. initData asks the presenter to load the list, which comes back
 * through refreshList. After a successful update, editSuccess shows a toast and reloads the list,
 * so the switches show the server's state again.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class AnexcuseManagerActivity extends BaseActivity implements AnexcuseManagerContract.View {
    ListView lvStandard;

    AnexcuseManagerContract.Presenter presenter;
    Adapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_anexcuse_list;
    }

    @Override
    public void initVariable() {

        presenter = new AnexcuseManagerPresenter(this);
        adapter = new Adapter(this, new ArrayList<>());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("工地沟通禁言设置");
    }

    @Override
    public void initView() {

        initTitle();

        lvStandard = (ListView) findView(R.id.lvStandard);
        lvStandard.setAdapter(adapter);
    }

    @Override
    public void initData() {

        presenter.start();
    }

    @Override
    public void refreshList(List<AnexcuseManagerResponse.DatasBean> datas) {
        adapter.replaceData(datas);
    }

    @Override
    public void addSuccess() {

        // Reuses initData, which reloads the list through presenter.start.
        initData();
    }

    @Override
    public void editSuccess() {
        showToast("设置成功");
        presenter.start();

    }

    class Adapter extends CommonAdapter<AnexcuseManagerResponse.DatasBean> {

        public Adapter(Context context, List<AnexcuseManagerResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, AnexcuseManagerResponse.DatasBean item) {
            holder.setText(R.id.Role, item.RoleName);

            SwitchButton amountView = (SwitchButton) holder.getView(R.id.Roleswitch);
            // Detach the listener so restoring the state of a recycled row doesn't trigger an update
            amountView.setOnCheckedChangeListener(null);
            // A row is checked only when IsShield is exactly "1"; any other value shows it
            // unchecked.
            amountView.setChecked(item.IsShield.equals("1"));

            amountView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each change is sent at once as "1" for on and "0" for off, with the bound
                    // item's role and user ids. IsShield on the item is not changed here; the
                    // reload after editSuccess replaces the rows with fresh data.
                    presenter.updateAnexcuse(item.RoleId, item.JlUserId, isChecked ? "1" : "0");
                }
            });

        }

        @Override
        public int getLayoutId() {

            return R.layout.vwl_item_anexcuse_set;
        }
    }
}
