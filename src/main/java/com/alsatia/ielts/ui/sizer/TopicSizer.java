/*
 * Single-choice data source over a flat list of Topics for SizerItemAdapter. Each row's text is
 * the topic name, and selecting a row checks only that topic before handing the Topics object to
 * the optional TopicListener.
 */
package com.alsatia.ielts.ui.sizer;

import com.alsatia.ielts.model.practice.Topics;

import java.util.ArrayList;
import java.util.List;

public class TopicSizer implements SizerItemAdapter.SizerItemDataSource {
    private List<Topics> topics;
    private TopicListener selectListener;

    public TopicSizer() {
        topics = new ArrayList<>();
    }

    public void setSelectListener(TopicListener listener) {
        this.selectListener = listener;
    }

    /**
     * Stores the caller's list itself, so the flags changed by selectItem show up for anyone
     * holding the same Topics objects; a null list makes every later call throw.
     */
    public void setTopics(List<Topics> data){
        this.topics=data;
    }
    @Override
    public String getItemName(int i) {
        return topics.get(i).getSysTopicName();
    }

    @Override
    public boolean isItemChecked(int i) {
        return topics.get(i).isChecked();
    }

    @Override
    public void selectItem(int i) {
        //选中筛选项
        for (int j = 0; j < topics.size(); j++) {
            if (j == i) {
                topics.get(j).setChecked(true);
            } else {
                topics.get(j).setChecked(false);
            }
        }
        if (selectListener != null) {
            selectListener.onTopicSelected(topics.get(i));
        }
    }

    @Override
    public List getItems() {
        return topics;
    }

    public interface TopicListener {
        void onTopicSelected(Topics topic);
    }
}
