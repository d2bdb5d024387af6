/*
 * Shows an editable list of delay-reason strings in a RecyclerView inside a SwipeRefreshLayout.
 * initView seeds ten numbered sample rows, turns the spinner on and calls onRefresh, which posts a
 * REFRESH_STATUS message delayed by 2000 ms. When that message arrives, the handler stops the
 * spinner and passes ten more numbered rows to adapter.updateData. The adapter reports row clicks
 * and edit or delete presses through the sliding-view listener. DialogTimeDelay reports added or
 * edited text back through additem and edititem, which change datas and redraw the adapter.
 */
package com.daltavia.app.modules.found.permission;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.view.DialogPopup;

public class TimeDelayActivity extends BaseActivity implements NormalRecyclerViewAdapter.IonSlidingViewClickListener, SwipeRefreshLayout.OnRefreshListener, DialogTimeDelay.DialogOperation {

    private String TAG = "RecyclerViewDemo";
    private static final int REFRESH_STATUS = 0;
    /**
     * A counter shared by initView and the refresh handler, so numbering keeps running: the first
     * fill labels rows 1 to 10, the first refresh 11 to 20.
     */
    private int j = 0;
    /**
     * The list handed to the adapter at creation; additem and edititem change it directly, then
     * notify the adapter.
     */
    List<String> datas = new ArrayList<>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView tv_addstep;
    NormalRecyclerViewAdapter adapter;
    /**
     * Set to this in initVariable, so the add and edit handlers can cast it back to
     * TimeDelayActivity for DialogTimeDelay.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_time_delay;
    }

    @Override
    public void initVariable() {
        this.mContext = this;
    }

    @Override
    public void initView() {
        initTitle();
        tv_addstep = (TextView) findViewById(R.id.tv_addstep);
        tv_addstep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        for (int i = 0; i < 10; i++) {
            j++;
            datas.add("测试哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈" + j);
        }
        adapter = new NormalRecyclerViewAdapter(this, datas);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Posted so the spinner is switched on after the view has been attached and laid out.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // setRefreshing(true) does not call the OnRefreshListener, so onRefresh is invoked
        // directly to start the first delayed load.
        onRefresh();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("工期延期原因设置");
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // The cast holds because mContext is this activity, and the dialog's constructor
                // takes the activity itself.
                DialogTimeDelay popup = new DialogTimeDelay((TimeDelayActivity) mContext);
                popup.setTitleText("添加延期原因");
                popup.showPopupWindow();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Toast.makeText(this, "单击" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteBtnCilck(View view, final int position) {

        DialogPopup dialogPopup = new DialogPopup(this);
        dialogPopup.setContent("确认删除此条延期原因？");
        dialogPopup.setTitle("温馨提示");
        // position is captured when the delete button is pressed and is removed from the adapter
        // only after the user confirms; the popup then closes itself.
        dialogPopup.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.removeData(position);

                dialogPopup.dismiss();
            }
        });
        dialogPopup.showPopupWindow();

    }

    @Override
    public void onEditCilck(View view, int position, String Conent) {

        // Passing the current text and position lets the dialog prefill the text and write the
        // change back at the same index through edititem.
        DialogTimeDelay popup = new DialogTimeDelay((TimeDelayActivity) mContext,
                Conent, position);
        popup.setTitleText("修改延期原因");
        popup.showPopupWindow();

    }

    @Override
    public void onRefresh() {
        // No request is made; the message simply arrives at refreshHandler 2000 ms later.
        refreshHandler.sendEmptyMessageDelayed(REFRESH_STATUS, 2000);
    }

    /**
     * 刷新监听
     */
    private Handler refreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only REFRESH_STATUS is handled; other message codes are ignored.
            switch (msg.what) {
                case REFRESH_STATUS:
                    mSwipeRefreshLayout.setRefreshing(false);

                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        j++;
                        strings.add("测试哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈" + j);
                    }
                    adapter.updateData(strings);
                    break;


            }
        }
    };

    @Override
    public void additem(String Content) {
        datas.add(Content);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void edititem(String Content, int pos) {
        // pos must be a valid index into datas, or List.set throws IndexOutOfBoundsException.
        datas.set(pos, Content);
        adapter.notifyDataSetChanged();
    }
}
