/*
 * Lists a tag's examples in a RecyclerView and plays an example's pronunciation when its row is
 * tapped, animating that row's icon while it plays. ExampleTagAdapter reports taps to onTagClick,
 * which resets the previous icon, remembers the new one, plays through one lazily created
 * AudioPlayer2 and starts the animation. The player's completion callback, leaving the page and
 * onStop bring the icon back to its first frame; onDestroy also releases the player.
 */
package com.alsatia.phonetic.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alsatia.phonetic.model.response.ExamplesTagItem;
import com.alsatia.phonetic.model.response.PronunExamplesTag;
import com.alsatia.phonetic.view.base.BaseFragment2;

import unnamed.AudioPlayer2;
import unnamed.ExampleTagAdapter;
import unnamed.PlaybackListener;
import unnamed.ResourceIds;

/**
 * 词汇和对话类型列表fragment
 */
public class ExampleListFragment extends BaseFragment2 implements ExampleTagAdapter.OnTagClickListener {
    private static final String ARG_TAG = "param1";
    private static final String ARG_SECOND = "param2";

    public PhoneticDetailActivity activity;

    private String group;
    private String label;
    private RecyclerView recyclerView;
    private ExampleTagAdapter exampleAdapter;
    /**
     * Icon of the row last tapped; its background must be an AnimationDrawable or the casts below
     * throw. Null until the first tap.
     */
    private ImageView playingIcon;
    private AudioPlayer2 audioPlayer;
    private PronunExamplesTag tag;

    public ExampleListFragment() {
    }

    public static ExampleListFragment newInstance(PronunExamplesTag tag) {
        ExampleListFragment fragment = new ExampleListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes3() {
        return ResourceIds.layout.fragment_phonetic_recycler_view;
    }

    @Override
    protected void initViews(View view) {
        activity = (PhoneticDetailActivity) getActivity();

        if (getArguments() != null) {
            tag = getArguments().getParcelable(ARG_TAG);
        }

        recyclerView = (RecyclerView) view.findViewById(ResourceIds.id.phonetic_fragment_recycler_view);
        exampleAdapter = new ExampleTagAdapter(getContext());
        // tag must be non-null here; a missing argument makes this line throw
        // NullPointerException.
        exampleAdapter.setTags(tag.getExamples());
        exampleAdapter.setOnTagClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(exampleAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onTagClick(ExamplesTagItem exampleItem, ImageView icon) {
        // The old icon is reset before playingIcon is replaced, so at most one row animates.
        stopIconAnimation();
        playingIcon = icon;
        playAudio(exampleItem.getPronunciation());
        startIconAnimation();
    }


    private void playAudio(String url) {
        // The host's playback is stopped before each clip; the player is built on the first tap
        // and reused for every later one.
        activity.stopPlayback();
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer2(getActivity(), audioListener, false);
        }

        audioPlayer.playUrl(url, true);
    }

    public void pauseAudio() {
        // Pauses only when something is playing, but the icon is reset either way.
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
     * Only completion acts: it returns the icon to rest. The other callbacks do nothing.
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
            // Selecting frame 0 before stopping leaves the icon on its resting frame instead of
            // wherever the animation was.
            drawable.selectDrawable(0);
            drawable.stop();
        }
    }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAudio();
    }
}
