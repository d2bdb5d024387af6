/*
 * Shows a pull-to-refresh list of after-sale orders and forwards every user action to an
 * AfterSalePresenter. The presenter calls back through the AfterSaleContract.View methods here to
 * replace, extend or empty the list and to end the pull animations. initView reads
 * presenter.StatisticsKey, so the presenter must exist before it runs, and initData asks for the
 * first page and the person list. Month, person and keyword filters each pass their value to the
 * presenter. Screens opened with REQUEST_CHANGE reload the list when they return RESULT_OK, and
 * subclasses supply the user id, role and what a row tap opens.
 */
package com.selleto.module.aftersalelibrary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.aftersalelibrary.assign.AssignPersonInfoAct;
import com.selleto.module.aftersalelibrary.create.CreateAfterSaleAct;
import com.selleto.module.aftersalelibrary.detail.AfterSaleDetailActivity;
import com.selleto.module.aftersalelibrary.shoot.AfterSaleListResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * After-sale order list with month, person and keyword filters. Subclasses give the user and
 * decide what a tapped row opens.
 */
public abstract class BaseAfterSaleListActivity extends BaseActivity implements AfterSaleContract.View {
    /**
     * Shared by the create, assign and change screens; any of them returning RESULT_OK reloads the
     * list.
     */
    private static final int REQUEST_CHANGE = 1;

    protected AfterSalePresenter presenter;
    PullToRefreshLayout refreshView;
    PullableRelativeLayout prlContent;
    PullableListView lvList;
    LinearLayout llEmpty;
    EditText etSearch;
    TextView tvMonth;
    TextView tvPerson;
    private AfterSaleAdapter adapter;
    /**
     * Replaced by loadAfterSalesPersonResult; until then the person dialog offers only 全部.
     */
    private List<AfterSalesPersonListResponse.DataBean> persons = new ArrayList<>();

    protected abstract Role getUserRole();

    protected abstract int getUserid();

    public abstract void start2SaleInfo(AfterSaleListResponse.AfterListBean item);

    @Override
    public int getLayoutResId() {
        return R.layout.as_activity_after_sale_list;
    }

    @Override
    public void initVariable() {
        // Created first because the title, the views and the first load all go through it.
        presenter = new AfterSalePresenter(this, getUserid(), getUserRole());
        // Opened from a statistics reminder: the key and date range replace the filters.
        Intent intent = getIntent();
        // Extras missing from the intent arrive as null.
        presenter.setRemindData(intent.getStringExtra("startDate"), intent.getStringExtra("endDate"), intent.getStringExtra("StatisticsKey"));
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the default text.
        mTopBar.setText(TextUtils.isEmpty(title) ? "售后管理" : title);
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Started with REQUEST_CHANGE so that saving a new order reloads the list.
                Launcher.openActivity(BaseAfterSaleListActivity.this, CreateAfterSaleAct.class, null, REQUEST_CHANGE);
            }
        });
    }

    @Override
    public void initView() {
        initTitle();
        refreshView = findView(R.id.refresh_view);
        prlContent = findView(R.id.prl_content);
        lvList = findView(R.id.lv_list);
        llEmpty = findView(R.id.ll_empty);
        etSearch = findView(R.id.et_search);
        tvMonth = findView(R.id.tv_month);
        tvPerson = findView(R.id.tv_person);
        // The statistics view shows one fixed set, so the filters are hidden there.
        if (!TextUtils.isEmpty(presenter.StatisticsKey)) {
            findView(R.id.ll_filter).setVisibility(View.GONE);
        }

        // Starts empty; refreshList replaces its rows and addDataToList appends to them.
        adapter = new AfterSaleAdapter(this, new ArrayList<AfterSaleListResponse.AfterListBean>());
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added here, so the clicked position is the adapter row.
                start2SaleInfo(adapter.getItem(position));
            }
        });
        // Pull down restarts from the first page and pull up asks for the next; loadFinish ends
        // either animation.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.refreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadMoreData();
            }
        });
        // The container asks the wrapper and the wrapper asks the list, so a pull starts only when
        // the list is at that edge or empty.
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return lvList.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lvList.canPullUp();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key submits; returning true consumes it, and other actions fall
                // through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed first, so "  abc " is sent as "abc".
                    presenter.setKeyWords(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMonth();
            }
        });
        tvPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePerson();
            }
        });
    }

    @Override
    public void initData() {
        presenter.refreshData();
        presenter.loadAfterSalesPerson();
    }

    /**
     * Months of the current year; "全部" stands for the whole year.
     */
    private void chooseMonth() {
        // The year comes from the device clock each time the dialog opens.
        final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Thirteen entries: index 0 for the whole year, 1 to 12 for the months.
        final String[] months = new String[13];
        months[0] = "全部";
        for (int i = 1; i <= 12; i++) {
            months[i] = String.valueOf(i);
        }
        new AlertDialog.Builder(this).setTitle(year).setItems(months, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing 3 shows year + "年3月"; choosing 0 shows only year + "年".
                tvMonth.setText(which == 0 ? year + "年" : year + "年" + months[which] + "月");
                tvPerson.setText("售后人员");
                // For index 0 the presenter receives the text 全部 as the month.
                presenter.setMonth(year, months[which]);
            }
        }).show();
    }

    /**
     * "全部" clears the person filter (id 0).
     */
    private void choosePerson() {
        // One slot more than the person count so 全部 can sit at index 0.
        final String[] names = new String[persons.size() + 1];
        names[0] = "全部";
        for (int i = 0; i < persons.size(); i++) {
            names[i + 1] = persons.get(i).Name;
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvPerson.setText(which == 0 ? "售后人员" : names[which]);
                // Dialog index 2 maps to persons.get(1); 0 means no person filter.
                presenter.AfterSalesPersonID(which == 0 ? 0 : persons.get(which - 1).Id);
            }
        }).show();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<AfterSaleListResponse.AfterListBean> datas) {
        // A null page is turned into an empty list so the count check below still works.
        adapter.replaceData(datas == null ? new ArrayList<AfterSaleListResponse.AfterListBean>() : datas);
        if (adapter.getCount() == 0) {
            noData();
        } else {
            lvList.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void addDataToList(List<AfterSaleListResponse.AfterListBean> datas) {
        // Appends without touching the empty view, which only refreshList and noData toggle.
        adapter.addData(datas);
    }

    @Override
    public void loadAfterSalesPersonResult(List<AfterSalesPersonListResponse.DataBean> datas) {
        // Keeps the presenter's list by reference instead of copying it.
        persons = datas;
    }

    @Override
    public void loadFinish() {
        // Both states are ended because this one callback serves refresh and load-more alike.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void noData() {
        lvList.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void noMoreData() {
        showToast("没有更多数据了");
    }

    /**
     * A refused confirm puts the box back as it was.
     */
    @Override
    public void confirmFinished(int position, boolean datas) {
        AfterSaleListResponse.AfterListBean item = adapter.getItem(position);
        // A true result flips Status between 2 and 1; any other value becomes 2.
        if (datas) {
            item.Status = item.Status == 2 ? 1 : 2;
        }
        // Rebinding sets cb_confirm from Status, so when datas is false the tapped box is put
        // back.
        adapter.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {
            // Other request codes and cancelled results leave the list as it is.
            presenter.refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * Inner class so its click handlers can reach the presenter and open screens from this
     * activity.
     */
    class AfterSaleAdapter extends CommonAdapter<AfterSaleListResponse.AfterListBean> {

        public AfterSaleAdapter(Context context, List<AfterSaleListResponse.AfterListBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.as_item_after_sale;
        }

        @Override
        public void bindData(final ViewHolder holder, final AfterSaleListResponse.AfterListBean item) {
            holder.setText(R.id.tv_jjname, item.JJName);
            holder.setText(R.id.tv_owner, "业主：" + item.UserNickName + " " + item.UserTel);
            // An AfterSalesUserId of 0 means nobody is assigned, shown as 未指派 instead of a name
            // and phone.
            holder.setText(R.id.tv_after_sales, "售后：" + (item.AfterSalesUserId == 0 ? "未指派" : item.AfterSalesName + " " + item.AfterSalesTel));
            holder.setText(R.id.tv_price, "￥" + item.Price);
            // One "name date" line per step, joined by newlines only between entries; a null Step
            // list gives empty text.
            StringBuilder steps = new StringBuilder();
            if (item.Step != null) {
                for (AfterSaleListResponse.AfterListBean.Step step : item.Step) {
                    if (steps.length() > 0) {
                        steps.append("\n");
                    }
                    steps.append(step.name).append(" ").append(step.date);
                }
            }
            holder.setText(R.id.tv_steps, steps);
            // Checked only when Status is 2.
            holder.setChecked(R.id.cb_confirm, item.Status == 2);
            holder.setOnClickListener(R.id.cb_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the box's new state with the row position, which confirmFinished
                    // receives back to update that item.
                    presenter.confirm(item.AfterSalesId, ((CheckBox) v).isChecked(), holder.getmPosition());
                }
            });
            holder.setOnClickListener(R.id.tv_assign, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The assign screen is keyed by the order's PhotosFolderId.
                    bundle.putInt(AssignPersonInfoAct.PHOTOSFOLDERId, item.PhotosFolderId);
                    Launcher.openActivity(BaseAfterSaleListActivity.this, AssignPersonInfoAct.class, bundle, REQUEST_CHANGE);
                }
            });
            holder.setOnClickListener(R.id.tv_change, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Opens the create screen in mode 2 with the order's id under the key
                    // AfterSalteType as written.
                    bundle.putInt("AfterSalteType", 2);
                    bundle.putInt("AfterSalesId", item.AfterSalesId);
                    Launcher.openActivity(BaseAfterSaleListActivity.this, CreateAfterSaleAct.class, bundle, REQUEST_CHANGE);
                }
            });
            holder.setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(AfterSaleDetailActivity.EXTRA_AFTER_SALE_ID, item.PhotosFolderId);
                    // Opened without a request code, so returning from the detail screen does not
                    // reload the list.
                    Launcher.openActivity(BaseAfterSaleListActivity.this, AfterSaleDetailActivity.class, bundle);
                }
            });
        }
    }
}
