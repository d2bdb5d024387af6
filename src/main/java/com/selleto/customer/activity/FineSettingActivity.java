/*
 * Reward and fine settings page with two radio tabs: rb_first shows RewardFragment and rb_second
 * shows FineSettingFragment, one at a time, in the vp_fine container. The top bar's title and its
 * "确认" button follow the selected tab, and the button calls submitData on the fragment being
 * shown. initTitle sets up the first tab's bar, and initData creates both fragments, clears any
 * fragment restored into the container, adds RewardFragment and then starts listening for tab
 * changes.
 */
package com.selleto.customer.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selleto.customer.R;
import com.selleto.customer.fragment.FineSettingFragment;
import com.selleto.customer.fragment.RewardFragment;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;

/**
 * 罚金设置页
 */
public class FineSettingActivity extends BaseActivity {

    RadioButton rbFirst;
    RadioButton rbSecond;
    RadioGroup rgTab;

    FineSettingFragment fineSettingFragment;
    RewardFragment rewardFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fine_setting;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {

        // initTitle already sets the first tab's title and button, because initData selects that
        // tab before the listener exists.
        initTitle();

        rbFirst = (RadioButton) findView(R.id.rb_first);
        rbSecond = (RadioButton) findView(R.id.rb_second);
        rgTab = (RadioGroup) findView(R.id.rg_tab);
    }

    @Override
    public void initData() {
        if (rewardFragment == null)
            rewardFragment = new RewardFragment();
        if (fineSettingFragment == null)
            fineSettingFragment = new FineSettingFragment();
        // The tab is checked before the listener is set, so this call fires no switch, and the bar
        // keeps the state from initTitle.
        rgTab.check(R.id.rb_first);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the fragment manager may already hold a fragment in
        // vp_fine; removing it keeps a second fragment from being stacked under RewardFragment.
        Fragment restoredFragment = fragmentManager.findFragmentById(R.id.vp_fine);
        if (restoredFragment != null)
            transaction.remove(restoredFragment);
        transaction.add(R.id.vp_fine,rewardFragment).show(rewardFragment).commit();
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_first){
                    mTopBar.setText("角色奖罚设置");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Each switch adds the chosen fragment and removes the other in one
                    // transaction, so the container shows only the selected tab.
                    transaction
                            .add(R.id.vp_fine, rewardFragment)
                            .remove(fineSettingFragment)
                            .show(rewardFragment).commit();
                    // The button is bound again on every switch so that "确认" submits the fragment
                    // now shown.
                    mTopBar.setRightText("确认",new TopBar.OnTitleClickListener(){

                        @Override
                        public void onClick() {
                            rewardFragment.submitData();
                        }
                    });

                }else if(checkedId == R.id.rb_second){
                    mTopBar.setText("不分角色奖罚设置");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction
                            .add(R.id.vp_fine, fineSettingFragment)
                            .remove(rewardFragment)
                            .show(fineSettingFragment).commit();
                    mTopBar.setRightText("确认",new TopBar.OnTitleClickListener(){

                        @Override
                        public void onClick() {
                            fineSettingFragment.submitData();
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("角色奖罚设置");
        mTopBar.setRightText("确认",new TopBar.OnTitleClickListener(){

            @Override
            public void onClick() {
                // This relies on initData having created rewardFragment before the button can be
                // tapped.
                rewardFragment.submitData();
            }
        });
    }


}
