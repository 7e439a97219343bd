/*
 * Hosts the word review test as a sequence of fragments: the explain page, a countdown, a context
 * word-choice page and a talk page, swapped in one container. Startup loads the user's test info
 * and keeps the current measure entry in mMeasureInfosBean; the measure-word, talk and delete
 * requests all format their URLs from it, so they need that load to have succeeded first.
 * onToResultFragment routes explain-page button taps to the right request by the entry's status,
 * and each success callback moves to the next page. Back presses depend on the current fragment:
 * they leave, ask for confirmation, or reload the user info to return to the explain page.
 */
package com.alsatia.wordreview.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alsatia.ielts.model.Body;
import com.alsatia.wordreview.model.WordTestMeasureWordsModel;
import com.alsatia.wordreview.model.WordTestTalkModel;
import com.alsatia.wordreview.model.WordTestUserInfoModel;
import com.alsatia.wordreview.ui.base.BaseActivity;
import com.alsatia.wordreview.ui.dialog.SureCancelPromptDialog;
import com.alsatia.wordreview.ui.view.CenterTitleBar;

import java.util.HashMap;

import unnamed.AppResources;
import com.alsatia.wordreview.ApiUrls;
import unnamed.CountDownHelper;
import unnamed.HttpTaskFactory;
import unnamed.TokenRefreshCallback;
import unnamed.ToastUtils;

/**
 * 单词回顾模块
 */
@Route(path = "/com/WordReviewActivity")
public class WordReviewActivity extends BaseActivity implements OnDetailFragmentListener, CenterTitleBar.OnTitleBarClickListener {

    /**
     * Intent extra key under which start() stores the title.
     */
    private final static String TITLE_STR = "title";

    /**
     * Filled by getUserTestTalk just before the talk page is shown, and handed to the talk
     * fragment when it is first created.
     */
    public WordTestTalkModel mWordTestTalkModel;

    private CenterTitleBar mTitleBar;
    private ImageView mBack;

    /**
     * Headers sent with each GET request in this class; the delete request does not take them.
     */
    private HashMap<String, String> mHeaders;

    private WordReviewExplainFragment mWordTestExplainFragment;
    private WordReviewCountDownFragment mWordTestCountDownFragment;
    private WordReviewContextFragment mWordTestContextFragment; // 推荐语境
    private WordReviewTalkFragment mWordTestTalkFragment; // 谈谈单词

    private SureCancelPromptDialog mPromptDialog;

    private View mLoading;

    /**
     * Read from the intent's "testType" extra (0 if absent) and formatted into the user info URL.
     */
    private int mTestType;

    /**
     * Stored on a successful measure-word fetch before the countdown starts, so toContextFragment
     * can hand it to the context page when the countdown ends.
     */
    private WordTestMeasureWordsModel mWordTestMeasureWords;

    /**
     * The entry at the server's current measure index, replaced on each successful getUserInfo;
     * its status picks the action for a button tap and its measure ID goes into the other three
     * URLs.
     */
    private WordTestUserInfoModel.MeasureInfosBean mMeasureInfosBean;

    public static void start(Activity activity, String title) {
        Intent startIntent = new Intent(activity, WordReviewActivity.class);
        startIntent.putExtra(TITLE_STR, title);
        activity.startActivity(startIntent);
    }

    @Override
    public int getContentViewId() {
        return AppResources.layout.fragment_word_review_explain;
    }

    @Override
    public void initUI() {
        // Configures ApiUrls with the base URL passed in the intent.
        ApiUrls.setBaseUrl(getIntent().getStringExtra("url"));
        mTestType = getIntent().getIntExtra("testType", 0);
        mLoading = findViewById(AppResources.id.loading);
        mTitleBar = (CenterTitleBar) findViewById(AppResources.id.titlebar);
        mBack = (ImageView) findViewById(AppResources.id.back);
        mTitleBar.setOnTitleBarClickListener(this);
    }

    @Override
    public void getInitialRequest() {
        // The loading view stays up until getUserInfo succeeds and shows the explain page, or
        // fails and shows the error view.
        showLoading((ViewGroup) mLoading);
        getUserInfo();
    }

    @Override
    public void netErrorCallback() {
        // Retries only while the explain fragment is current; on any other page a network error
        // triggers nothing here.
        if (getCurrentFragment() == mWordTestExplainFragment) {
            getUserInfo();
        }
    }

    @Override
    public void onToResultFragment(int fragmentType) {
        // Type 1 acts on the measure entry's status and type 2 opens the talk page; any other
        // value is ignored.
        switch (fragmentType) {
            case 1:
                switch (mMeasureInfosBean.getCurrStatus()) {
                    case 0: // 开始测试
                        // The explain button is disabled and the back arrow hidden so the user
                        // cannot tap again or leave while words load; showExplainAgain or the
                        // countdown's end makes them usable again.
                        mWordTestExplainFragment.setIsClickAble(false);
                        mBack.setVisibility(View.INVISIBLE);
                        showLoading((ViewGroup) mLoading);
                        getMeasureWords();
                        break;
                    case 1: // 谈谈单词
                        // Unlike the start-test case, the back arrow stays visible while the talk
                        // data loads.
                        mWordTestExplainFragment.setIsClickAble(false);
                        showLoading((ViewGroup) mLoading);
                        getUserTestTalk();
                        break;
                    case 2: // 重测
                        // The close button keeps the unfinished test and fetches its words; the
                        // sure button deletes the stored data first, and deleteUserDate then
                        // fetches fresh words; cancel only dismisses. A status other than 0, 1 or
                        // 2 does nothing.
                        mPromptDialog = this.showPromptDialog(this, true, "上次测评未完成，是否继续？");
                        mPromptDialog.setCloseClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPromptDialog.dismiss();
                                mBack.setVisibility(View.INVISIBLE);
                                mWordTestExplainFragment.setIsClickAble(false);
                                showLoading((ViewGroup) mLoading);
                                getMeasureWords();
                            }
                        });
                        mPromptDialog.setSureClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPromptDialog.dismiss();
                                mWordTestExplainFragment.setIsClickAble(false);
                                showLoading((ViewGroup) mLoading);
                                deleteUserDate();
                                mBack.setVisibility(View.INVISIBLE);
                            }
                        });
                        mPromptDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPromptDialog.dismiss();
                            }
                        });
                }
                break;
            case 2:
                // Relabels the explain button and loads the talk page; this path does not show the
                // loading view.
                mWordTestExplainFragment.setIsClickAble(false);
                mWordTestExplainFragment.setButtonTextView(getResources().getString(AppResources.string.word_review_bottom_title));
                getUserTestTalk();
                break;
        }
    }

    /**
     * 系统回退键
     */
    @Override
    public void onBackPressed() {
        backPress();
    }

    @Override
    public void onBackClick() {
        backPress();
    }

    /**
     * Back handling by page: explain finishes the activity, context asks for confirmation, talk
     * returns to explain. On the countdown page, or with no fragment yet, back does nothing.
     */
    public void backPress() {
        if (getCurrentFragment() == mWordTestExplainFragment) { // 讲解页面
            finish();
        } else if (getCurrentFragment() == mWordTestContextFragment) { // 语境选词页面
            // Only the sure button leaves the test, through goBackExplainFragment; close and
            // cancel just dismiss the dialog.
            mPromptDialog = showPromptDialog(this, false, "返回将退出测评");
            mPromptDialog.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPromptDialog.dismiss();
                }
            });
            mPromptDialog.setSureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPromptDialog.dismiss();
                    goBackExplainFragment();
                }
            });
            mPromptDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPromptDialog.dismiss();
                }
            });
        } else if (getCurrentFragment() == mWordTestTalkFragment) {
            mTitleBar.setTitle(getResources().getString(AppResources.string.word_review_title));
            // On success getUserInfo sees the talk fragment is current and swaps the existing
            // explain fragment back in.
            getUserInfo();
            mWordTestExplainFragment.setIsClickAble(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown helper is a shared instance, so its finish listener is cleared here.
        CountDownHelper.getInstance().setListener(null);
    }

    /**
     * 《单词回顾』讲解页
     */
    public void toExplainFragment() {
        mTitleBar.setTitle(getResources().getString(AppResources.string.word_review_title));
        // A new explain instance replaces the field each time; backPress, netErrorCallback and the
        // request callbacks compare the current fragment with this field by identity.
        mWordTestExplainFragment = WordReviewExplainFragment.newInstance(mMeasureInfosBean, 0);
        switchFragment(AppResources.id.special_activity_fragmelayout, mWordTestExplainFragment, AppResources.anim.left_in, AppResources.anim.left_out);
    }

    /**
     * After a failed request: hides the loading and makes the explain page and the back arrow
     * usable again.
     */
    private void showExplainAgain() {
        hideLoading();
        mWordTestExplainFragment.setIsClickAble(true);
        mBack.setVisibility(View.VISIBLE);
    }

    /**
     * 《单词回顾』倒计时页
     */
    public void toCountDownFragment() {
        // Clears the loading view left up by the measure-word request before the countdown page
        // appears.
        hideLoading();
        mTitleBar.setTitle(getResources().getString(AppResources.string.word_review_title));
        mWordTestCountDownFragment = WordReviewCountDownFragment.newInstance(0);
        switchFragment(AppResources.id.special_activity_fragmelayout, mWordTestCountDownFragment, AppResources.anim.left_in, AppResources.anim.left_out);
    }

    /**
     * 《单词回顾』选词测评页
     */
    public void toContextFragment() {
        mTitleBar.setTitle(getResources().getString(AppResources.string.word_review_title));
        mWordTestContextFragment = WordReviewContextFragment.newInstance(mWordTestMeasureWords, 0);
        switchFragment(AppResources.id.special_activity_fragmelayout, mWordTestContextFragment, AppResources.anim.left_in, AppResources.anim.left_out);
    }

    /**
     * 《单词回顾』谈谈单词页
     */
    public void toTalkFragment() {
        mTitleBar.setTitle(getResources().getString(AppResources.string.word_review_talk_title));
        // Created only on the first call; later calls switch back to the same instance.
        if (mWordTestTalkFragment == null) {
            mWordTestTalkFragment = WordReviewTalkFragment.newInstance(mWordTestTalkModel, 0);
        }
        switchFragment(AppResources.id.special_activity_fragmelayout, mWordTestTalkFragment, AppResources.anim.left_in, AppResources.anim.left_out);
    }

    /**
     * 返回讲解页
     */
    public void goBackExplainFragment() {
        mTitleBar.setTitle(getResources().getString(AppResources.string.word_review_title));
        // On success getUserInfo sees the context fragment is current and swaps the existing
        // explain fragment back in instead of building a new one.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        Log.e("mHeaders", "mHeaders" + mHeaders);
        // The test type fills the URL's format placeholder, so different test types load different
        // user info.
        String url = String.format(ApiUrls.USER_INFO_URL, mTestType);
        HttpTaskFactory.getTaskByCacheFlag(false).getWithHeaders(mHeaders, url, null, new TokenRefreshCallback<WordTestUserInfoModel>() {
            @Override
            public void onSuccess(WordTestUserInfoModel wordTestUserInfoModel) {
                hideLoading();
                // Picks the list entry at the server's current index; an index of 1, for example,
                // selects the second entry, so the index has to be within the list's bounds.
                mMeasureInfosBean = wordTestUserInfoModel.getMeasureInfos().get(wordTestUserInfoModel.getCurrMeasureIdx());
                // Coming back from the context or talk page reuses the existing explain fragment
                // with right_out animations; on first load or a retry from the error view,
                // toExplainFragment builds a new one.
                if (getCurrentFragment() != null && getCurrentFragment() == mWordTestContextFragment) {
                    switchFragment(AppResources.id.special_activity_fragmelayout, mWordTestExplainFragment, AppResources.anim.right_out, AppResources.anim.right_out);
                } else if (getCurrentFragment() != null && getCurrentFragment() == mWordTestTalkFragment) {
                    switchFragment(AppResources.id.special_activity_fragmelayout, mWordTestExplainFragment, AppResources.anim.right_out, AppResources.anim.right_out);
                } else {
                    toExplainFragment();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // The error view shown in the loading container lets netErrorCallback retry this
                // request.
                showError((ViewGroup) mLoading);
                Log.e("errorMsg", "errorMsg" + errorMsg);
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                Log.e("errorMsg", "errorMsg" + errorMsg);
            }
        }, WordTestUserInfoModel.class);
    }

    /**
     * 获取测评单词
     */
    public void getMeasureWords() {

        // The words are fetched for the current measure entry's ID.
        String url = String.format(ApiUrls.MEASURE_WORDS_URL, mMeasureInfosBean.getUserMeasureID());
        Log.e("url", "url" + url);
        HttpTaskFactory.getTaskByCacheFlag(false).getWithHeaders(mHeaders, url, null, new TokenRefreshCallback<WordTestMeasureWordsModel>() {
            @Override
            public void onSuccess(WordTestMeasureWordsModel wordTestMeasureWordsModel) {
                // A code of 10404 is treated as a failed fetch: the user sees a toast and stays on
                // the explain page, whose button and back arrow become usable again.
                if (wordTestMeasureWordsModel.getCode()!=10404){
                    mWordTestMeasureWords = wordTestMeasureWordsModel;
                    toCountDownFragment();
                    Log.e("mWordTestMeasureWords", "mWordTestMeasureWords" + mWordTestMeasureWords.getQuestGuides().size());
                    // Counts 3000 ms in 1000 ms steps, so the countdown page shows for three
                    // seconds before onFinish runs.
                    CountDownHelper.getInstance().setTotalTime(3000L).setInterval(1000L).setListener(new CountDownHelper.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            // onDestroy clears this listener, so the shared helper keeps no
                            // finished screen.
                            mWordTestExplainFragment.setIsClickAble(true);
                            mBack.setVisibility(View.VISIBLE);
                            toContextFragment();
                        }
                    }).start();
                }else{
                  showExplainAgain();
                  ToastUtils.showToast(getBaseContext(),"请求数据失败，请重试");
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // Any request failure with a message restores the explain page and back arrow and
                // hides the loading view.
                showExplainAgain();
                Log.e("errorMsg", "errorMsg" + errorMsg);
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                Log.e("errorMsg", "errorMsg" + errorMsg);
            }
        }, WordTestMeasureWordsModel.class);
    }


    /**
     * 获取答题
     */
    public void getUserTestTalk() {
        // The talk data is fetched for the current measure entry's ID.
        String url = String.format(ApiUrls.TALK_URL, mMeasureInfosBean.getUserMeasureID());
        HttpTaskFactory.getTaskByCacheFlag(false).getWithHeaders(mHeaders, url, null, new TokenRefreshCallback<WordTestTalkModel>() {
            @Override
            public void onSuccess(WordTestTalkModel wordTestTalkModel) {
                hideLoading();
                mWordTestExplainFragment.setIsClickAble(true);
                // The model is stored before toTalkFragment so a talk fragment created on this
                // call receives it.
                mWordTestTalkModel = wordTestTalkModel;
                toTalkFragment();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showExplainAgain();
                Log.e("errorMsg", "errorMsg" + errorMsg);
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                Log.e("errorMsg", "errorMsg" + errorMsg);
            }
        }, WordTestTalkModel.class);
    }

    /**
     * 删除数据
     */
    public void deleteUserDate() {
        String url = String.format(ApiUrls.DELETE_URL, mMeasureInfosBean.getUserMeasureID());
        // The delete is not sent with mHeaders, unlike the GET requests in this class.
        HttpTaskFactory.getTaskByCacheFlag(false).deleteWithParams(url, null, new TokenRefreshCallback<Body>() {
            @Override
            public void onSuccess(Body body) {
                mWordTestExplainFragment.setIsClickAble(true);
                // The loading view shown before the delete stays up through this fetch; the
                // countdown page hides it, or showExplainAgain does if the fetch fails.
                getMeasureWords();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showExplainAgain();
                Log.e("errorMsg", "errorMsg" + errorMsg);
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                Log.e("errorMsg", "errorMsg" + errorMsg);
            }
        }, Body.class);
    }
}
