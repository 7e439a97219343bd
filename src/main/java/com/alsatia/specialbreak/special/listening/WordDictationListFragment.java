/*
 * Lists the words of one dictation unit with their results and plays each word's audio on tap.
 * onCreate reads the unit and group ids from the arguments built by newInstance. initViews then
 * connects the RecyclerView to a SpellQuestAdapter with this fragment as its listener and starts
 * loadWordList, which fetches the list, counts right and wrong answers and hands both to the
 * adapter. Taps come back through onAudioClick or onItemClick to playAudio, which shares one
 * AudioPlayer3 and the last tapped audio icon with audioCallback, so the icon's animation starts
 * with playback and stops when it completes.
 */
package com.alsatia.specialbreak.special.listening;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.WordDictationList;
import com.alsatia.specialbreak.moudle.listening.WordSpellQuestItemData;
import com.alsatia.specialbreak.special.BaseFragment2;

import java.util.HashMap;
import java.util.Map;

import unnamed.AudioPlayer3;
import unnamed.DownloadManager;
import unnamed.HttpTaskFactory;
import unnamed.PlayerListener;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * 听写 list
 */
public class WordDictationListFragment extends BaseFragment2 implements View.OnClickListener,SpellQuestAdapter.OnQuestionActionListener {

    /**
     * Argument keys: ARG_PARAM1 carries the unit id and ARG_PARAM2 the group id, as read back in
     * onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    private OnWordMeasureListener listener;
    private LinearLayout bottomButtonView;
    private RecyclerView recyclerView;
    private SpellQuestAdapter adapter;
    private WordDictationList wordDictationList;
    private String unitId;
    private AudioPlayer3 audioPlayer;
    /**
     * Icon of the last row whose audio area was tapped; playAudio starts its animation and
     * audioCallback stops it. onItemClick does not change it, so a tap there animates whichever
     * icon was stored last, if any.
     */
    private ImageView audioIcon;
    private String groupId;

    public static WordDictationListFragment newInstance(String param1, String param2) {
        WordDictationListFragment fragment = new WordDictationListFragment();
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
            unitId = getArguments().getString(ARG_PARAM1);
            groupId = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Needs unitId and groupId from onCreate and the adapter from initViews, because the callback
     * writes into the adapter. The unit id is formatted into the URL and the group id is sent as
     * the groupID parameter.
     */
    public void loadWordList() {
        String url = String.format(ApiConfig.findWordDictationUrl, unitId);
        Map<String, String> params = new HashMap<>();
        params.put("groupID", groupId);
        HttpTaskFactory.getTask().getWithHeaders(RequestHeaders.getHeaders(), url, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                // Casts to the class passed as the last argument of getWithHeaders.
                onResult((WordDictationList) result);
            }

            public void onResult(WordDictationList dictationList) {
                wordDictationList = dictationList;
                // Only a code of 0 updates the list; any other code leaves the adapter as it was.
                if (wordDictationList.getCode() == 0) {
                    int correctCount = 0;
                    int errorCount = 0;
                    for (WordSpellQuestItemData itemData : wordDictationList.getQuestionGuide()) {
                        // Requests each non-empty audio URL through DownloadManager before the
                        // list is shown; entries with an empty URL are skipped.
                        if (!TextUtils.isEmpty(itemData.getAudioUrl()))
                            DownloadManager.getInstance(getActivity()).getFileWithPriority(itemData.getAudioUrl(), null, 0);
                    }
                    for (WordSpellQuestItemData itemData : wordDictationList.getQuestionGuide()) {
                        // Uses the same rule as the adapter's label: score 0 counts as wrong and
                        // any other score as right. For example, scores 0, 2 and 0 give 1 right
                        // and 2 wrong.
                        if (itemData.getScore() == 0) {
                            errorCount++;
                        }else
                            correctCount++;
                    }
                    // The right count goes first and the error count second, matching the order of
                    // setQuestions' parameters.
                    adapter.setQuestions(wordDictationList.getQuestionGuide(), correctCount, errorCount);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Failures are only logged, so the list keeps whatever it showed before, which is
                // the header alone on first load.
                Log.i("TAG", "onError（） errorMsg " + errorMsg);
            }
        }, WordDictationList.class);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_word_dic_list;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(AppResources.IdRes.word_profi_recyclerview);
        adapter = new SpellQuestAdapter(getContext());
        adapter.setOnQuestionActionListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        bottomButtonView = (LinearLayout) view.findViewById(AppResources.IdRes.fragment_list_bottom_button_view);
        bottomButtonView.setOnClickListener(this);
        // Called last so the adapter already exists when the response arrives.
        loadWordList();
    }

    @Override
    public void onClick(View view) {
        // The bottom button closes the hosting activity rather than just this fragment.
        if (view.getId() == AppResources.IdRes.fragment_list_bottom_button_view)
            getActivity().finish();

    }

    private PlayerListener audioCallback = new PlayerListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onPrepared(int duration) {

        }

        @Override
        public void onProgress(int position) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onComplete() {
            if (audioIcon != null) {
                // Stops the frame animation that playAudio started, once playback has ended.
                AnimationDrawable animationDrawable = (AnimationDrawable) audioIcon.getDrawable();
                animationDrawable.setOneShot(true);
                animationDrawable.stop();
            }
        }

        @Override
        public void onError(int id, String msg) {

        }
    };

    private void playAudio(String audioUrl) {
        // The player is created on first playback and reused afterwards, with audioCallback bound
        // to it once.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer3(getActivity(), audioCallback);
        }
        if (audioIcon != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) audioIcon.getDrawable();
            animationDrawable.setOneShot(true);
            animationDrawable.start();
        }
        // The animation starts before playUrl is called; if no icon has been stored, the audio
        // still plays without one.
        audioPlayer.playUrl(audioUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player stays null if nothing was ever played, so there is nothing to release then.
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
    }

    /**
     * Forwards a Uri to the host; after onDetach the listener is null and this does nothing.
     */
    public void dispatchUri(Uri uri) {
        if (listener != null) {
            listener.onUriSelected(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnWordMeasureListener; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnWordMeasureListener) {
            listener = (OnWordMeasureListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWordMeasureListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    public interface OnWordMeasureListener {
        void onUriSelected(Uri uri);
    }


    @Override
    public void onAudioClick(WordSpellQuestItemData itemData, ImageView audioIcon) {
        this.audioIcon = audioIcon;
        playAudio(itemData.getAudioUrl());
    }

    @Override
    public void onItemClick(WordSpellQuestItemData itemData, int i) {
        // Ignores the position and plays the item's audio directly.
        playAudio(itemData.getAudioUrl());
    }
}
