/*
 * Home learning-center screen. At once it shows the home data last cached in preferences, then
 * fetches fresh data, caches it and draws it again. Each home fetch also loads the user's word
 * books to find the one whose type is WORD_BOOK_TYPE. Practice buttons open a practice list and
 * set needsRefresh, so onResume fetches the home data again on return. Stats are capped for
 * display: counts at 9999 and study hours at 999.
 */
package com.alsatia.ielts.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.HomeData;
import com.alsatia.ielts.ui.tpo.PracticeListActivity;
import com.alsatia.ielts.ui.view.BannerView;
import com.alsatia.ielts.ui.view.CustomToast;
import com.alsatia.ielts.ui.view.HomeTopImageView;
import com.alsatia.wordbook_module.WordBookSwitchUtil;
import com.alsatia.wordbook_module.model.UserWordBooksList;
import com.alsatia.wordbook_module.model.WordBookInfo;

import java.util.Map;

import org.json.JSONObject;

import unnamed.ActivityStyleHelper;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PreferenceHelper;
import unnamed.TokenRefreshCallback;

public class LearningCenterFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Word-book type that the word-book entry looks for in the user's list.
     */
    public static final int WORD_BOOK_TYPE = 17;
    //首页数据
    private HomeData homeData = new HomeData();
    private HomeTopImageView topImage;
    private TextView practiceButton;
    private TextView listeningButton;
    private TextView oralButton;
    private TextView writingButton;
    private Button memorizeButton;

    private BannerView bannerView;

    //刷新首页标志
    private boolean needsRefresh;

    private TextView timeText;
    private TextView questionsText;
    private TextView wordsText;

    private TextView practiceTipText;
    private TextView wordsProgressText;
    private View topDataLayout;

    //词汇书相关参数
    private WordBookInfo wordBookInfo;
    private boolean hasWordBook = false;
    /**
     * Stays false until a word-book fetch succeeds, and while false, taps on the word-book entry
     * do nothing.
     */
    private boolean wordBookLoaded = false;


    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_learning_center;
    }

    @Override
    protected void initView(View view) {
        ActivityStyleHelper.setTransparentStatusBar(getActivity());//透明状态栏
        ActivityStyleHelper.setStatusBarColor(getActivity(), R.color.transparence);//状态栏变色
        practiceButton = (TextView) view.findViewById(R.id.btn_practice);
        listeningButton = (TextView) view.findViewById(R.id.btn_listening);
        oralButton = (TextView) view.findViewById(R.id.btn_oral);
        writingButton = (TextView) view.findViewById(R.id.btn_writing);
        memorizeButton = (Button) view.findViewById(R.id.btn_memorizing_words);
        topImage = (HomeTopImageView) view.findViewById(R.id.iv_top_bg);
        topDataLayout = view.findViewById(R.id.ll_top_data);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        questionsText = (TextView) view.findViewById(R.id.tv_questions);
        wordsText = (TextView) view.findViewById(R.id.tv_words);
        practiceTipText = (TextView) view.findViewById(R.id.tv_practice_tip);
        wordsProgressText = (TextView) view.findViewById(R.id.tv_words_progress);
        bannerView = (BannerView) view.findViewById(R.id.view_banner);
        view.findViewById(R.id.wordbook_layout).setOnClickListener(this);
        practiceButton.setOnClickListener(this);
        listeningButton.setOnClickListener(this);
        oralButton.setOnClickListener(this);
        writingButton.setOnClickListener(this);
        memorizeButton.setOnClickListener(this);
        bannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HomeData.EnrollActivities enrollActivities) {
                WebShellActivity.startWithToken(getActivity(), enrollActivities.getActivityUrl(), getActivity().getResources().getString(R.string.activities_title), true);
            }
        });
        // The cache is written by fetchHomeData under the same key, so a saved earlier response
        // fills the screen before the network answers.
        String jsonHome = PreferenceHelper.getString(getActivity(), "new_home_info", "");
        if (!TextUtils.isEmpty(jsonHome)) {
            homeData = new Gson().fromJson(jsonHome, HomeData.class);
            updateHomeViews();
        }
        fetchHomeData();
    }

    /**
     * 首页数据获取完刷新
     */
    private void updateHomeViews() {
        // If homeData is null, nothing is changed.
        if (homeData != null) {
            // With no study data, the stat row is hidden and a different top background is shown.
            if (homeData.getHasStudyData() > 0) {
                topDataLayout.setVisibility(View.VISIBLE);
                topImage.setImageResource(R.drawable.bg_home_top);
                updateStudyTime();
                // Counts above 9999 show as "9999", so 12000 practices read 9999.
                if (homeData.getPracticeCount() > 9999) {
                    setStatText(questionsText, "9999", (getResources().getString(R.string.way)), getResources().getString(R.string.sum_practice));
                } else {
                    setStatText(questionsText, homeData.getPracticeCount() + "", (getResources().getString(R.string.way)), getResources().getString(R.string.sum_practice));
                }

                if (homeData.getWordsCount() > 9999) {
                    setStatText(wordsText, "9999", (getResources().getString(R.string.an)), getResources().getString(R.string.sum_word));
                } else {
                    setStatText(wordsText, homeData.getWordsCount() + "", (getResources().getString(R.string.an)), getResources().getString(R.string.sum_word));
                }
            } else {
                topDataLayout.setVisibility(View.GONE);
                topImage.setImageResource(R.drawable.bg_home_top_no_data);
            }

            practiceTipText.setText(homeData.getPracticeTip());
            // Progress is shown only when the word-book entry exists and its progress text is not
            // empty.
            if (homeData.getWordbook() != null && !TextUtils.isEmpty(homeData.getWordbook().getProgress())) {
                wordsProgressText.setText(getResources().getString(R.string.word_rogress) + homeData.getWordbook().getProgress());
                wordsProgressText.setVisibility(View.VISIBLE);
            } else {
                wordsProgressText.setVisibility(View.GONE);
            }

            // The enroll-activities list must not be null. When it is empty, the banner becomes
            // INVISIBLE, which keeps its space, rather than GONE.
            bannerView.setNewsItem(homeData.getEnrollActivities());
            if (homeData.getEnrollActivities().size() > 0) {
                bannerView.setVisibility(View.VISIBLE);
            } else {
                bannerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 获取首页数据
     */
    public void fetchHomeData() {
        // The response wrapper's getData() holds the actual home data. It replaces the field, is
        // cached as JSON and then drawn.
        HttpTaskFactory.getTask().request("https://app.example/home", (Map<String, String>) null, new TokenRefreshCallback<HomeData>() {
            @Override
            public void onSuccess(HomeData homeData) {
                handleHomeData(homeData);
            }

            public void handleHomeData(HomeData data) {
                homeData = data.getData();
                PreferenceHelper.putString2(getActivity(), "new_home_info", new Gson().toJson(homeData));
                updateHomeViews();
            }

            @Override
            public void onError(String errorText) {
                // On error, the message is only logged and the current or cached view stays as it
                // is.
                LogUtil.info("Pobj:error", errorText);
            }
        }, HomeData.class);
        // Starts the word-book fetch alongside the home request on every refresh, without waiting
        // for it.
        fetchWordBooks();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is set by openPractice, so the data is fetched again only after returning from
        // a practice list, not on every resume.
        if (needsRefresh) {
            fetchHomeData();
            needsRefresh = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_practice:
                openPractice(1, getString(R.string.reading), "https://app.example/tpo/reading/findPassages");
                break;

            case R.id.btn_listening:
                openPractice(2, getString(R.string.listening), "https://app.example/tpo/listening/findListenings");
                break;

            case R.id.btn_oral:
                openPractice(3, getString(R.string.speaking), "https://app.example/tpo/speaking/findSpeakingTasks");
                break;

            case R.id.btn_writing:
                openPractice(4, getString(R.string.writing), "https://app.example/tpo/writing/findWritings");
                break;

            case R.id.btn_memorizing_words:
            case R.id.wordbook_layout:
                // If the word-book fetch has not succeeded, the tap is ignored. Otherwise a short
                // toast is shown when no matching book exists, or the matching book is opened.
                if (wordBookLoaded) {
                    if (!hasWordBook) {
                        CustomToast.showShort(getContext(), "尚未拥有这本词汇书");
                    } else {
                        WordBookSwitchUtil.switchToWordBookActivity(view.getContext(), wordBookInfo);
                    }
                }
                break;
        }
    }

    private void openPractice(int tabId, String title, String data) {
        PracticeListActivity.start(getActivity(), tabId, title, data);
        // Marks the home data for a refresh on the next onResume, since the practice may change
        // the stats.
        needsRefresh = true;
    }


    /**
     * 学习时长
     */
    private void updateStudyTime() {
        String time;
        String unit;
        // Despite its name, second holds whole hours. A study time of 5400 gives 1, shown as 1
        // hour; 3000 gives 0 and falls back to 50 minutes; 4000000 gives 1111, capped to "999".
        int second = homeData.getStudyTime() / 3600;
        if (second >= 1) {
            time = second > 999 ? "999" : second + "";
            unit = (getResources().getString(R.string.hour));
        } else {
            time = homeData.getStudyTime() / 60 + "";
            unit = (getResources().getString(R.string.min));
        }
        String total = getResources().getString(R.string.sum_tiem);
        setStatText(timeText, time, unit, total);
    }

    private void setStatText(TextView textView, String num, String type, String desc) {
        // The text is the number, then the unit, then a line break, then the description.
        SpannableString spannableString = new SpannableString(num + type + "\n" + desc);
        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_size_23));
        AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_size_13));
        AbsoluteSizeSpan bottomSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_size_14));
        // For num "120" and a one-character unit, the span over 0 to 3 uses the 23 size and the
        // span over 3 to 4 uses the 13 size. The span from 4 to the end uses the 14 size and
        // covers the line break and the description.
        spannableString.setSpan(bigSpan, 0, num.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(smallSpan, num.length(), (num + type).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(bottomSpan, (num + type).length(), spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    /**
     * Banner活动点击回传参数
     */
    private void saveActivityClick(String id) {
        // Builds the body with the activity id and action type 0. A JSON error is only printed,
        // and whatever was put so far is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("enrollActivityID", id);
            object.put("actionType", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server's reply and any error are ignored.
        HttpTaskFactory.getTask().request("https://app.example/enrollActivities/saveClickAction", object.toString(), new TokenRefreshCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleSaveResult(s);
            }

            public void handleSaveResult(String data) {
            }

            @Override
            public void onError(String errorText) {

            }
        }, String.class);
    }

    private void fetchWordBooks() {
        HttpTaskFactory.getTask().request("https://books.example/wordBooks/findUserWordBooks", (Map<String, String>) null, new TokenRefreshCallback<UserWordBooksList>() {
            @Override
            public void onSuccess(UserWordBooksList resultObject) {
                handleWordBooks(resultObject);
            }

            public void handleWordBooks(UserWordBooksList userWordBooksList) {
                // Set before the scan, so once this succeeds the word-book entry responds even if
                // no book matches.
                wordBookLoaded = true;
                for (WordBookInfo wordBookInfo : userWordBooksList.getUserWordBookList()) {
                    // If more than one book has the wanted type, the last one in the list is kept.
                    if (wordBookInfo.getWordBookType() == WORD_BOOK_TYPE) {
                        LearningCenterFragment.this.wordBookInfo = wordBookInfo;
                        hasWordBook = true;
                    }
                }
            }

            @Override
            public void onError(String errorText) {

            }
        }, UserWordBooksList.class);
    }
}
