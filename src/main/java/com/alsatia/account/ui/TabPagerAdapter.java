/*
 * Supplies pager pages from a caller-given fragment list and tab titles from a parallel string
 * list, matched by position; the fragment list alone sets the page count.
 */
package com.alsatia.account.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm,List<String>titles,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles=titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter title list gives an empty title instead of an error; for example, 3
        // fragments with 2 titles leave position 2 untitled.
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        } else {
            return "";
        }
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
