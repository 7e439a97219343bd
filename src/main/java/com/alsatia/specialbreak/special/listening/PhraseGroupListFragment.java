/*
 * Loads the phrase-translation questions for one container and group from the server and shows
 * them through SenFillAdapter in a four-column grid whose first cell spans the whole row. onCreate
 * reads the container and group ids from the arguments, and initViews starts the load once the
 * adapter exists. Tapping an item forwards its adapter position to the host through IntCallback,
 * and the bottom button closes the activity. The host context must implement IntCallback.
 */
package com.alsatia.specialbreak.special.listening;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources.IdRes;
import com.alsatia.specialbreak.AppResources.LayoutRes;
import com.alsatia.specialbreak.moudle.listening.PhraseTranData;
import com.alsatia.specialbreak.special.IntCallback;
import com.alsatia.specialbreak.special.BaseFragment2;

import java.util.HashMap;
import java.util.Map;

import unnamed.AudioPlayer3;
import unnamed.HttpTaskFactory;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * A fragment representing a list of Items.
 */
public class PhraseGroupListFragment extends BaseFragment2 implements View.OnClickListener ,SenFillAdapter.OnItemClickListener {




    private Context context;
    private PhraseTranData phraseTranData;

    /**
     * Host that receives the clicked item position; set in onAttach and cleared in onDetach.
     */
    private IntCallback listener;
    private RecyclerView recyclerView;
    private SenFillAdapter adapter;

    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private LinearLayout bottomButton;
    private AudioPlayer3 audioPlayer;//普通的播放器


    private static final String KEY_CONTAINER_ID = "containerID";
    private static final String KEY_GROUP_ID = "groupID";
    private String containerId; //容器id,分配的任务唯一标识
    /**
     * Sent as the groupID query parameter when loading.
     */
    private String groupId;

    /**
     * Ids travel in the arguments so onCreate can read them again after recreation.
     */
    public static PhraseGroupListFragment newInstance(String containerId, String groupId) {
        PhraseGroupListFragment fragment = new PhraseGroupListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CONTAINER_ID, containerId);
        args.putString(KEY_GROUP_ID, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    public PhraseGroupListFragment() {
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Fails fast, because onItemClick calls listener without a null check.
        if (context instanceof IntCallback) {
            listener = (IntCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            containerId = getArguments().getString(KEY_CONTAINER_ID);
            groupId = getArguments().getString(KEY_GROUP_ID);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.fragment_word_dic_list;
    }

    @Override
    protected void initViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(IdRes.root_rl);

        recyclerView = (RecyclerView) view.findViewById(IdRes.word_profi_recyclerview);
        adapter = new SenFillAdapter(getContext());
        adapter.setOnItemClickListener(this);
        // Four columns. The span lookup gives position 0 all four, so it fills a row on its own
        // and every later item takes one cell; positions 1 to 4 share the second row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position==0?4:1;
            }
        });

        // 底部
        bottomButton = (LinearLayout) view.findViewById(IdRes.fragment_list_bottom_button_view);
        bottomButton.setOnClickListener(this);
        // Loading starts here because the response handler fills the adapter created above.
        loadPhraseData();
    }


    /**
     * Creates the player on first use, with no listener, so completion and errors are not
     * observed.
     */
    private void playAudio(String audioURL) {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer3(getActivity(), null);
        }
        audioPlayer.playUrl(audioURL);
    }



    public void loadPhraseData() {
        // The container id fills the URL template, and the group id goes as a query parameter.
        String url = String.format(ApiConfig.findPhraTranslationUrl, containerId);
        Map<String, String> param = new HashMap<String, String>();
        param.put("groupID", groupId);
        HttpTaskFactory.getTask().getWithHeaders(RequestHeaders.getHeaders(), url, param, new TokenRefreshCallback<PhraseTranData>() {
            @Override
            public void onSuccess(PhraseTranData data) {
                handleData(data);
            }

            // Only a zero code fills the adapter with the question guides and the error and
            // correct counts; any other code leaves the grid as it was.
            private void handleData(PhraseTranData data) {
                phraseTranData=data;
                if (data.getCode() != 0) {

                } else {
                    phraseTranData = data;
                    if (phraseTranData != null) {
                        adapter.setData(phraseTranData.getQuestionGuides(),phraseTranData.getErrorCount(),phraseTranData.getCorrectCount());
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Failures are only logged; the grid keeps whatever it showed before.
                Log.i("TAG", "onError（） errorMsg " + errorMsg);
            }
        }, PhraseTranData.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== IdRes.fragment_list_bottom_button_view) {
            // The bottom button closes the hosting activity.
            getActivity().finish();
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemClick(int position) {
        listener.onValue(position);
    }
}
