/*
 * Shows one finished writing task: the title in the title bar, the time spent, the question text
 * and two article tabs. Data and views meet in showData, which needs both. setData stores the data
 * and shows it at once only when the views exist; otherwise initView shows it after building them.
 * The two ArticleFragment pages are created in initView and get their text from showData.
 */
package com.alsatia.ielts.ui.tpo.writing;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.writing.WritingQuestion;
import com.alsatia.ielts.ui.view.PassageTitleBar;

import unnamed.StringUtils;

/**
 * 写作结果：用时、题目，以及"我的作文"和"参考范文"两页
 */
public class WritingResultFragment extends BaseFragment2 {
    private String title;
    private WritingQuestion question;

    private PassageTitleBar titleBar;
    private TextView timeView;
    private TextView questionView;
    private ArticleFragment userArticle;
    private ArticleFragment sampleArticle;

    /**
     * May be called before the view exists, and again on every later switch to this page; the
     * views are filled in initView or right here.
     */
    public void setData(String title, WritingQuestion question) {
        this.title = title;
        this.question = question;
        // titleBar is set in initView, so a non-null value means the views have been built.
        if (isAdded() && titleBar != null) {
            showData();
        }
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_writing_result;
    }

    @Override
    protected void initView(View rootView) {
        titleBar = (PassageTitleBar) rootView.findViewById(R.id.titlebar);
        titleBar.setIsShowSheetLayout(false);
        titleBar.setOnTitleBarClickListener(new PassageTitleBar.PassageClickListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }
        });
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        questionView = (TextView) rootView.findViewById(R.id.quest_text);

        userArticle = new ArticleFragment();
        sampleArticle = new ArticleFragment();
        final String[] tabTitles = getResources().getStringArray(R.array.writing_result_tabs);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the user's essay; every other position is the sample.
                return position == 0 ? userArticle : sampleArticle;
            }

            @Override
            public int getCount() {
                // The tab count comes from the string array, so with two titles both articles
                // appear.
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Expects setData to have run before the view is built, because showData reads question.
        showData();
    }

    private void showData() {
        titleBar.setTitle(title);
        // The cost time is formatted by StringUtils.formatTime and appended to the label text.
        timeView.setText(getString(R.string.writing_cost_time) + StringUtils.formatTime(question.getCostTime()));
        questionView.setText(question.getQuestText());
        // The user's answer goes to the first tab and the reference answer to the second.
        userArticle.setArticle(question.getUserAnswer());
        sampleArticle.setArticle(question.getAnswerText());
    }
}
