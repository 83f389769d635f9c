/*
 * Serves a list of fragments to a ViewPager: page i is fragments.get(i), and the page count
 * follows the list's size.
 */
package cn.evvito.gsy.yqczf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One pager page per fragment of the list, in list order.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public ChannelPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept by reference, so later changes to it reach getItem and
        // getCount once the pager is notified.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
