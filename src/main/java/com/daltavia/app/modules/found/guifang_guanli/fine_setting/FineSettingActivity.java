/*
 * Hosts two settings forms in the vp_fine container and switches between them with a radio group,
 * keeping the top-bar title and its confirm action tied to whichever form is shown. initView sets
 * up the title and looks up the tabs. initData creates both fragments, clears any fragment already
 * in the container, shows the reward form first and only then attaches the tab listener. Tapping
 * confirm calls submitData on the visible fragment, which hands the entered values to its own
 * presenter.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_setting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.guifang_guanli.fine_setting.fine.FineSettingFragment;
import com.daltavia.app.modules.found.guifang_guanli.fine_setting.reward.RewardFragment;

/**
 * 角色奖罚修改
 */
public class FineSettingActivity extends BaseActivity {

    RadioButton rbFirst;
    RadioButton rbSecond;
    RadioGroup rgTab;
    /**
     * Both fragments are created once in initData and reused on every tab switch instead of being
     * recreated.
     */
    RewardFragment rewardFragment;
    FineSettingFragment fineSettingFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fine_setting;
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        // The default confirm listener set here reads rewardFragment only when tapped, so it
        // relies on initData having created that fragment by then.
        initTitle();
        rbFirst = findView(R.id.rb_first);
        rbSecond = findView(R.id.rb_second);
        rgTab = findView(R.id.rg_tab);
    }

    @Override
    public void initData() {
        // The null checks keep the existing instances if initData runs again, so the transactions
        // below always work on the same two fragments.
        if (rewardFragment == null) {
            rewardFragment = new RewardFragment();
        }
        if (fineSettingFragment == null) {
            fineSettingFragment = new FineSettingFragment();
        }
        // The first tab is checked before the listener is attached below, so this call triggers no
        // switch; the transaction that follows does the first display.
        rgTab.check(R.id.rb_first);
        // 默认显示第一个
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment the manager restored into the container, for example after the activity is
        // recreated, is removed in the same transaction so the reward form is not added on top of
        // it.
        Fragment restoredFragment = fm.findFragmentById(R.id.vp_fine);
        if (restoredFragment != null) {
            ft.remove(restoredFragment);
        }
        ft.add(R.id.vp_fine, rewardFragment).show(rewardFragment).commit();
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_first:
                        mTopBar.setText("角色奖罚设置");
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // Adding one form and removing the other in a single transaction keeps
                        // exactly one of the two in the container, and the confirm button is then
                        // rebound to the form just shown.
                        ft.add(R.id.vp_fine, rewardFragment).remove(fineSettingFragment).show(rewardFragment).commit();
                        mTopBar.setRightText("确认", new TopBar.OnTitleClickListener() {
                            @Override
                            public void onClick() {
                                rewardFragment.submitData();
                            }
                        });
                        break;
                    case R.id.rb_second:
                        mTopBar.setText("不分角色奖罚设置");
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.vp_fine, fineSettingFragment).remove(rewardFragment).show(fineSettingFragment).commit();
                        mTopBar.setRightText("确认", new TopBar.OnTitleClickListener() {
                            @Override
                            public void onClick() {
                                fineSettingFragment.submitData();
                            }
                        });
                        break;
                }
            }
        });

    }

    /**
     * Sets the first tab's title and points confirm at the reward form, matching what initData
     * shows by default.
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("角色奖罚设置");
        mTopBar.setRightText("确认", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                rewardFragment.submitData();
            }
        });
    }

}
