/*
 * Pager adapter over a caller-supplied fragment list: each position maps straight to the list
 * index and the page count is the list size, so the list must be non-null.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
