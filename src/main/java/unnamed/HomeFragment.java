/*
 * Renders the home screen: a header with the user's target score and exam countdown, an activity
 * banner, a block of mock-test cards and four tabbed practice pages. initView binds the views and
 * builds the tabs. It then redraws from home JSON cached in preferences under "new_home_info" and
 * requests fresh data. A successful response is written back under the same key and redrawn
 * through refreshHomeData. The header depends on userInfo, which comes from setUserInfo or,
 * failing that, from UserInfoManager in onResume, and it is redrawn on every resume.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseVPFragment;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.HomeData;
import com.alsatia.ielts.model.UserInfo;
import com.alsatia.ielts.ui.WebShellActivity;
import com.alsatia.ielts.ui.UserInfoManager;
import com.alsatia.ielts.ui.guide.ModifyExamPlayActivity;
import com.alsatia.ielts.ui.mocks.MocksListenActivity;
import com.alsatia.ielts.ui.tpo.PracticeListActivity;
import com.alsatia.ielts.ui.usedirection.HowToUseActivity;
import com.alsatia.ielts.ui.view.BannerView;
import com.alsatia.ielts.ui.view.HomeTpoView;

import java.util.ArrayList;
import java.util.Date;

/**
 * desc   : 主页的UI,包括Tpo的专项练习的UI,新手指引的UI,真题模考的UI
 */
public class HomeFragment extends BaseVPFragment implements View.OnClickListener {
    /**
     * Lowest target score with an entry in R.array.home_target_score_list; a score's entry sits at
     * index score minus this value.
     */
    private final int minTargetScore = 11;

    /**
     * 86,400,000 ms; dividing an epoch time by it gives a whole UTC day number for the countdown.
     */
    private final long millisPerDay = 1000 * 60 * 60 * 24;

    private TextView tpoTitleView;
    private TextView tpoCourseView;

    private ImageView avatarView;
    private TextView targetView;
    private TextView countDownTitleView;

    private TextView targetScoreView;
    private TextView countDownView;

    private TextView targetUnitView;
    private TextView countDownUnitView;
    private TextView changeExamPlanView;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    /**
     * Tab order fixes positions 0 to 3, which also index tabFragments and the elementary practice
     * lists from the server.
     */
    private String[] tabTitles = {"听力", "口语", "阅读", "写作"};

    private View titleLayout;
    private BannerView bannerView;// 活动Banner信息

    private HomeData homeData = new HomeData();
    /**
     * Holds one practice fragment per tab title, filled by initTabs; the pager adapter and
     * refreshHomeData both look fragments up here by tab position.
     */
    private ArrayList<SpecialPracticeFragment> tabFragments = new ArrayList<>();

    private RelativeLayout tpoContainer;

    private HomeTpoView readCard;
    private HomeTpoView hearCard;
    private HomeTpoView speakCard;
    private HomeTpoView writeCard;

    private UserInfo userInfo;

    private boolean isLoaded;// 已经获取过数据
    public HomeFragment() {
        pageName = "首页";
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_home;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    protected void initView(View view) {
        trackEvent(AnalyticsEvents.ieltsApp17);

        targetView = (TextView) view.findViewById(R.id.tv_title_target);
        countDownTitleView = (TextView) view.findViewById(R.id.tv_title_count_down);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);

        targetScoreView = (TextView) view.findViewById(R.id.tv_target);
        targetUnitView = (TextView) view.findViewById(R.id.tv_target_unit);
        countDownView = (TextView) view.findViewById(R.id.tv_count_down);
        countDownUnitView = (TextView) view.findViewById(R.id.tv_count_down_unit);
        changeExamPlanView = (TextView) view.findViewById(R.id.fragment_home_change_exam_plan);

        tpoTitleView = (TextView) view.findViewById(R.id.tv_tpo_title);

        // Loaded from assets on each initView and applied to the score, the countdown and both
        // title views.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/bebas.ttf");
        targetScoreView.setTypeface(typeface);
        countDownView.setTypeface(typeface);
        countDownTitleView.setTypeface(typeface);
        targetView.setTypeface(typeface);

        tpoContainer = (RelativeLayout) view.findViewById(R.id.home_fragment_tpo_rl);
        readCard = view.findViewById(R.id.home_tpo_read_card);
        hearCard = view.findViewById(R.id.home_tpo_hear_card);
        speakCard = view.findViewById(R.id.home_tpo_speak_card);
        writeCard = view.findViewById(R.id.home_tpo_write_card);
        tpoCourseView = view.findViewById(R.id.tv_tpo_course);

        readCard.setOnClickListener(this);
        hearCard.setOnClickListener(this);
        speakCard.setOnClickListener(this);
        writeCard.setOnClickListener(this);
        tpoCourseView.setOnClickListener(this);
        changeExamPlanView.setOnClickListener(this);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        titleLayout = view.findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(this);
        bannerView = (BannerView) view.findViewById(R.id.view_banner);
        bannerView.setBannerViewBg(R.drawable.home_banner_bg_women);
        bannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HomeData.EnrollActivities activities) {
                // Banner taps open the activity's URL in the web shell under the shared activities
                // title, then log the click.
                WebShellActivity.startWithToken(getActivity(), activities.getActivityUrl(), getActivity().getResources().getString(R.string.activities_title), true);
                trackEvent(AnalyticsEvents.bannerClick);
            }
        });

        // Must run before the cached data is drawn, because refreshHomeData writes questions into
        // tabFragments by index.
        initTabs();

        // Cached copy of the last successful response. An empty value or the literal "null", which
        // is what Gson writes for a null object, is skipped so the defaults stay.
        String homeJson = PreferenceHelper.getString(getActivity(), "new_home_info", "");
        if (!TextUtils.isEmpty(homeJson) && !TextUtils.equals("null", homeJson)) {
            Gson gson = new Gson();
            homeData = gson.fromJson(homeJson, HomeData.class);
            refreshHomeData();
        }

        // Runs even when the cache was drawn, so cached content shows until the network result
        // replaces it.
        loadHomeData();
    }

    private void initTabs() {
        // Each title gets its own fragment, which is asked to load at once rather than on first
        // view.
        for (String title : tabTitles) {
            SpecialPracticeFragment specialPracticeFragment = new SpecialPracticeFragment();
            specialPracticeFragment.onLazyLoad();
            tabFragments.add(specialPracticeFragment);
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(getResources().getColor(R.color.black_color_content_0), getResources().getColor(R.color.color_FDA900));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_FDA900));
        tabLayout.setSelectedTabIndicatorHeight((int) getResources().getDimension(R.dimen.font_size_3));
        // Keeps the two widgets in step both ways: swiping the pager moves the tab indicator, and
        // tapping a tab moves the pager and asks that tab's fragment to load.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                tabFragments.get(tab.getPosition()).onLazyLoad();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter is attached last, after tabFragments is full, since getItem falls back to a
        // blank Fragment when the list is empty.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Without userInfo the countdown is skipped and the avatar has no fallback source. It can run
     * from initView before onResume has filled userInfo.
     */
    private void refreshHomeData() {
        if (userInfo != null) {
            updateTargetAndCountdown();
        }

        // The account manager's avatar wins; the userInfo avatar is used only when that one is
        // empty and userInfo exists.
        String userAvatar = AccountManager.getInstance().getUserAvatar(getActivity());
        if (StringUtils.isEmpty(userAvatar) && userInfo != null) {
            userAvatar = this.userInfo.getAvatar();
        }
        ImageLoaderHolder.getInstance().loadImage(getActivity(), userAvatar, avatarView, R.color.transparence, R.drawable.default_user_avatar);
        // The banner is shown, and its display logged, only when at least one enrollment activity
        // exists.
        if (homeData.getEnrollActivities().size() > 0) {
            bannerView.setNewsItem(homeData.getEnrollActivities());
            bannerView.setVisibility(View.VISIBLE);
            trackEvent(AnalyticsEvents.ieltsApp21);
        } else {
            bannerView.setVisibility(View.GONE);
        }
        // Only the value 1 shows the mock-test cards; any other value hides them.
        if (homeData.getIsShowMokao() == 1) {
            tpoContainer.setVisibility(View.VISIBLE);
        } else {
            tpoContainer.setVisibility(View.GONE);
        }
        //更新已有的Fragment
        if (homeData.getElementary() != null) {
            // Entry i goes to tab i, so the list is expected to have no more entries than
            // tabTitles. Each fragment gets its questions and is asked to reload them.
            ArrayList<HomeData.ElementaryPractices> elementaryPractices = homeData.getElementary().getElementaryPractices();
            for (int i = 0; i < elementaryPractices.size(); i++) {
                tabFragments.get(i).setQuestions(elementaryPractices.get(i).getQuestions());
                tabFragments.get(i).onLazyLoad();
            }
        }
    }

    /**
     * Target score index: score 11 gives index 0. A score below 11 shows no target score.
     */
    public void updateTargetAndCountdown() {
        String targetScoreStr = "";
        String[] targetScoreStringArr = getResources().getStringArray(R.array.home_target_score_list);
        // Both bounds are checked, so a score past the end of the array also yields no entry. For
        // example, with a five-entry array, scores 11 to 15 map to indices 0 to 4, and 16 takes
        // the placeholder branch.
        if (userInfo.getTargetScore() - minTargetScore < targetScoreStringArr.length && userInfo.getTargetScore() >= minTargetScore) {
            targetScoreStr = targetScoreStringArr[(userInfo.getTargetScore() - minTargetScore)];
        }
        if (!TextUtils.isEmpty(targetScoreStr)) {
            // The last array entry is bolded across its whole length and enlarged 1.5 times on all
            // but its final two characters, so it needs at least two characters. Every other entry
            // is bolded and enlarged on all but its final character.
            if (userInfo.getTargetScore() - minTargetScore == targetScoreStringArr.length - 1) {
                SpannableString spannableString1 = new SpannableString(targetScoreStr);//字符串
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString1.setSpan(styleSpan, 0, targetScoreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan sizeSpan_1 = new RelativeSizeSpan(1.5f);
                //p 设置内容文字大小 1.5倍
                spannableString1.setSpan(sizeSpan_1, 0, targetScoreStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                targetScoreView.setText(spannableString1);
            } else {
                SpannableString spannableString1 = new SpannableString(targetScoreStr);//字符串
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString1.setSpan(styleSpan, 0, targetScoreStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan sizeSpan_1 = new RelativeSizeSpan(1.5f);
                //p 设置内容文字大小 1.5倍
                spannableString1.setSpan(sizeSpan_1, 0, targetScoreStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                targetScoreView.setText(spannableString1);
            }

            targetView.setText(String.format(getActivity().getString(R.string.home_top_title_target), targetScoreStr));
            // The countdown is drawn only when examDays is not negative and the exam timestamp is
            // at least 1; otherwise both countdown views show the dash placeholder.
            if (userInfo.getExamDays() >= 0 && userInfo.getExamDate() >= 1) {
                Date nowDate = new Date(System.currentTimeMillis());
                // The exam date is held in seconds; the 1000L keeps the multiplication in long
                // arithmetic.
                Date examDate = new Date(userInfo.getExamDate() * 1000L);
                // Each time is reduced to a UTC day number before subtracting, so the result
                // counts day boundaries, not 24-hour spans. For example, now on day 100 at any
                // hour and the exam on day 103 gives 3, drawn as "3\t 天".
                long distance = examDate.getTime() / millisPerDay - nowDate.getTime() / millisPerDay;
                if (distance >= 0 && distance != 0) {
                    String countDown = String.valueOf(distance).concat("\t 天");
                    SpannableString spannableString1 = new SpannableString(countDown);//字符串
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString1.setSpan(styleSpan, 0, countDown.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan sizeSpan_1 = new RelativeSizeSpan(1.5f);
                    //p 设置内容文字大小 1.5倍
                    spannableString1.setSpan(sizeSpan_1, 0, countDown.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countDownView.setText(spannableString1);
                    countDownTitleView.setText(String.format(getActivity().getString(R.string.home_top_title_count_down), spannableString1));
                } else {
                    String countDown;
                    // A negative distance means the exam has passed, and zero means it is today.
                    // Both labels are bolded and enlarged 1.4 times over their whole length.
                    if (distance < 0) {
                        countDown = "考试结束";
                    } else {
                        countDown = "今天考试";
                    }
                    SpannableString spannableString1 = new SpannableString(countDown);//字符串
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString1.setSpan(styleSpan, 0, countDown.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan sizeSpan_1 = new RelativeSizeSpan(1.4f);
                    //p 设置内容文字大小 1.4倍
                    spannableString1.setSpan(sizeSpan_1, 0, countDown.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countDownView.setText(spannableString1);
                    countDownTitleView.setText(String.format(getActivity().getString(R.string.home_top_title_count_down), countDown));
                }
            } else {
                //考试时间不对
                countDownView.setText("一  一");
                countDownTitleView.setText("一  一");
            }
            // The link to change the exam plan appears only in the branch where no target score
            // could be shown.
            changeExamPlanView.setVisibility(View.GONE);
        } else {
            targetScoreView.setText("一  一");
            targetView.setText(String.format(getActivity().getString(R.string.home_top_title_target), " 一  一"));
            countDownView.setText("一  一");
            countDownTitleView.setText(String.format(getActivity().getString(R.string.home_top_title_count_down), "一  一"));
            changeExamPlanView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to the shared user info only when setUserInfo has not supplied one.
        if (userInfo == null) {
            userInfo = UserInfoManager.getInstance().getUserInfo();
        }
        // Redrawn on every resume so the countdown follows the current day.
        if (userInfo != null) {
            updateTargetAndCountdown();
        }
    }


    public void loadHomeData() {
        // GET with no parameters; the body is parsed as HomeData and handed to onSuccess. An error
        // does nothing, leaving whatever the cache drew on screen.
        HttpTaskFactory.getTask().getWithParams("https://app.example/home", null, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                // The parsed object wraps the home data, which handleHomeData unwraps through
                // getData.
                handleHomeData((HomeData) result);
            }

            @Override
            public void onError(String error) {
            }

            public void handleHomeData(HomeData result) {
                // A successful result with data replaces the cache. A null data part or a detached
                // fragment leaves the cache and the views as they are.
                if (getActivity() == null || result.getData() == null) {
                    return;
                }
                homeData = result.getData();
                PreferenceHelper.putString2(getActivity(), "new_home_info", new Gson().toJson(homeData));
                refreshHomeData();
            }
        }, HomeData.class);
    }

    @Override
    public void onClick(View view) {
        // 各功能模块跳转
        switch (view.getId()) {
            // Routes each clickable view by id. The listen and read cards open the mock screen
            // with types 0 and 1, the speaking and writing cards open practice lists with types 3
            // and 4 and their endpoints, and the course link opens the guide with 2.
            case R.id.fragment_home_change_exam_plan:
                ModifyExamPlayActivity.launch(getActivity());//考试计划变更
                trackEvent(AnalyticsEvents.ieltsApp22);
                break;
            case R.id.tv_tpo_course:
                //使用指引
                HowToUseActivity.start(view.getContext(), 2);
                break;
            case R.id.home_tpo_hear_card:
                MocksListenActivity.start(getContext(), 0);
                trackEvent(AnalyticsEvents.ieltsApp20);
                break;
            case R.id.home_tpo_read_card:
                MocksListenActivity.start(getContext(), 1);
                trackEvent(AnalyticsEvents.readingMockClick);
                break;
            case R.id.home_tpo_speak_card:
                openPracticeList(3, getString(R.string.speaking),
                        "https://app.example/tpo/speaking/findSpeakingTasks");
                break;
            case R.id.home_tpo_write_card:
                openPracticeList(4, getString(R.string.writing),
                        "https://app.example/tpo/writing/findWritings");
                break;
        }
    }

    private void openPracticeList(int type, String title, String url) {
        PracticeListActivity.start(getActivity(), type, title, url);
    }

    /**
     * Each lazy load refetches the home data, in addition to the fetch made in initView.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadHomeData();
    }

    /**
     * Maps a day count to a label: -3 gives "考试结束", 0 gives "今天考试" and 5 gives "5". These are the
     * same thresholds the header countdown uses, without its styling.
     */
    public String formatCountDown(int countDown) {
        String res = "";
        if (countDown < 0) {
            res = "考试结束";
        } else if (countDown == 0) {
            res = "今天考试";
        } else {
            res = String.valueOf(countDown);
        }
        return res;
    }


    /**
     * Serves the prebuilt tab fragments by position and asks each one to load as it is handed out;
     * the page count follows the titles array.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {
        private String[] titles;

        public HomePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (tabFragments.size() > 0) {
                tabFragments.get(position).onLazyLoad();
                fragment = tabFragments.get(position);
            } else {
                fragment = new Fragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
