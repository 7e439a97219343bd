/*
 * Adapts a ChildTopicCallback to the PracticeSizerDoubleLayer.DoubleLayerCallback interface by
 * forwarding each of the three calls, with the same arguments and return value, to the callback
 * given at construction.
 */
package com.alsatia.ielts.ui.sizer;

import com.alsatia.ielts.model.practice.Topics;

import java.util.List;

public class ChildTopicSizer implements PracticeSizerDoubleLayer.DoubleLayerCallback {
    /**
     * Must be non-null, since every forwarded call uses it without a check.
     */
    private ChildTopicCallback callback;

    public ChildTopicSizer(ChildTopicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTopicSelected(Topics topics) {
        callback.onTopicSelected(topics);
    }

    @Override
    public void onChildSelected(Topics parentTopic, int childTopicsIndex) {
        callback.onChildSelected(parentTopic, childTopicsIndex);
    }

    @Override
    public List<Topics> getTopics() {
        return callback.getTopics();
    }

    public interface ChildTopicCallback {
        void onTopicSelected(Topics topics);

        void onChildSelected(Topics parentTopic, int childTopicsIndex);

        List<Topics> getTopics();

    }
}
