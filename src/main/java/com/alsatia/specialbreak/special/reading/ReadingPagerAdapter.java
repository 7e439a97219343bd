/*
 * Feeds a fixed list of page fragments to a view pager: position n returns the n-th fragment of
 * the list and the page count is the list size, so list order is page order.
 */
package com.alsatia.specialbreak.special.reading;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alsatia.specialbreak.special.BaseFragment2;

import java.util.List;

public class ReadingPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment2> pages;

    public ReadingPagerAdapter(FragmentManager fragmentManager, List<BaseFragment2> pages) {
        super(fragmentManager);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
