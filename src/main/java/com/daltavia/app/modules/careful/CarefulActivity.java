/*
 * Screen that shows a pull-to-refresh list for one record, picked by the "jjID" intent extra, with
 * a fixed header view above the rows. initView relies on the presenter and the empty DatasBean
 * from initVariable already existing, since the adapter is built over that bean's item list. A
 * pull-down calls presenter.start(), and the presenter answers through the CarefulContract.View
 * methods, where stopRefresh ends the pull animation. The @BindView fields must be set before
 * initView touches them.
 */
package com.daltavia.app.modules.careful;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;

import java.util.List;

public class CarefulActivity extends BaseActivity implements CarefulContract.View {
    @BindView(R.id.activity_standard_person)
    LinearLayout activity_standard_person;
    @BindView(R.id.lv_list)
    PullableListView lvList;
    @BindView(R.id.prl_content)
    PullableRelativeLayout prlContent;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    CarefulContract.Presenter presenter;
    CarefulResponse.DatasBean datasBean;
    View headerView;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_standard_kont_paragraph;
    }

    @Override
    public void initVariable() {
        datasBean = new CarefulResponse.DatasBean();
        // A missing "jjID" extra falls back to 0, and the presenter then sends 0 as the jjid
        // request parameter.
        presenter = new CarefulPresenter(this, getIntent().getIntExtra("jjID", 0));
    }

    @Override
    public void initView() {
        initTitle();
        initHeader();
        // Pull-down reloads through presenter.start(). Load-more does nothing, and pulling up is
        // turned off at the end of initView.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        // The wrapping layout defers to the list's canPullDown and canPullUp, so a pull can only
        // start when the list allows it.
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

        // The adapter is created over datasBean's item list, so it exists before any data has been
        // fetched.
        adapter = new Adapter(CarefulActivity.this, datasBean.getItem());
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        lvList.setCanPullUp(false);
    }

    /**
     * The header is inflated once and then reused, but addHeaderView runs on every call, so this
     * should run once per list.
     */
    private void initHeader() {
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.header_standard_manager, null);
        }
        lvList.addHeaderView(headerView);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.addRightBtn(R.mipmap.icon_position_normal,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(CarefulResponse.DatasBean dataList) {


    }

    /**
     * Ends both the refresh and the load-more animations with SUCCEED whatever the outcome,
     * because the presenter calls this from onFinish.
     */
    @Override
    public void stopRefresh() {
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    Adapter adapter;
    /**
     * Row adapter over ItemBean entries that uses the item_knot_paragraph row layout.
     */
    class Adapter extends CommonAdapter<CarefulResponse.DatasBean.ItemBean> {

        public Adapter(Context context, List<CarefulResponse.DatasBean.ItemBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, CarefulResponse.DatasBean.ItemBean itemBean) {


        }

        @Override
        public int getLayoutId() {
            return R.layout.item_knot_paragraph;
        }
    }

    /**
     * Holds a dialog's start and end date pickers. The constructor binds them from the view passed
     * in.
     */
    class DialogHolder {
        @BindView(R.id.dpv_start)
        DatePickerView dpv_start;
        @BindView(R.id.dpv_end)
        DatePickerView dpv_end;

        public DialogHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
