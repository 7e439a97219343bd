/*
 * A two-column topic filter panel: the left column lists top-level Topics through
 * TopicListAdapter, and the right column is a PracticeSizerSingleLayer fed by one shared
 * ChildrenSizerDataSource holding the chosen topic's children. Callers call setSelectedIds before
 * setSizerCallback, which reads the ids to preselect a topic and child and fills both columns.
 * Tapping the topic at index 0 reports it through onTopicSelected, tapping any other loads its
 * children on the right, and picking a child reports the parent and child position through
 * onChildSelected. Checked flags live on the shared Topics and TopicChildren objects.
 */
package com.alsatia.ielts.ui.sizer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.practice.TopicChildren;
import com.alsatia.ielts.model.practice.Topics;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:题库筛选（两层筛选）
 */
public class PracticeSizerDoubleLayer extends LinearLayout {
    private DoubleLayerExitListener exitListener;
    private LinearLayout listContainer;
    private RecyclerView oneLayerList;
    private PracticeSizerSingleLayer twoLayerSizer;

    private DoubleLayerCallback sizerCallback;

    private TopicListAdapter topicAdapter;
    private List<Topics> topics;
    private ChildrenSizerDataSource childrenSource;
    /**
     * Index in topics of the parent whose children the right column shows; it stays 0 until a tap
     * or a preselection sets it, and child picks report topics.get(selectedIndex).
     */
    private int selectedIndex;

    /**
     * Read only by setSizerCallback, so changing them afterwards has no effect until that method
     * runs again.
     */
    private String selectedTopicId;
    private String selectedChildId;

    public PracticeSizerDoubleLayer(Context context) {
        super(context);
        initView(context);
    }

    public PracticeSizerDoubleLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PracticeSizerDoubleLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.practice_sizer_double_layer, this);
        findViewById(R.id.view_exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitListener != null) {
                    exitListener.onExit();
                }
                setShownAnimated(false);
            }
        });
        oneLayerList = (RecyclerView) findViewById(R.id.rv_one_layer);
        twoLayerSizer = (PracticeSizerSingleLayer) findViewById(R.id.rv_two_layer);
        listContainer = (LinearLayout) findViewById(R.id.ll_sizer_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        oneLayerList.setLayoutManager(layoutManager);
        oneLayerList.setHasFixedSize(true);
        topicAdapter = new TopicListAdapter(getContext(), new ArrayList<Topics>());
        topicAdapter.setItemClickListener(new TopicListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // setSizerCallback must have run before any tap, because this handler uses
                // sizerCallback and topics without null checks.
                selectedIndex = position;
                for (int i = 0; i < topics.size(); i++) {//刷新状态
                    if (i == position) {
                        topics.get(i).setChecked(true);
                    } else {
                        topics.get(i).setChecked(false);
                    }
                }
                //刷新子列表
                if (position == 0) {
                    // Position 0 skips the child column and goes straight to onTopicSelected; the
                    // right column keeps whatever children it showed before.
                    sizerCallback.onTopicSelected(topics.get(position));
                } else {
                    // The single childrenSource has its list swapped for the tapped topic's
                    // children and is handed to the right column again, which resizes to at most
                    // six rows and redraws; the left adapter is then refreshed to show the new
                    // highlight.
                    childrenSource.setChildren(topics.get(position).getSysTopicChildren());
                    twoLayerSizer.setSizerCallback(childrenSource);
                    topicAdapter.notifyDataSetChanged();
                }
            }
        });
        oneLayerList.setAdapter(topicAdapter);

        childrenSource = new ChildrenSizerDataSource();
        childrenSource.setSelectListener(new ChildrenSizerDataSource.ChildSelectListener() {

            // After a preselection the parent is the matched topic; after a tap it is the tapped
            // one.
            @Override
            public void onSelect(int position) {
                //回传
                sizerCallback.onChildSelected(topics.get(selectedIndex), position);
            }
        });
    }

    public void setSelectedIds(String topicId, String childId) {
        selectedTopicId = topicId;
        selectedChildId = childId;
    }

    public void setExitListener(DoubleLayerExitListener listener) {
        this.exitListener = listener;
    }

    /**
     * 要设置setSelectedIds
     *
     * @param callback
     */
    public void setSizerCallback(DoubleLayerCallback callback) {
        this.sizerCallback = callback;
        //获取所有一级topic,根据传过来的selectedTopicId和selectedChildId设置状态
        topics = callback.getTopics();
        // If selectedTopicId is empty, nothing is preselected and the existing flags stay as they
        // are. Example: when the id matches the topic at index 2, every other topic is unchecked,
        // topic 2 is checked, selectedIndex becomes 2 and its children fill the right column. If
        // nothing matches, all topics are unchecked.
        if (!TextUtils.isEmpty(selectedTopicId)) {
            for (int i = 0; i < topics.size(); i++) {
                if (TextUtils.equals(selectedTopicId, topics.get(i).getSysTopicID())) {
                    topics.get(i).setChecked(true);
                    //对应子项选中
                    if (!TextUtils.isEmpty(selectedChildId)) {
                        // Only the child with the matching id is checked; the other children keep
                        // their current flags.
                        for (TopicChildren temp : topics.get(i).getSysTopicChildren()) {
                            if (TextUtils.equals(selectedChildId, temp.getSysTopicID())) {
                                temp.setChecked(true);
                            }
                        }
                    }
                    selectedIndex = i;
                } else {
                    topics.get(i).setChecked(false);
                }
                //刷新二级列表数据和状态
                if (TextUtils.equals(topics.get(i).getSysTopicID(), selectedTopicId)) {
                    childrenSource.setChildren(topics.get(i).getSysTopicChildren());
                    twoLayerSizer.setSizerCallback(childrenSource);
                    topicAdapter.notifyDataSetChanged();
                }
            }
        }
        // Calls getTopics a second time; that list must be an ArrayList for
        // TopicListAdapter.setTopics.
        topicAdapter.setTopics(callback.getTopics());
        topicAdapter.notifyDataSetChanged();

    }

    /**
     * Showing slides the list container in and makes the panel visible at once. Hiding sets GONE
     * only when the slide-out animation ends, so the animation can be seen.
     */
    public void setShownAnimated(boolean shown) {
        if (shown) {
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.sizer_top_down_in);
            listContainer.startAnimation(animation);
            setVisibility(VISIBLE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.sizer_down_top_out);
            listContainer.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                }
            });
        }
    }

    public interface DoubleLayerExitListener {
        void onExit();
    }

    public interface DoubleLayerCallback {
        /**
         * 选中了一级topic
         *
         * @param topics topic对象
         */
        void onTopicSelected(Topics topics);

        /**
         * 选中了二级 topic
         *
         * @param parentTopic      父topic
         * @param childTopicsIndex 子topic下标
         */
        void onChildSelected(Topics parentTopic, int childTopicsIndex);

        /**
         * 获取所有的topic
         *
         * @return
         */
        List<Topics> getTopics();

    }
}
