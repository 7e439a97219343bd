/*
 * Loads one group of word-translation questions for a container, queues each item's audio for
 * download, and shows the list with its error and correct counts in a RecyclerView adapter. When
 * an item reports a proficiency tap, its audio plays and the icon's frame animation starts; the
 * player listener's completion callback stops that same icon's animation. The player is created on
 * first playback and released in onDestroy. The bottom button closes the host activity.
 */
package com.alsatia.specialbreak.special.listening;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.moudle.listening.WordTransDicData;
import com.alsatia.specialbreak.moudle.listening.WordTransDicQuestItemData;
import com.alsatia.specialbreak.special.BaseFragment2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.AudioPlayer3;
import unnamed.DownloadManager;
import unnamed.HttpTaskFactory;
import unnamed.PlayerListener;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

public class WordDicListFragment extends BaseFragment2 implements View.OnClickListener,
 WordDicListAdapter.OnWordDicItemListener {

    /**
     * Argument keys: param1 holds the container id and param2 the group id, as read back in
     * onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String containerId;
    private String groupId;
    private RelativeLayout rootLayout;
    private RecyclerView wordList;
    private RelativeLayout emptyLayout;
    private LinearLayout bottomButton;

    private WordDicListAdapter adapter;
    private WordTransDicData wordData;

    private AudioPlayer3 audioPlayer;

    private ImageView playingIcon;

    /**
     * param1 is later formatted into the request URL and param2 is sent as the "groupID" query
     * parameter.
     */
    public static WordDicListFragment newInstance(String param1, String param2) {
        WordDicListFragment fragment = new WordDicListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            containerId = getArguments().getString(ARG_PARAM1);
            groupId = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_word_dic_list;
    }

    @Override
    protected void initViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_rl);
        wordList = (RecyclerView) view.findViewById(R.id.word_profi_recyclerview);
        // The adapter and its listener are set up before loadWords runs, so handleResponse always
        // has an adapter to fill.
        adapter = new WordDicListAdapter(getContext());
        adapter.setListener(this);
        wordList.setLayoutManager(new LinearLayoutManager(getContext()));
        wordList.setAdapter(adapter);
        bottomButton = (LinearLayout) view.findViewById(R.id.fragment_list_bottom_button_view);
        bottomButton.setOnClickListener(this);
        loadWords();
    }

    @Override
    public void onWordItemClick(WordTransDicQuestItemData item, int position) {

    }

    @Override
    public void onProficiencyClick(WordTransDicQuestItemData question, ImageView playingIcon) {
        // Only the most recently tapped icon is kept, so if a second item is tapped while audio
        // plays, onComplete stops the second icon's animation, not the first.
        this.playingIcon = playingIcon;
        playAudio(question.getAudioUrl());
    }

    private void playAudio(String audioUrl) {
        // The player is built once and reused for every later tap until onDestroy releases it.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer3(getActivity(), audioListener);
        }
        if (playingIcon != null) {
            // The icon's drawable must be an AnimationDrawable or this cast fails; one-shot mode
            // runs the frames once instead of looping.
            AnimationDrawable anim = (AnimationDrawable) playingIcon.getDrawable();
            anim.setOneShot(true);
            anim.start();
        }
        audioPlayer.playUrl(audioUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
    }


    public void loadWords() {
        String url = String.format(ApiConfig.findWordTranslationUrl, containerId);
        Map<String , String> map = new HashMap<>();
        map.put("groupID", groupId);
        HttpTaskFactory.getTask().getWithHeaders(RequestHeaders.getHeaders(), url, map, new TokenRefreshCallback<WordTransDicData>() {
            @Override
            public void onSuccess(WordTransDicData result) {
                handleResponse(result);
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the error is only logged and the adapter keeps whatever data it had,
                // which is none on first load.
                Log.i("TAG", "onError（） errorMsg " + errorMsg);
            }
        }, WordTransDicData.class);
    }

    private void handleResponse(WordTransDicData data) {
        wordData = data;
        // Code 0 counts as success; any other code leaves the list unchanged.
        if (wordData.getCode() == 0) {
            // fetch the audio files in advance
            Iterator<WordTransDicQuestItemData> it = wordData.getQuestionGuides().iterator();
            while (it.hasNext()) {
                WordTransDicQuestItemData item = it.next();
                // Items without an audio URL are skipped so that no download is queued for an
                // empty address.
                if (!TextUtils.isEmpty(item.getAudioUrl())) {
                    DownloadManager.getInstance(getActivity()).getFileWithPriority(item.getAudioUrl(),
                            null, 0);
                }
            }
            adapter.setData(wordData.getQuestionGuides(), wordData.getErrorCount(), wordData.getCorrectCount());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_list_bottom_button_view) {
            getActivity().finish();
        }
    }

    /**
     * Only onComplete does any work; the other playback callbacks are ignored.
     */
    private PlayerListener audioListener = new PlayerListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onPrepared(int duration) {
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onComplete() {
            if (playingIcon != null) {
                // The icon is the one stored by onProficiencyClick, and may be null if playback
                // never started from a tap.
                AnimationDrawable anim = (AnimationDrawable) playingIcon.getDrawable();
                anim.setOneShot(true);
                anim.stop();
            }
        }

        @Override
        public void onError(int what, String msg) {
        }
    };


}
