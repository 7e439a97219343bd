/*
 * Hosts a two-tab screen reached through the router path, pairing an EnhanceTabLayout with a
 * NavViewPager. initViews reads the title extra into the title bar, adds two tabs and two
 * fragments in matching order, and links the pager to the tabs so swiping and tapping stay in
 * step. The title bar's back button finishes the activity.
 */
package com.alsatia.specialbreak.special.speaking.ielt;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.view.EnhanceTabLayout;
import com.alsatia.specialbreak.view.NavViewPager;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.ArrayList;

@Route(path = "/ielts_speak/list")
public class SpeakCardListActivity extends BaseActivity implements StepTitleBar.OnTitleBarClickListener {

    /**
     * initViews reads a string extra under this key; if it is absent, getStringExtra gives null
     * and that null is passed to the title bar.
     */
    public static String TITLE_EXTRA = "title";

    private String title;
    private StepTitleBar titleBar;

    private NavViewPager viewPager;
    private EnhanceTabLayout tabLayout;
    /**
     * Page i of the pager is fragments.get(i), so the fragments must be added in the same order as
     * the tabs they sit under.
     */
    ArrayList<BaseFragment2> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.special_speak_card_ac_layout;
    }

    @Override
    public void initViews() {
        title = getIntent().getStringExtra(TITLE_EXTRA);
        titleBar = (StepTitleBar) findViewById(AppResources.IdRes.titlebar);
        viewPager = (NavViewPager) findViewById(AppResources.IdRes.speack_card_ac_vp);
        tabLayout = (EnhanceTabLayout) findViewById(AppResources.IdRes.speack_card_ac_tab);
        titleBar.setTitle(title);
        titleBar.setOnTitleBarClickListener(this);
        tabLayout.addTab(getString(AppResources.StringRes.part_one));
        tabLayout.addTab(getString(AppResources.StringRes.part_two));
        fragments.add(SpeakCardPartOneFragment.newInstance(null, 0, ""));
        fragments.add(SpeakCardPartTwoFragment.newInstance(null, 0, ""));
        // The adapter builds no fragments itself; it hands out the two pre-built ones by position,
        // and getCount fixes the page count at the list size, two here.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Forwards the pager's page changes to the inner TabLayout so the selected tab follows a
        // swipe.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackClick() {
        finish();
    }
}
