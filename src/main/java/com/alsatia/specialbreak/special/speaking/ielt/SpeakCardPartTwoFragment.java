/*
 * Loads the Part 2 topic cards from the server and shows one tab and one pager page per card, with
 * each page listing that card's questions. A load starts when the fragment becomes visible with no
 * data yet. setUserVisibleHint loads at once if the views exist, and otherwise sets loadPending so
 * that initViews loads after building them. A response with code 0 becomes
 * SpeakPartTwoItemFragment pages and custom tab views. Any other code, or a request error, shows
 * an error view whose retry runs loadTopicCards again. Tab selection and page changes drive each
 * other, which keeps the tab strip and the pager in step.
 */
package com.alsatia.specialbreak.special.speaking.ielt;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.reading.GraChoiceData;
import com.alsatia.specialbreak.moudle.speaking.ielt.TopicCardPartTwoAdapterMoudle;
import com.alsatia.specialbreak.moudle.speaking.ielt.TopicCardPartTwoListItemMoudle;
import com.alsatia.specialbreak.moudle.speaking.ielt.TopicCardPartTwoListItemQuestTitleMoudle;
import com.alsatia.specialbreak.moudle.speaking.ielt.TopicCardPartTwoListMoudle;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.view.NavViewPager;

import java.util.ArrayList;
import java.util.Map;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageStateView;
import unnamed.ResponseCallback;
import unnamed.TokenRefreshCallback;

public class SpeakCardPartTwoFragment extends BaseFragment2 {

    private Context context;
    private TabLayout tabLayout;
    private NavViewPager viewPager;
    /**
     * Set when the fragment was shown before its views existed, so that initViews can start the
     * load that setUserVisibleHint could not.
     */
    private boolean loadPending = false;
    public ViewGroup container;
    /**
     * Stays null until a load succeeds with code 0. It is the only thing that stops later
     * visibility changes from loading again.
     */
    private TopicCardPartTwoListMoudle topicCardData;

    private ArrayList<String> pageTitles = new ArrayList<>() ;
    private ArrayList<SpeakPartTwoItemFragment> fragments = new ArrayList<>();

    /**
     * Draws the loading and error states over container.
     */
    public PageStateView loadingHelper = new PageStateView();

    /**
     * 创建一个实例
     */
    public static SpeakCardPartTwoFragment newInstance(final GraChoiceData mid1, final int mid2, final String mid3) {
        SpeakCardPartTwoFragment fragment = new SpeakCardPartTwoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating tab views and resolving colors in updateTabStyles.
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.speak_card_part_2_frg_layout;
    }

    @Override
    protected void initViews(View rootView) {

        container = (ViewGroup)rootView.findViewById(AppResources.IdRes.rl_container);
        viewPager = (NavViewPager)rootView.findViewById(AppResources.IdRes.part_2_vp);
        tabLayout = (TabLayout)rootView.findViewById(AppResources.IdRes.part_2_tablayout);

        // Handles the case where setUserVisibleHint ran before these views were built.
        if (loadPending){
            loadTopicCards();
        }


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When a swipe changes the page, onPageSelected below selects the matching tab,
                // which lands here and moves the pager to the page it already shows. Selecting a
                // tab that is already selected goes to the empty onTabReselected, so the two
                // listeners do not keep calling each other.
                viewPager.setCurrentItem(tab.getPosition(), true);
                updateTabStyles(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This assumes there is a tab for every page. The load loop adds tabs and pages in
                // pairs, at the same index.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The tab at index current gets the selected background and white text, and every other tab
     * gets the unselected background and dark text. Each tab needs a custom view that contains
     * tab_textview, which the load loop supplies.
     */
    public void updateTabStyles(int current) {

        for (int i=0; i<tabLayout.getTabCount(); i++) {

            TabLayout.Tab temp_tab = tabLayout.getTabAt(i);

            if (i == current) {
                TextView textView = temp_tab.getCustomView().findViewById(AppResources.IdRes.tab_textview);
                textView.setBackgroundResource(AppResources.DrawableRes.part2_tab_bg_select);
                TextView textView2 = temp_tab.getCustomView().findViewById(AppResources.IdRes.tab_textview);
                textView2.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.ffffff));
            } else {
                TextView textView = temp_tab.getCustomView().findViewById(AppResources.IdRes.tab_textview);
                textView.setBackgroundResource(AppResources.DrawableRes.part2_tab_bg_unselect);
                TextView textView2 = temp_tab.getCustomView().findViewById(AppResources.IdRes.tab_textview);
                textView2.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.color_00112B));
            }
        }
    }
    /**
     * Multiplies by the screen density and rounds to the nearest pixel. At density 3.0, 20 dp
     * gives 60 px; at density 1.5, 10 dp gives 15 px.
     */
    int dpToPx (int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // A load is wanted only while the page is visible and no data has arrived. Hiding the
        // page, or already having data, clears the flag.
        if (isVisibleToUser && topicCardData == null){
            loadPending = true;

        }else{
            loadPending = false;
        }
        // A non-null viewPager means initViews has already run, so the views exist to fill.
        // Otherwise initViews picks up loadPending itself.
        if (loadPending && viewPager != null){
            if (topicCardData == null) {
                loadTopicCards();
            }
        }
    }
    /** 获取当前页面需要加载的套题套卡数据 */
    public void loadTopicCards(){

        // The loading view covers container until the success handler calls hideLoading or
        // showLoadError replaces it.
        loadingHelper.showLoading(container , AppResources.ColorRes.ffffff);
        // A GET request with no parameters. The last argument names the class the response is
        // expected as, which is why onSuccess casts to it.
        HttpTaskFactory.getTask().getWithParams(
                ApiConfig.findTopicCardPart2InfosUrl,
                (Map) null,
                (ResponseCallback) new TokenRefreshCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        onTopicCardsLoaded((TopicCardPartTwoListMoudle) response);
                    }

                    /** 加载卡片信息成功事件
                     */
                    public void onTopicCardsLoaded(final TopicCardPartTwoListMoudle topicCardsGroup){

                        loadingHelper.hideLoading();

                        // Code 0 is the success case; any other code shows the error view instead.
                        if (topicCardsGroup.getCode() == 0){

                            // Storing the data here is what stops later setUserVisibleHint calls
                            // from reloading.
                            topicCardData = topicCardsGroup;
                            ArrayList<String> titles = new ArrayList<>();
                            int count = topicCardsGroup.getTopicCardContents().size();


                            for (int i=0; i<topicCardsGroup.getTopicCardContents().size(); i++) {

                                TopicCardPartTwoListItemMoudle topicCardsGroup_it = topicCardsGroup.getTopicCardContents().get(i);

                                // Inflated without a parent because the tab takes it as its custom
                                // view.
                                View customView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.custom_part2_tab_layout, null);

                                // Builds one adapter item per question of this card, titled by its
                                // 1-based order, so the third question becomes "list3". Each item
                                // carries the card's topic ID and the question's group ID, which
                                // SpeakPartTwoItemFragment reads when that row is tapped.
                                ArrayList two_questions = new ArrayList<>();
                                for (int k=0; k<topicCardsGroup_it.getTopicQuests().size(); k++) {
                                    TopicCardPartTwoListItemQuestTitleMoudle quest_it = topicCardsGroup_it.getTopicQuests().get(k);
                                    TopicCardPartTwoAdapterMoudle ermory = new TopicCardPartTwoAdapterMoudle();
                                    ermory.setTitle("list"+(k+1));
                                    ermory.setContentStr(quest_it.getSysQuestEN());
                                    ermory.setId(topicCardsGroup_it.getSysTopicID());
                                    ermory.setSysTopicGroupID(quest_it.getSysTopicGroupID());
                                    two_questions.add(ermory);
                                }
                                // One page fragment per card, stored at the same index as the
                                // card's tab.
                                SpeakPartTwoItemFragment toFragment = SpeakPartTwoItemFragment.newInstance(two_questions);
                                fragments.add(toFragment);

                                TabLayout.Tab tab = tabLayout.newTab().setCustomView(customView);
                                // Added unselected; the select call at the end of the pass handles
                                // selection once the pager has an adapter.
                                tabLayout.addTab(tab, false);

                                TextView textView = (TextView) customView.findViewById(AppResources.IdRes.tab_textview);
                                textView.setText(topicCardsGroup_it.getTopic());

                                // 首尾两个标签的外侧留出更宽的边距
                                if (i == 0) {
                                    // Worked example with three cards: the left and right padding
                                    // in dp is 20/10, then 10/10, then 10/20. With a single card
                                    // the first branch wins, so it gets 20 left and 10 right.
                                    LinearLayout linearLayout = (LinearLayout) customView.findViewById(AppResources.IdRes.tab_textview_lin);
                                    linearLayout.setPadding(dpToPx(20), 0, dpToPx(10), 0);
                                } else if (i == (count -1)){
                                    LinearLayout linearLayout = (LinearLayout) customView.findViewById(AppResources.IdRes.tab_textview_lin);
                                    linearLayout.setPadding(dpToPx(10), 0, dpToPx(20), 0);
                                } else {
                                    LinearLayout linearLayout = (LinearLayout) customView.findViewById(AppResources.IdRes.tab_textview_lin);
                                    linearLayout.setPadding(dpToPx(10), 0, dpToPx(10), 0);
                                }

                                // The adapter reads the shared fragments list by index, so each
                                // page lines up with its tab. Each pass through the loop sets a
                                // new adapter that sees the fragments added so far.
                                viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                                    @Override
                                    public Fragment getItem(int position) {
                                        return fragments.get(position);
                                    }

                                    @Override
                                    public int getCount() {
                                        return fragments.size();
                                    }

                                    @Override
                                    public CharSequence getPageTitle(int position) {
                                        return pageTitles.get(position);
                                    }
                                });

                                // Selecting the first tab goes through onTabSelected, which moves
                                // the pager and restyles the tabs present at that moment.
                                viewPager.setCurrentItem(0);
                                tabLayout.getTabAt(0).select();
                            }
                        }else{
                            showLoadError();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The base callback's own error handling runs first, then the message is
                        // logged and the error view replaces the loading view.
                        super.onError(msg);
                        LogUtil.error(msg);
                        showLoadError();
                    }
                },
                TopicCardPartTwoListMoudle.class);

    }

    /** 展示集合问题加载错误视图 */
    public void showLoadError(){
        // The loading view is removed before the error view is drawn in the same container. Retry
        // reruns the whole load, which shows the loading view again.
        loadingHelper.hideLoading();
        loadingHelper.showError(container , AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
            @Override
            public void onRetry() {
                loadTopicCards();
            }
        });
    }


}
