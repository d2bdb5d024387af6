/*
 * Feeds a ViewPager from a list of fragments: getItem hands back the stored instance for each
 * position, getCount is the list size, and addFragment appends a page at the end.
 */
package com.selleto.lib.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments, one page each in list order.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    protected List<Fragment> mDatas;
    protected Context mContext;

    public BaseFragmentPagerAdapter(FragmentManager fm, Context context) {
        // Starts with an empty mutable list, so the pages can be built one at a time with
        // addFragment.
        this(fm, new ArrayList<Fragment>(), context);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> datas, Context context) {
        super(fm);
        mDatas = datas;
        mContext = context;
    }

    public void addFragment(Fragment fragment) {
        // New pages go only at the end, so the positions of the pages already there never shift.
        mDatas.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }
}
