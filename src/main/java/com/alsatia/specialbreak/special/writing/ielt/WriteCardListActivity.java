/*
 * Shows writing cards on two tabs, by year-month and by topic, in a pager. initViews reads the
 * title and adds both tabs, then initData calls loadCards, which fetches the card data. On the
 * first success, loadCards builds a WriteTimeCardFragment from the first entry and a
 * WriteTopicFragment from the second and attaches them through a FragmentStatePagerAdapter. A
 * failed request or non-zero code shows an error view whose retry calls loadCards again.
 */
package com.alsatia.specialbreak.special.writing.ielt;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteCardListItemMoudle;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteCardListMoudle;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.EnhanceTabLayout;
import com.alsatia.specialbreak.view.NavViewPager;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.ArrayList;
import java.util.Map;

import unnamed.HttpTaskFactory;
import unnamed.PageStateView;
import unnamed.ResponseCallback;
import unnamed.TokenRefreshCallback;

/**
 * 功能：写作模块——卡片列表（按年月/按主题）
 */

@Route(path = "/write/cardList")
public class WriteCardListActivity extends BaseActivity implements StepTitleBar.OnTitleBarClickListener{
    private NavViewPager viewPager;
    private EnhanceTabLayout tabLayout;
    private StepTitleBar titleBar;
    /**
     * Intent extra key for the title shown in the title bar.
     */
    public static String titleKey = "title";
    private String title;
    private WriteTimeCardFragment firstFragment;
    private WriteTopicFragment secondFragment;
    /**
     * Raw list of the two pages, read by the pager adapter by position; getItem casts each entry
     * back to Fragment.
     */
    private ArrayList fragments;
    private ViewGroup container;
    private PageStateView loadingHelper = new PageStateView();

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.special_speak_card_ac_layout;
    }

    @Override
    public void initViews() {
        title = getIntent().getStringExtra(titleKey);
        fragments = new ArrayList();
        container = findViewById(AppResources.IdRes.rl_container);
        titleBar = findViewById(AppResources.IdRes.titlebar);
        viewPager = findViewById(AppResources.IdRes.speack_card_ac_vp);
        tabLayout = findViewById(AppResources.IdRes.speack_card_ac_tab);
        titleBar.setTitle(title);
        titleBar.setOnTitleBarClickListener(this);
        // The tab order matches the page order built in loadCards: tab 0 (year-month) holds the
        // time-card fragment and tab 1 (topic) holds the topic fragment.
        tabLayout.addTab("按年月");
        tabLayout.addTab("按主题");
    }

    @Override
    public void initData() {
        loadCards();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * 功能：加载卡片数据
     */
    public synchronized void loadCards(){
        loadingHelper.showLoading(container,AppResources.ColorRes.ffffff);
        HttpTaskFactory.getTask().getWithParams(ApiConfig.findTopicCardInfosUrl, (Map) null, (ResponseCallback) new TokenRefreshCallback(){
            @Override
            public void onSuccess(Object result) {
                handleResult((WriteCardListMoudle)result);
            }

            public void handleResult(WriteCardListMoudle result){
                loadingHelper.hideLoading();
                if (result.getCode() == 0){
                    // Pages are built only while both fragments are null, so a later successful
                    // load leaves the existing pages in place.
                    if (firstFragment == null && secondFragment == null){
                        // Needs at least two entries in topicCardInfos: entry 0 feeds the
                        // year-month page and entry 1 feeds the topic page.
                        firstFragment = WriteTimeCardFragment.newInstance(result.getTopicCardInfos().get(0));
                        secondFragment = WriteTopicFragment.newInstance(result.getTopicCardInfos().get(1));
                        // Cleared before adding, so the list holds exactly these two pages.
                        fragments.clear();
                        fragments.add(firstFragment);
                        fragments.add(secondFragment);
                        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return (Fragment) fragments.get(position);
                            }

                            @Override
                            public int getCount() {
                                return fragments.size();
                            }
                        });
                        // Links the tabs to the pager; the page change listener added next moves
                        // the tab indicator as the user swipes.
                        tabLayout.setupWithViewPager(viewPager);
                        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
                    }
                }
                else
                {
                    showLoadError();
                }
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                showLoadError();
            }
        },WriteCardListMoudle.class);
    }

    public void showLoadError() {
        loadingHelper.hideLoading();
        loadingHelper.showError(container,AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
            @Override
            public void onRetry() {
                loadCards();
            }
        });
    }
}
