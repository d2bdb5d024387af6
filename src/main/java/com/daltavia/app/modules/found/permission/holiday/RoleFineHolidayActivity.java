package com.daltavia.app.modules.found.permission.holiday;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import butterknife.BindView;

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each role's holiday count in a list with a stepper capped at 31 and, after a confirm
 * dialog, sends every count back through the presenter. The presenter is created and started in
 * initVariable, and its load calls refreshData to fill the adapter. Each stepper change writes the
 * new count into its row item and passes it to changeHoliday. When the user confirms, the activity
 * reads the presenter's list, joins it into one record and submits it.
 */
public class RoleFineHolidayActivity extends BaseActivity implements RoleFileHolidayContract.View {
    RoleFileHolidayContract.Presenter mPresenter;
    Adapter mAdapter;
    @BindView(R.id.lv_permission_holiday)
    ListView lv_permission_holiday;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_permission_holiday;
    }

    @Override
    public void initVariable() {
        mPresenter = new RoleFineHolidayPresenter(this);
        mAdapter = new Adapter(this, new ArrayList<>());
        lv_permission_holiday.setAdapter(mAdapter);
        // Start triggers the load, so the adapter must already be attached for refreshData to have
        // somewhere to put rows.
        mPresenter.start();
    }

    @Override
    public void initView() {
        initTitle();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("假期设置");
        // The title action only opens the confirmation; nothing is sent until the dialog's confirm
        // button is pressed.
        mTopBar.setRightText("确定", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                showConfirmSetHolidayDialog();

            }
        });
    }

    private void showConfirmSetHolidayDialog() {
        final EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定调整假期吗？");
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The presenter only sets this list after a load answered with status 1, so before
                // that this check stops the submit.
                List<RoleFineHolidayResponse.RoleFineHoliday> roleFineHolidayList = mPresenter.getRoleFineHolidayForLocal();
                if (RuleUtils.isEmptyList(roleFineHolidayList)) {
                    showToast("没有假期数据");
                    return;
                }
                // Join every role's fields into comma-separated lists
                RoleFineHolidayResponse.RoleFineHoliday roleFineHoliday = new RoleFineHolidayResponse.RoleFineHoliday("", "", "");
                int size = roleFineHolidayList.size();
                for (int i = 0; i < size; i++) {
                    roleFineHoliday.roleid += roleFineHolidayList.get(i).roleid;
                    roleFineHoliday.name += roleFineHolidayList.get(i).name;
                    roleFineHoliday.holiday += roleFineHolidayList.get(i).holiday;
                    if (i < size - 1) {
                        roleFineHoliday.roleid += ",";
                        roleFineHoliday.name += ",";
                        roleFineHoliday.holiday += ",";
                    }
                }
                // jlid is the same fixed literal on every submit, not derived from the list.
                roleFineHoliday.jlid="0,0,0,0,0,0,0,1,0";
                mPresenter.setRoleFineHoliday(roleFineHoliday);
            }
        });
        dialog.show();
    }

    @Override
    public void refreshData(List<RoleFineHolidayResponse.RoleFineHoliday> roleFineHolidaySelList) {
        // mAdapter stays null until initVariable creates it.
        if (null != mAdapter) {
            mAdapter.replaceData(roleFineHolidaySelList);
        }
    }

    public class Adapter extends CommonAdapter<RoleFineHolidayResponse.RoleFineHoliday> {

        public Adapter(Context context, List<RoleFineHolidayResponse.RoleFineHoliday> list) {
            super(context, list);
        }

        @Override
        public void bindData(ViewHolder holder, final RoleFineHolidayResponse.RoleFineHoliday item) {
            holder.setText(R.id.tv_role_name, item.name);
            AmountView amountView = (AmountView) holder.getView(R.id.av_holiday);
            // holiday must parse as an int, or parseInt throws NumberFormatException while the row
            // is bound.
            amountView.setMaxNum(31);
            amountView.setNum(Integer.parseInt(item.holiday));
            amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // Stores the count back as text so the later join sends the edited value, then
                    // lets the presenter replace its entry by matching name.
                    item.holiday = num + "";
                    mPresenter.changeHoliday(item);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_permission_holiday;
        }
    }
}
