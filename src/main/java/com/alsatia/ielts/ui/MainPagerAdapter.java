/*
 * Feeds a ViewPager a fixed list of fragments and their tab titles, both supplied by the caller.
 * The page count follows the fragment list only.
 */
package com.alsatia.ielts.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alsatia.ielts.BaseFragment2;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment2> fragments;
    private List<String> titles;

    public MainPagerAdapter(FragmentManager fm, List<String> data, List<BaseFragment2> fs) {
        super(fm);
        fragments = fs;
        titles = data;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or short title list gives an empty title instead of an exception. With 3
        // fragments and 2 titles, page 2 is titled "".
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        }
        return "";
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
