/*
 * Hosts a four-tab pager of record lists. initView builds one child fragment per title and hands
 * each its title, which later decides the record type of that tab's request. The adapter then
 * serves those fragments and titles to the ViewPager, and the TabLayout takes its tabs from the
 * adapter's page titles.
 */
package com.daltavia.app.modules.found.documentary.record;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.CL;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.documentary.record.all.LastRecordAllFragment;
import com.daltavia.app.modules.found.documentary.record.call.LastRecordCallFragment;
import com.daltavia.app.modules.found.documentary.record.delay.LastRecordDelayFragment;
import com.daltavia.app.modules.found.documentary.record.text.LastRecordTextFragment;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment {
    private String TAG = RecordFragment.class.getSimpleName();
    private TabLayout record_tl;
    private ViewPager record_vp;

    FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * These serve both as tab labels and as the argument each child fragment receives;
     * LastRecordAllPresenter matches these exact strings, so a changed text changes which type is
     * requested. Index i here must line up with index i in fragments.
     */
    List<String> titles = new ArrayList<String>(){{add("全部"); add("跟单提醒延期"); add("文字报备提醒延期"); add("电话延期");}};
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_record;
    }

    @Override
    public void initVariable() {

    }
    @Override
    public void initView() {
        record_tl = findView(R.id.record_tl);
        record_vp = findView(R.id.record_vp);

        //以下添加所有二级标签下的Fragment
        fragments.add(LastRecordAllFragment.newInstance(titles.get(0)));
        fragments.add(LastRecordDelayFragment.newInstance(titles.get(1)));
        fragments.add(LastRecordTextFragment.newInstance(titles.get(2)));
        fragments.add(LastRecordCallFragment.newInstance(titles.get(3)));
        //二级标签下的Fragment 配置适配器（都要用getChildFragmentManager()）
        fragmentPagerAdapter = new MyAdapter(getChildFragmentManager(), fragments, titles);
        record_vp.setAdapter(fragmentPagerAdapter);
        //二级标签 关联 ViewPager
        record_tl.setupWithViewPager(record_vp);
        //二级标签 样式配置（全部占满屏幕）
        record_tl.setTabMode(TabLayout.MODE_FIXED);

        //二级页面的预加载页面个数
        record_vp.setOffscreenPageLimit(0);
    }

    /**
     * Serves prebuilt fragments; getCount comes from titles while getItem indexes fragments, so
     * both lists need the same length and order.
     */
    class MyAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;
        List<String> titles;

        public MyAdapter (FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            CL.e(TAG, "getCount");
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CL.e(TAG, "getPageTitle");
            return titles.get(position);
        }

    }


}
