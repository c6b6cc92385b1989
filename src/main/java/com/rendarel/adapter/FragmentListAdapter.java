/*
 * Feeds pages from a fixed list of fragments. getItem returns the fragment at a position, and the
 * page count is the list size, or zero for a null list.
 */
package com.rendarel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, so each position always maps to the same fragment
        // object.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // 获取页卡数
        return fragments == null ? 0 : fragments.size();
    }
}
