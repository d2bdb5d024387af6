/*
 * Hosts four tabbed pages of the latest records, one per entry in titles, in a ViewPager linked to
 * a TabLayout. initView builds each page fragment from its title, and the adapter reads the pages
 * and the tab labels from the same two lists by position.
 */
package com.selleto.found.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selleto.customer.R;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.CL;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment {
    private String TAG = RecordFragment.class.getSimpleName();
    private TabLayout record_tl;
    /**
     * Order matters: the title at position i is both the tab label and the argument passed to page
     * i's fragment.
     */
    List<String> titles = new ArrayList<String>() {
        {
            add("全部");
            add("跟单提醒延期");
            add("文字报备提醒延期");
            add("电话延期");
        }
    };
    /**
     * Filled only in initView, in the same order as titles.
     */
    List<Fragment> fragments = new ArrayList<>();
    private ViewPager record_vp;
    FragmentPagerAdapter fragmentPagerAdapter;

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
        record_tl = (TabLayout) findView(R.id.record_tl);
        record_vp = (ViewPager) findView(R.id.record_vp);
        // The record presenters' setTitle matches these exact strings to pick a record type, so
        // changing a title changes which records are requested.
        fragments.add(LastRecordAllFragment.newInstance(titles.get(0)));
        fragments.add(LastRecordDelayFragment.newInstance(titles.get(1)));
        fragments.add(LastRecordTextFragment.newInstance(titles.get(2)));
        fragments.add(LastRecordCallFragment.newInstance(titles.get(3)));
        // The child fragment manager is used because the pages live inside this fragment.
        fragmentPagerAdapter = new MyAdapter(getChildFragmentManager(), fragments, titles);
        record_vp.setAdapter(fragmentPagerAdapter);
        record_tl.setupWithViewPager(record_vp);
        record_tl.setTabMode(TabLayout.MODE_FIXED);          //设置tab模式，当前为系统默认模式
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still created ahead
        // of time.
        record_vp.setOffscreenPageLimit(0);

    }

    /**
     * Keeps the fragment's own lists rather than copies, so pages and labels are looked up by
     * position in them.
     */
    class MyAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        List<String> titles;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The page count comes from titles, so fragments needs exactly one entry per title.
         */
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
