/*
 * Shows a full-window list of phone entries passed in the launching intent and lets the user dial
 * one by tapping it. starActivity packs the list under the "datakey" extra and initVariable reads
 * it back. initView binds the views and close handlers, then initData builds the adapter or shows
 * the empty text. Tapping the close text or the root layout finishes the screen.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.today_remind.adapter.TodayRemindPhoneAdapter;
import com.selleto.module.worksitelistlibrary.today_remind.utils.BardgUtils;

import java.util.ArrayList;
import java.util.List;

public class TodayRemindPhoneActivity extends BaseActivity {
    TextView tvCommunicateClose;
    RelativeLayout activityTodayRemind;
    TextView tvCommunicateNum;
    RelativeLayout rlSetDate;
    RecyclerView contentRv;
    TextView tvEmpty;
    private TodayRemindPhoneAdapter todayRemindPhoneAdapter;
    private List<TodayRemindPhoneBean.DatasBean> datas;


    public static void starActivity(Context context, List<TodayRemindPhoneBean.DatasBean> datas) {
        Intent intent = new Intent(context, TodayRemindPhoneActivity.class);
        Bundle bundle = new Bundle();
        // The list is cast to ArrayList for the bundle, so callers must pass an ArrayList whose
        // elements are Parcelable. The key must match the one read in initVariable.
        bundle.putParcelableArrayList("datakey", (ArrayList<? extends Parcelable>) datas);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_today_remind_phone;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    public void initVariable() {
        // datas is null when the extra is absent, and bindAapter treats that the same as an empty
        // list.
        datas = getIntent().getParcelableArrayListExtra("datakey");
    }

    @Override
    public void initView() {
        // Stretches the window so the root layout's tap-to-close area spans all of it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Called here so the top bar is hidden while the views are set up.
        initTitle();
        tvCommunicateNum = (TextView) findViewById(R.id.tv_communicate_num);
        rlSetDate = (RelativeLayout) findViewById(R.id.rl_set_date);
        contentRv = (RecyclerView) findViewById(R.id.content_rv);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvCommunicateClose = (TextView) findViewById(R.id.tv_communicate_close);
        activityTodayRemind = (RelativeLayout) findViewById(R.id.activity_today_remind);
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        tvCommunicateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activityTodayRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        bindAapter();

    }

    private void bindAapter() {
        // The adapter is only created for a non-empty list. With null or zero entries the
        // RecyclerView has no adapter and the empty text is shown instead.
        if (datas != null && datas.size() > 0) {
            todayRemindPhoneAdapter = new TodayRemindPhoneAdapter(new TodayRemindPhoneAdapter.TodayRemindPhoneClickListener() {
                @Override
                public void onTodayRemindPhoneClickListener(TodayRemindPhoneBean.DatasBean item) {
                    // An entry with an empty phone number shows a toast and stops, so the dialer
                    // is never opened without a number.
                    if (StringUtils.isEmpty(item.getUserTel())) {
                        showToast("没有联系电话");
                        return;
                    }
                    Launcher.openDial(TodayRemindPhoneActivity.this, item.getUserTel());
                }
            }, datas);
            contentRv.setAdapter(todayRemindPhoneAdapter);
            hideListEmpty();
        } else {
            showListEmpty();
        }

    }

    /**
     * The empty text and the list are toggled together so exactly one of them is visible.
     */
    private void showListEmpty() {
        tvEmpty.setVisibility(View.VISIBLE);
        contentRv.setVisibility(View.GONE);
    }

    private void hideListEmpty() {
        tvEmpty.setVisibility(View.GONE);
        contentRv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BardgUtils is notified in step with the activity lifecycle, paired with the onPause call
        // below.
        BardgUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BardgUtils.onPause();
    }

}
