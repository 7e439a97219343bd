/*
 * Shows the first example of a tag as an English sentence (styled by TextFormatter), its Chinese
 * translation and an AudioPlayerView loaded with its pronunciation URL. Pressing play in that view
 * asks the host PhoneticDetailActivity to stop its own playback. The clip is paused when the page
 * is hidden or the fragment stops, and stopped when the fragment is destroyed.
 */
package com.alsatia.phonetic.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsatia.audioplayer.view.AudioPlayerView;
import com.alsatia.phonetic.model.response.ExamplesTagItem;
import com.alsatia.phonetic.model.response.PronunExamplesTag;
import com.alsatia.phonetic.view.base.BaseFragment2;

import unnamed.ResourceIds;
import unnamed.TextFormatter;

/**
 * 音标训练详情页语音条Fragment
 */
public class DialogueFragment extends BaseFragment2 {
    private static final String ARG_TAG = "param1";
    private static final String ARG_SECOND = "param2";

    private ExamplesTagItem exampleItem;
    private PronunExamplesTag tag;
    private String title, subtitle;

    private TextView originalText, translationText;
    private AudioPlayerView audioPlayerView;

    /**
     * Set in initViews by casting the host, so the host must be a PhoneticDetailActivity or that
     * cast throws ClassCastException.
     */
    public PhoneticDetailActivity activity;

    public DialogueFragment() {
        // Required empty public constructor
    }

    public static DialogueFragment newInstance(PronunExamplesTag tag) {
        DialogueFragment fragment = new DialogueFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes3() {
        return ResourceIds.layout.fragment_dialogue;
    }

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            tag = getArguments().getParcelable(ARG_TAG);
        }

        activity = (PhoneticDetailActivity) getActivity();

        // Only the first example is used; a null tag or an empty example list leaves exampleItem
        // null, so the views keep their layout contents and no audio URL is set.
        if (tag != null && tag.getExamples().size() > 0) {
            exampleItem = tag.getExamples().get(0);
        }

        originalText =  (TextView) view.findViewById(ResourceIds.id.fragment_dialogue_original);
        translationText = (TextView) view.findViewById(ResourceIds.id.fragment_dialogue_translation);
        audioPlayerView = (AudioPlayerView) view.findViewById(ResourceIds.id.fragment_dialogue_audio_player_view);


        if (exampleItem != null) {
            originalText.setText(TextFormatter.buildSpannable(exampleItem.getContentEn()));
            translationText.setText(exampleItem.getContentCn());
            audioPlayerView.setHttpPlayingUrl(exampleItem.getPronunciation());
            audioPlayerView.startPlayback(false);
            // Each press stops the host activity's playback before this view plays.
            audioPlayerView.setOnPlayClickListener(new AudioPlayerView.PlayClickListener() {
               @Override
               public void onPlayClick() {
                   activity.stopPlayback();
               }
           });
        }
    }

    public void pauseAudio() {
        if (audioPlayerView != null) {
            audioPlayerView.pausePlayback();
        }
    }

    private void releaseAudio() {
        if (audioPlayerView != null) {
            audioPlayerView.stopPlayback();
        }
    }


    /**
     * Leaving the page pauses the clip, but becoming visible again does not resume it.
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
     * onStop only pauses; the player view is stopped just once, here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAudio();
    }
}
