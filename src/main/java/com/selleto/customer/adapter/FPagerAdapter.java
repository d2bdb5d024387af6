/*
 * Serves pages straight from the public list fs, one fragment per position in list order.
 */
package com.selleto.customer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per fragment in fs, in list order.
 */
public class FPagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled by callers; FragmentPagerAdapter keeps fragments it has already added, so replacing
     * an entry later does not change that page.
     */
    public List<Fragment> fs = new ArrayList<>();

    public FPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fs.get(position);
    }

    @Override
    public int getCount() {
        return fs.size();
    }
}
