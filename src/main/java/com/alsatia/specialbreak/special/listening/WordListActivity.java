/*
 * Shows a word list for one glossary category, with audio playback when a word is tapped. loadData
 * first fetches the filter categories and auto-selects the first option of the first category.
 * That selection updates the title and calls onItemSelected, which stores the option name and
 * calls loadWords. loadWords refills the list that is shared with the adapter. A tap resets the
 * previous row's animation, takes the tapped row's AnimationDrawable and plays the word's audio
 * URL, and playListener starts or resets that animation as the player reports its state.
 */
package com.alsatia.specialbreak.special.listening;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.moudle.listening.WordListModel;
import com.alsatia.specialbreak.special.BaseSpecialListActivity;
import com.alsatia.specialbreak.view.screening.ScreeningData.ScreeningCategory;
import com.alsatia.specialbreak.view.screening.ScreeningData.ScreeningOption;
import com.alsatia.specialbreak.view.screening.GlossaryFilterResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AudioPlayer3;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageStateView;
import unnamed.PlayerListener;
import unnamed.TokenRefreshCallback;

@Route(path = "/listening/wordList")
public class WordListActivity extends BaseSpecialListActivity {
    /**
     * Single list instance handed to the adapter; loadWords clears and refills it in place rather
     * than replacing it.
     */
    private List<WordListModel.Word> words = new ArrayList<>();
    private WordListAdapter adapter;

    private AudioPlayer3 audioPlayer;
    /**
     * Set to true when the player reports a start, and cleared by stopAudio before any new clip
     * plays.
     */
    public boolean pendingPlay = false;
    public boolean playing;

    private String title;
    /**
     * Animation of the row that was tapped last; it is swapped on every tap, so at most one row
     * animates.
     */
    private AnimationDrawable audioAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requires the launching intent to carry extras with a "title" entry, because getExtras()
        // returning null would throw here.
        title = getIntent().getExtras().getString("title");


        // The player is built before super.onCreate. playListener is a field initializer, so it is
        // already non-null at this point.
        audioPlayer = new AudioPlayer3(this, playListener, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public void onSubItemSelected(String categoryId, String value) {
        // The title reads as "<category> - <value>", with the value formatted by buildSpannedText.
        // handleScreening passes the category's name, not an id, so a category "Nouns" with option
        // "Animals" gives "Nouns - Animals".
        switchTitleBar.setTitle(buildSpannedText(categoryId + " - ", value));
    }

    @Override
    public String getSwitchName() {
        return "切换分类";
    }

    private String filterKey;

    @Override
    public void setSelectedFilter(String key) {
        // handleScreening passes the selected category's type here.
        this.filterKey = key;
    }


    private String category;

    @Override
    public void onItemSelected(String category, ScreeningOption screeningOption) {
        // The request uses the option's name. The category argument itself is not used.
        this.category = screeningOption.name;
        loadWords();
    }

    @Override
    public void loadData() {
        // The full-page loading view appears only while no filter categories are held, which
        // covers the first load and the retries that follow it.
        if (screeningItems.size() <= 0) {
            loader.showLoading(container, AppResources.ColorRes.ffffff);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("testType", String.valueOf(ApiConfig.retryCount));
        HttpTaskFactory.getTask().request(ApiConfig.findGlossariesTypeUrl,
                params, new TokenRefreshCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        GlossaryFilterResponse response = (GlossaryFilterResponse) result;
                        handleScreening(response);
                    }

                    public void handleScreening(GlossaryFilterResponse response) {
                        // Replaces any earlier categories. If the list is empty, or the first
                        // category has no options, nothing is selected and no word request is
                        // sent.
                        screeningItems = response.toScreeningData().getCategories();
                        if (screeningItems.size() > 0) {
                            ScreeningCategory screeningCategory = screeningItems.get(0);
                            if (screeningCategory.getOptions().size() > 0) {
                                ScreeningOption screeningOption = (ScreeningOption) screeningCategory.getOptions().get(0);
                                // Marks the default option so the filter UI shows it as chosen.
                                screeningOption.selected = true;

                                // Order matters: key, then title, then onItemSelected, and that
                                // last call starts loadWords.
                                setSelectedFilter(screeningCategory.getType());
                                onSubItemSelected(screeningCategory.getName(), screeningOption.name);
                                onItemSelected(screeningCategory.getName(), screeningOption);
                            }
                        }
                    }


                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        LogUtil.error(errorMsg);

                        loader.hideLoading();
                        // Retry repeats the whole category fetch, not just the word fetch.
                        loader.showError(container, AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
                            @Override
                            public void onRetry() {
                                WordListActivity.this.loadData();
                            }
                        });
                    }
                }, GlossaryFilterResponse.class);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Kept in a field so loadWords can push new data into it.
        adapter = new WordListAdapter();
        adapter.setOnItemClickListener(new WordListAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(View view, int position, WordListModel.Word word) {
                // Stops and rewinds the previously tapped row before switching to the new one.
                resetAnimation();
                audioAnimation = (AnimationDrawable) view.findViewById(AppResources.IdRes.iv_audio).getBackground();
                playAudio(word.getAudioUrl());
            }
        });
        adapter.setWords(words);
        return adapter;
    }

    public void loadWords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("testType", String.valueOf(ApiConfig.retryCount));
        params.put("category", category);
        HttpTaskFactory.getTask().request(ApiConfig.findGlossariesByCategoryUrl, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                WordListModel wordListModel = (WordListModel) result;
                handleWords(wordListModel);
            }

            public void handleWords(WordListModel wordListModel) {
                // The loading view shown by loadData or by a retry is hidden only once words
                // arrive.
                loader.hideLoading();
                words.clear();
                words.addAll(wordListModel.getWords());
                // Passes the same list instance again after it has been refilled in place.
                adapter.setWords(words);
            }

            
            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                loader.hideLoading();
                loader.showError(container, AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry shows loading again and re-requests using the category already
                        // stored.
                        loader.showLoading(container, AppResources.ColorRes.ffffff);
                        loadWords();
                    }
                });
            }
        }, WordListModel.class);
    }

    public void playAudio(String url) {
        // Ends any current clip and clears pendingPlay before the new URL starts.
        stopAudio();
        audioPlayer.playUrl(url);
    }

    public void pauseAudio() {
        // Acts only on a prepared player, so otherwise playing keeps its value.
        if (audioPlayer != null && audioPlayer.isPrepared()) {
            audioPlayer.pausePlay();
            playing = false;
        }
    }

    public void stopAudio() {
        pendingPlay = false;
        if (audioPlayer != null && audioPlayer.isPrepared()) {
            audioPlayer.stopPlay();
            playing = false;
        }
    }

    @Override
    protected void onStop() {
        // Pauses playback when the screen is no longer visible.
        pauseAudio();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
        super.onDestroy();
    }

    public PlayerListener playListener = new PlayerListener() {
        @Override
        public void onStart() {
            // The row animation starts only when the player reports a real start, not when
            // playback is requested.
            pendingPlay = true;
            startAnimation();
        }

        @Override
        public void onPrepared(int duration) {
        }

        @Override
        public void onProgress(int time) {
        }

        @Override
        public void onPause() {
            // Pause, completion, error and seek-complete all return the icon to its still frame.
            resetAnimation();
        }

        @Override
        public void onComplete() {
            resetAnimation();
        }

        @Override
        public void onError(int code, String message) {
            resetAnimation();
        }

        @Override
        public void onSeekComplete() {
            super.onSeekComplete();
            resetAnimation();
        }
    };

    private void resetAnimation() {
        if (audioAnimation != null) {
            // Selects frame 0 before stopping so the icon rests on its first frame instead of
            // mid-cycle.
            audioAnimation.selectDrawable(0);
            audioAnimation.stop();
        }
    }

    private void startAnimation() {
        if (audioAnimation != null) {
            audioAnimation.start();
        }
    }

}
