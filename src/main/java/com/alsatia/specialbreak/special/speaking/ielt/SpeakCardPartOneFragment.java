/*
 * Shows the part-one topic cards as a list of titles and opens the question list of a tapped
 * topic. The list is fetched only when the fragment was reported visible before its views were
 * built: setUserVisibleHint records the request and initViews starts loadTopics. A successful
 * response is kept in partOneData and turned into title rows for TextItemAdapter, with the
 * fragment registered as the row click callback, so a tap comes back to onKeyedValue with the row
 * position. Failures replace the page with an error view whose retry runs the same request again.
 */
package com.alsatia.specialbreak.special.speaking.ielt;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.KeyedCallback;
import com.alsatia.specialbreak.moudle.SingleLinRecyItemMoudle;
import com.alsatia.specialbreak.moudle.reading.GraChoiceData;
import com.alsatia.specialbreak.moudle.speaking.ielt.TopicCardPartOneListItemMoudle;
import com.alsatia.specialbreak.moudle.speaking.ielt.TopicCardPartOneListMoudle;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.view.special.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Map;

import unnamed.DensityUtil;
import unnamed.HttpTaskFactory;
import unnamed.PageStateView;
import unnamed.ResponseCallback;
import unnamed.TokenRefreshCallback;

public class SpeakCardPartOneFragment extends BaseFragment2 implements KeyedCallback<Integer> {

    private RecyclerView recyclerView;
    private Context context;
    private TopicCardPartOneListMoudle partOneData;
    // set when the fragment becomes visible before its data was loaded
    private boolean pendingLoad =false;
    /**
     * Draws the loading and error views inside container, so container must be found in initViews
     * before any load starts.
     */
    public PageStateView loadingHelper = new PageStateView();
    private ViewGroup container;


    public static SpeakCardPartOneFragment newInstance(GraChoiceData moudle, int currentMode, String selectTitle) {
        SpeakCardPartOneFragment fragment = new SpeakCardPartOneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SpeakCardPartOneFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.speak_card_part_1_layout;
    }

    @Override
    protected void initViews(View contentView) {
        container = (ViewGroup) contentView.findViewById(AppResources.IdRes.rl_container);
        recyclerView = (RecyclerView) contentView.findViewById(AppResources.IdRes.only_recy);
        // Runs only when setUserVisibleHint asked for data before the views existed.
        if(pendingLoad){
            loadTopics();
        }
    }

    @Override
    public void onKeyedValue(String key, Integer value) {
        // value is the row position sent by TextItemAdapter; rows were built in the same order as
        // getTopicCardContents, so position 2 maps to the third topic. key is the row title and
        // becomes the next screen's title, and the null group id makes that screen load part-one
        // questions.
        String topicId = partOneData.getTopicCardContents().get(value).getSysTopicID();
        SpeakCardQuestionListActivity.start(context,key,topicId,null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming hidden, or already having data, clears the request, so hiding the fragment
        // before its views exist cancels the load.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && partOneData == null) {
            pendingLoad =true;
        }else{
            pendingLoad = false;
        }
    }

    public void loadTopics(){
        loadingHelper.showLoading(container, AppResources.ColorRes.ffffff);
        HttpTaskFactory.getTask().getWithParams(ApiConfig.findTopicCardPart1InfosUrl, (Map) null, (ResponseCallback) new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object data) {
                onTopicsLoaded((TopicCardPartOneListMoudle)data );
            }
            public void onTopicsLoaded(TopicCardPartOneListMoudle data) {
                // Hidden before the code check, so both the success path and the error path start
                // with no loading view.
                loadingHelper.hideLoading();
                if (data.getCode() == 0) {

                    // Stored before the adapter gets its click listener, because onKeyedValue
                    // reads topic ids from it.
                    partOneData = data;
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    // The divider is 0.5 dp thick, converted to pixels for this screen's density.
                    recyclerView.addItemDecoration(new ListDividerDecoration(context, 1, DensityUtil.dpToPx(context, 0.5f), ContextCompat.getColor(context, AppResources.ColorRes.color_E1E6EA)));
                    ArrayList<SingleLinRecyItemMoudle> list = new ArrayList<>();
                    for (TopicCardPartOneListItemMoudle item : partOneData.getTopicCardContents()) {
                        SingleLinRecyItemMoudle son = new SingleLinRecyItemMoudle();
                        son.setId(item.getSysTopicID());
                        son.setTitle(item.getTopic());
                        list.add(son);
                    }
                    TextItemAdapter adapter = new TextItemAdapter(context, list);
                    recyclerView.setAdapter(adapter);
                    adapter.setItemClickListener(SpeakCardPartOneFragment.this);

                } else {
                    // A response with a non-zero code is handled the same way as a network error.
                    showLoadError();
                }
            }
            @Override
            public void onError(String err) {
                super.onError(err);
                showLoadError();
            }
        }, TopicCardPartOneListMoudle.class);
    }


    public void showLoadError() {
        // Removes the loading view before showing the error; a retry shows it again through
        // loadTopics.
        loadingHelper.hideLoading();
        loadingHelper.showError(container, AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
            @Override
            public void onRetry() {
                loadTopics();
            }
        });
    }

}
