/*
 * Serves a list of TopicChildren to SizerItemAdapter as single-choice rows. Names and checked
 * flags come straight from the list. Selecting a row rewrites every flag so only that row stays
 * checked, and then the optional listener receives the chosen position.
 */
package com.alsatia.ielts.ui.sizer;

import com.alsatia.ielts.model.practice.TopicChildren;

import java.util.ArrayList;
import java.util.List;

public class ChildrenSizerDataSource implements SizerItemAdapter.SizerItemDataSource {
    private List<TopicChildren> children;
    private ChildSelectListener selectListener;

    public ChildrenSizerDataSource() {
        children = new ArrayList<>();
    }

    public void setSelectListener(ChildSelectListener listener) {
        this.selectListener = listener;
    }

    public void setChildren(List<TopicChildren> data) {
        // Keeps the caller's list itself, so the checked flags set by selectItem land on the
        // caller's TopicChildren objects; a null list makes every later row call throw.
        this.children = data;
    }

    @Override
    public String getItemName(int i) {
        return children.get(i).getSysTopicName();
    }

    @Override
    public boolean isItemChecked(int i) {
        return children.get(i).isChecked();
    }

    @Override
    public void selectItem(int i) {
        for (int j = 0; j < children.size(); j++) {
            if (j == i) {
                children.get(j).setChecked(true);
            } else {
                children.get(j).setChecked(false);
            }
        }
        if (selectListener != null) {
            selectListener.onSelect(i);
        }
    }

    @Override
    public List getItems() {
        return children;
    }

    public interface ChildSelectListener {
        void onSelect(int position);
    }
}
