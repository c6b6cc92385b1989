/*
 * Pages through a list of VideoPreviewFragment instances and gives each page a title from string
 * resources. Position 0 is titled with R.string.AFTER, and every other position with
 * R.string.BEFORE.
 */
package com.rendarel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.ui.fragment.VideoPreviewFragment;

import java.util.List;

public class PreviewPagerAdapter extends FragmentPagerAdapter {

    private List<VideoPreviewFragment> fragments;

    public PreviewPagerAdapter(FragmentManager fm, List<VideoPreviewFragment> items) {
        super(fm);
        // Keeps the caller's list itself, and its size sets the page count.
        fragments = items;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public VideoPreviewFragment getFragment(int position) {
        // Typed access used by getItem, so callers get the same fragment object without a cast.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 页卡标题
        return getTitleText(position);
    }

    public String getTitleText(int position) {
        // Titles are read through the application instance, not through the pager's context.
        return position == 0 ? App.getInstance().getResources().getString(R.string.AFTER)
                             : App.getInstance().getResources().getString(R.string.BEFORE);
    }
}
