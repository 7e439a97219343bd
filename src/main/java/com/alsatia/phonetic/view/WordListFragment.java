/*
 * Shows a word-list page for one tag: a three-part header taken from the tag's letter-group header
 * and a RecyclerView of its examples. WordListAdapter reports taps to onWordClick, which resets
 * the previous row's icon, plays the tapped word's pronunciation through one lazily created
 * AudioPlayer2 and animates the new icon. Completion, leaving the page and onStop return the icon
 * to rest, and onDestroy also releases the player.
 */
package com.alsatia.phonetic.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.phonetic.model.response.ExamplesTagItem;
import com.alsatia.phonetic.model.response.PronunExamplesTag;
import com.alsatia.phonetic.view.base.BaseFragment2;

import unnamed.AudioPlayer2;
import unnamed.PlaybackListener;
import unnamed.ResourceIds;
import unnamed.WordListAdapter;

/**
 * 音标训练详情页单词列表Fragment
 */
public class WordListFragment extends BaseFragment2 implements WordListAdapter.WordClickListener {
    private static final String ARG_TAG = "param1";
    private static final String ARG_SECOND = "param2";

    private String group, label;
    private TextView titleLetter, titleWord, titlePronunciation;
    private PronunExamplesTag tag;
    private RecyclerView recyclerView;
    private WordListAdapter wordAdapter;
    /**
     * Icon of the row last tapped; its background must be an AnimationDrawable or the casts below
     * throw. Null until the first tap.
     */
    private ImageView playingIcon;
    private AudioPlayer2 audioPlayer;

    public PhoneticDetailActivity activity;

    public WordListFragment() {
    }

    public static WordListFragment newInstance(PronunExamplesTag tag) {
        WordListFragment fragment = new WordListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes3() {
        return ResourceIds.layout.fragment_word_list;
    }

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            tag = getArguments().getParcelable(ARG_TAG);
        }

        // The host must be a PhoneticDetailActivity, or this cast throws ClassCastException.
        activity = (PhoneticDetailActivity) getActivity();

        titleLetter = (TextView) view.findViewById(ResourceIds.id.fragment_word_list_title_1);
        titleWord = (TextView) view.findViewById(ResourceIds.id.fragment_word_list_title_2);
        titlePronunciation = (TextView) view.findViewById(ResourceIds.id.fragment_word_list_title_3);
        recyclerView = (RecyclerView) view.findViewById(ResourceIds.id.phonetic_word_list_recycler_view);
        wordAdapter = new WordListAdapter(getContext());
        wordAdapter.setOnWordClickListener(this);
        // tag and its letter-group header must be non-null; a missing argument makes these calls
        // throw NullPointerException.
        wordAdapter.setItems(tag.getExamples());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(wordAdapter);
        // With nested scrolling off, the list scrolls together with an enclosing scrolling parent
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        titleLetter.setText(tag.getLetterGroupHeader().getLetterOrGroup());
        titleWord.setText(tag.getLetterGroupHeader().getWord());
        titlePronunciation.setText(tag.getLetterGroupHeader().getPronunciation());
    }

    @Override
    public void onWordClick(ExamplesTagItem item, ImageView icon) {
        // The old icon is reset before playingIcon is replaced, so at most one row animates.
        stopIconAnimation();
        this.playingIcon = icon;
        playAudio(item.getPronunciation());
        startIconAnimation();
    }


    private void playAudio(String url) {
        // The host's playback is stopped before each word; the player is built on the first tap
        // and reused afterwards.
        activity.stopPlayback();
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer2(getActivity(), audioListener, false);
        }

        audioPlayer.playUrl(url, true);
    }

    /**
     * Pauses only when something is playing, but the icon is reset either way.
     */
    public void pauseAudio() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pausePlayback();
        }
        stopIconAnimation();
    }

    private void releaseAudio() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        stopIconAnimation();
    }

    /**
     * Only completion acts, returning the icon to rest; the other callbacks do nothing.
     */
    PlaybackListener audioListener = new PlaybackListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onCompletion() {
            stopIconAnimation();
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onError(int what, String reason) {

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onDuration(int durationSeconds) {

        }
    };

    public void startIconAnimation() {
        if (playingIcon != null) {
            AnimationDrawable drawable = (AnimationDrawable) playingIcon.getBackground();
            drawable.start();
        }
    }

    public void stopIconAnimation() {
        if (playingIcon != null) {
            AnimationDrawable drawable = (AnimationDrawable) playingIcon.getBackground();
            // Selecting frame 0 before stopping leaves the icon on its resting frame.
            drawable.selectDrawable(0);
            drawable.stop();
        }
    }


    /**
     * Leaving the page pauses the word, but becoming visible again does not resume it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            pauseAudio();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseAudio();
    }

    /**
     * The player is released only here; onStop merely pauses it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAudio();
    }

}
