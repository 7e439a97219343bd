/*
 * Shows one word book at a time from the list fetched by loadWordBooks. For the selected book it
 * shows its picture, name, up to two tags, daily counts, progress text and an animated progress
 * bar, along with an activity banner and a button that cycles to the next book. A second request,
 * loadUserWordBooks, fetches the user's own books, and updateUserBookInfo matches them to the
 * shown book by wordBookType so the study button can open it. currentWordBook, currentBookIndex,
 * hasUserBook and currentUserBook are shared by all these callbacks and must change together. Two
 * dialogs are ordered by a stored flag: the guide dialog comes first, and the new-book dialog
 * follows it.
 */
package com.alsatia.ielts.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseVPFragment;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.HomeData;
import com.alsatia.ielts.model.WordBookModel;
import com.alsatia.ielts.ui.usedirection.HowToUseActivity;
import com.alsatia.ielts.ui.view.BannerView;
import com.alsatia.ielts.ui.view.CustomToast;
import com.alsatia.ielts.ui.view.WordBookProgressView;
import com.alsatia.wordbook_module.WordBookSwitchUtil;
import com.alsatia.wordbook_module.model.UserWordBooksList;
import com.alsatia.wordbook_module.model.WordBookInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityStyleHelper;
import unnamed.HttpTaskFactory;
import unnamed.ImageLoaderHolder;
import unnamed.LogUtil;
import unnamed.PreferenceHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TokenRefreshCallback;
import unnamed.WordBookAcquireDialog;
import unnamed.WordbookMeasureDialog;

public class WordBookFragment extends BaseVPFragment implements View.OnClickListener {

    //顶部插图
    private ImageView wordBookImage;
    //书名
    private TextView wordBookNameView;
    //难度和呈现
    private TextView tagOneView;
    private TextView tagTwoView;
    //单词本掌握进度条
    private WordBookProgressView wordBookProgressBar;
    //掌握和坚持
    private TextView graspView;
    private TextView adhereView;
    //进度
    private TextView progressTextView;
    //进入单词本
    private TextView goWordBookView;
    //换一本
    private TextView cutBookView;
    //单词测量去看看
    private TextView measureButton;
    //单词池的信息
    private WordBookModel wordBookModel = new WordBookModel();

    private BannerView bannerView;
    /**
     * Null until the first successful load; while it is null, refreshUi only updates the banner.
     */
    private WordBookModel.WordBook currentWordBook;
    //当前的书的下标
    private int currentBookIndex;
    //当前书是否在用户词汇书中
    private boolean hasUserBook;
    //Dialog
    private WordBookAcquireDialog newCreateDialog;
    private WordbookMeasureDialog firstOpenDialog;
    /**
     * Holds the server's isNewCreate value; 1 means the new-book dialog is still owed, and
     * showCreateDialog sets it back to 0 once the dialog is shown.
     */
    private int newCreateState;

    /**
     * Null until loadUserWordBooks succeeds; updateUserBookInfo treats null as no match.
     */
    private UserWordBooksList userWordBooks;
    /**
     * Not cleared when a later match fails, so readers must also check hasUserBook.
     */
    private WordBookInfo currentUserBook;

    public WordBookFragment(){
        pageName = "词汇书";
    }
    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_word_book;
    }

    @Override
    protected void initView(View view) {
        ActivityStyleHelper.setTranslucent(getActivity());
        ActivityStyleHelper.setStatusBarColor(getActivity(), R.color.transparence);
        wordBookImage = (ImageView) view.findViewById(R.id.iv_wordbook);
        wordBookNameView = (TextView) view.findViewById(R.id.tv_wordbook_name);
        tagOneView = (TextView) view.findViewById(R.id.tv_wordbook_tag1);
        tagTwoView = (TextView) view.findViewById(R.id.tv_wordbook_tag2);
        wordBookProgressBar = (WordBookProgressView) view.findViewById(R.id.progressbar);
        graspView = (TextView) view.findViewById(R.id.tv_grasp);
        adhereView = (TextView) view.findViewById(R.id.tv_adhere);
        progressTextView = (TextView) view.findViewById(R.id.tv_progress);
        goWordBookView = (TextView) view.findViewById(R.id.go_wordbook);
        cutBookView = (TextView) view.findViewById(R.id.wordbook_cut);
        measureButton = (TextView) view.findViewById(R.id.fragment_word_book_measure_btn);
        measureButton.setOnClickListener(this);
        //换一本的点击事件
        cutBookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps around: with three books, index 2 goes back to 0 and index 0 goes to 1.
                if (currentBookIndex + 1 >= wordBookModel.getWordBookDatas().size()) {
                    currentWordBook = wordBookModel.getWordBookDatas().get(0);
                    currentBookIndex = 0;
                } else {
                    currentWordBook = wordBookModel.getWordBookDatas().get(currentBookIndex + 1);
                    currentBookIndex++;
                }
                refreshUi();
                // Must run after currentWordBook changes so hasUserBook and currentUserBook follow
                // the new selection; it finds no match if userWordBooks has not loaded yet.
                updateUserBookInfo();
            }
        });
        //进入单词书Activity
        goWordBookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps don't open the book twice. It is enabled again
                // only when updateUserBookInfo finds a match or loadUserWordBooks fails, so after
                // a successful tap it stays off until the next match.
                goWordBookView.setEnabled(false);
                if (hasUserBook && currentUserBook != null) {
                    WordBookSwitchUtil.switchToWordBookActivity(v.getContext(), currentUserBook);
                    trackEvent(AnalyticsEvents.wordsbookStudyBtn);
                } else {
                    CustomToast.showShort(getContext(), "读取词汇书失败");
                    // Retries the user-book request; its result re-runs updateUserBookInfo, which
                    // can enable the button again.
                    loadUserWordBooks();
                }
            }
        });
        bannerView = (BannerView) view.findViewById(R.id.view_banner);
        bannerView.setBannerViewBg(R.drawable.home_banner_bg);
        //Banner点击事件
        bannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, HomeData.EnrollActivities data) {
                // Type -1 opens the how-to-use page. Any other type opens the activity URL in the
                // web shell, and the type is sent with the analytics event.
                if (data.getActivityType() == -1) {
                    HowToUseActivity.start(v.getContext(), 1);
                    trackEvent(AnalyticsEvents.wordsbookVideoBtn);
                } else {
                    WebShellActivity.startWithToken(
                            getActivity(),
                            data.getActivityUrl(),
                            getActivity().getResources().getString(R.string.activities_title),
                            true);
                    Map<String, String> extras = new HashMap<String, String>();
                    extras.put("type", String.valueOf(data.getActivityType()));
                    trackEvent(AnalyticsEvents.wordsbookActivityBtn, extras);
                }
            }
        });
    }

    //刷新Banner和单词书信息
    private void refreshUi() {
        bannerView.setNewsItem(wordBookModel.getEnrollActivities());
        bannerView.setVisibility(View.VISIBLE);
        if (currentWordBook != null) {
            ImageLoaderHolder.getInstance().loadImage(getActivity(), currentWordBook.getWordBookPicUrl(), wordBookImage, ImageView.ScaleType.FIT_CENTER);
            wordBookNameView.setText(currentWordBook.getWordBookName());
            // At most two tags are shown: an empty array hides both views, a single tag hides the
            // second view, and tags after the second are not shown.
            if (currentWordBook.getTags().length >= 1) {
                tagOneView.setText(currentWordBook.getTags()[0]);
                tagOneView.setVisibility(View.VISIBLE);
            } else {
                tagOneView.setVisibility(View.GONE);
            }
            if (currentWordBook.getTags().length >= 2) {
                tagTwoView.setText(currentWordBook.getTags()[1]);
                tagTwoView.setVisibility(View.VISIBLE);
            } else {
                tagTwoView.setVisibility(View.GONE);
            }
            graspView.setText(String.format(getActivity().getString(R.string.wordbook_grasp), "" + currentWordBook.getTodayFamiliarWordCount()));
            adhereView.setText(String.format(getActivity().getString(R.string.wordbook_adhere), "" + currentWordBook.getLastDays()));
            progressTextView.setText(String.format(getActivity().getString(R.string.wordbook_progress), "" + currentWordBook.getProgress()) + "%");
            // The cut button names the book it will switch to, using the same wrap rule as its
            // click handler, and is hidden when there is only one book.
            if (wordBookModel.getWordBookDatas().size() > 1) {
                //更换一本
                String name;
                if (currentBookIndex + 1 >= wordBookModel.getWordBookDatas().size()) {
                    name = String.format(getActivity().getString(R.string.wordbook_cut_name), wordBookModel.getWordBookDatas().get(0).getWordBookName());
                } else {
                    name = String.format(getActivity().getString(R.string.wordbook_cut_name), wordBookModel.getWordBookDatas().get(currentBookIndex + 1).getWordBookName());
                }
                cutBookView.setText(name);
                LogUtil.warn(name);
                cutBookView.setVisibility(View.VISIBLE);
            } else {
                cutBookView.setVisibility(View.GONE);
            }
            // The bar's maximum is the book's total word count, and the animation runs from 0 up
            // to the finished count.
            wordBookProgressBar.setMax(currentWordBook.getTotalWords());
            //progressBar动画
            ObjectAnimator oa1 = ObjectAnimator.ofInt(wordBookProgressBar, "progress", 0, currentWordBook.getFinishedWordCount());
            // Books with more than 20 finished words animate for 1000 ms; otherwise the time drops
            // by 50 ms per word below 20, so 5 words give 1000 - 15*50 = 250 ms and 0 words give 0
            // ms.
            oa1.setDuration(currentWordBook.getFinishedWordCount() > 20 ? 1000 : 1000 - (20 - currentWordBook.getFinishedWordCount()) * 50);
            oa1.start();
        }
    }

    //请求词汇书数据并缓存到本地
    public void loadWordBooks() {
        // On success this caches the model as JSON, starts the user-book request, keeps the same
        // book selected where it can, and redraws. The error callback does nothing, so the old
        // data stays on screen.
        HttpTaskFactory.getTask().getWithParams("https://ielts-api.example/wordBooks/findUserWordBooks", null, new TokenRefreshCallback<WordBookModel>() {
            @Override
            public void onSuccess(final WordBookModel data) {
                //同时加载出用户自选词汇书Model
                loadUserWordBooks();
                wordBookModel = data;
                // A pending value of 1 is kept, so a later refresh that returns 0 can't cancel a
                // new-book dialog that has not been shown yet.
                if(newCreateState != 1) {
                    newCreateState = data.getIsNewCreate();
                }
                PreferenceHelper.putString2(getActivity(), "word_book_info", new Gson().toJson(wordBookModel));
                // Finds the selected book again in the fresh list by wordBookType rather than by
                // the old index, and stores that type. The loop does not stop early, so the last
                // match wins; if nothing matches, the old book object and index stay.
                if (currentWordBook != null) {
                    for (int i = 0; i < wordBookModel.getWordBookDatas().size(); i++) {
                        if (wordBookModel.getWordBookDatas().get(i).getWordBookType() == currentWordBook.getWordBookType()) {
                            currentWordBook = wordBookModel.getWordBookDatas().get(i);
                            currentBookIndex = i;
                            PreferenceHelper.putInt2(getActivity(), "word_book_type", currentWordBook.getWordBookType());
                        }
                    }
                } else {
                    // The first load selects the first book; currentBookIndex keeps its default of
                    // 0 to match.
                    currentWordBook = wordBookModel.getWordBookDatas().get(0);
                }
                refreshUi();
            }

            @Override
            public void onError(String message) {

            }
        }, WordBookModel.class);
    }

    /**
     * Becoming visible runs the first-open guide check.
     */
    public void onVisibilityChanged(boolean visible) {
        if(visible) {
            showGuideDialog();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_word_book_measure_btn :
                //进入单词测量Activity
                ARouter.getInstance().build("/com/WordReviewActivity").withInt("testType", 6).withString("url", "https://wordbook-api.example/").navigation();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. The create-dialog check just after this uses newCreateState
        // from the previous load, because this request is asynchronous.
        loadWordBooks();
        if(this.isUserVisible()) {
            showCreateDialog(false);
        }
    }

    /*加载用户所选的词汇书列表*/
    private void loadUserWordBooks(){
        // Fetches the user's chosen books from a different host than loadWordBooks; on failure it
        // only logs and enables the study button again.
        HttpTaskFactory.getTask().getWithParams("https://wordbook-api.example/wordBooks/findUserWordBooks", null, new TokenRefreshCallback<UserWordBooksList>() {
            @Override
            public void onSuccess(final UserWordBooksList data) {
                userWordBooks = data;
                updateUserBookInfo();
            }

            @Override
            public void onError(String message) {
                LogUtil.error(message);
                goWordBookView.setEnabled(true);
            }
        }, UserWordBooksList.class);

    }

    /**
     * Matches the selected book against the user's books by wordBookType. hasUserBook is reset
     * first so an old true value does not survive a miss, and the last matching entry wins.
     */
    private void updateUserBookInfo(){
        hasUserBook = false;
        if (userWordBooks == null) {
            return;
        }
        for(WordBookInfo wordBookInfo : userWordBooks.getUserWordBookList()){
            if(wordBookInfo.getWordBookType() == currentWordBook.getWordBookType()) {
                currentUserBook = wordBookInfo;
                hasUserBook= true;
                goWordBookView.setEnabled(true);
            }
        }
    }

    /*第一次进入展示选择弹窗*/
    public void showGuideDialog() {
       // The guide dialog shows only while the first_open_word_book flag is still true, and the
       // flag is cleared right after it is shown. Closing the dialog forces the new-book dialog;
       // confirming opens the same word measuring page as the measure button.
       if(getActivity() != null) {
            if(PreferenceHelper.getBoolean(getActivity(), "first_open_word_book", true)) {
                if(firstOpenDialog == null) {
                    firstOpenDialog = new WordbookMeasureDialog(getActivity());
                }
                firstOpenDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/com/WordReviewActivity").withInt("testType", 6).withString("url", "https://wordbook-api.example/").navigation();
                    }
                });
                firstOpenDialog.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCreateDialog(true);
                    }
                });
                firstOpenDialog.show();
                PreferenceHelper.putBoolean2(getActivity(), "first_open_word_book", false);
            }
        }
    }

    /*新创建词汇书时展示弹窗*/
    public void showCreateDialog(boolean isForceShow) {
        // Forced calls come from closing the guide dialog. Unforced calls return while the guide
        // flag is still true, so they can't show this dialog before the guide. Both paths show it
        // only when newCreateState is 1 and then reset it to 0, so it appears once per flagged
        // load.
        if(isForceShow) {
            if(newCreateState == 1) {
                if(newCreateDialog == null) {
                    newCreateDialog = new WordBookAcquireDialog(getActivity());
                }
                newCreateDialog.show();
                newCreateState = 0;
            }
        } else {
            if(PreferenceHelper.getBoolean(getActivity(), "first_open_word_book", true)) {
                return;
            }
            if(newCreateState == 1) {
                if(newCreateDialog == null) {
                    newCreateDialog = new WordBookAcquireDialog(getActivity());
                }
                newCreateDialog.show();
                newCreateState = 0;
            }
        }

    }

    @Override
    public void onLazyLoad() {
        // The lazy first load also runs the guide check, just as becoming visible does.
        super.onLazyLoad();
        showGuideDialog();
    }


}
