/*
 * Single-choice data source for difficulty rows in SizerItemAdapter. Each row shows a Difficulties
 * entry's name and checked flag, and selectItem leaves only the tapped entry checked, then passes
 * that entry object to the optional DifficultyListener.
 */
package com.alsatia.ielts.ui.sizer;

import com.alsatia.ielts.model.practice.PracticeListObj;

import java.util.ArrayList;
import java.util.List;

public class DifficultySizer implements SizerItemAdapter.SizerItemDataSource {
    private List<PracticeListObj.Difficulties> difficulties;
    private DifficultyListener selectListener;

    public DifficultySizer() {
        difficulties = new ArrayList<>();
    }

    public void setSelectListener(DifficultyListener listener) {
        this.selectListener = listener;
    }

    public void setDifficulties(List<PracticeListObj.Difficulties> data){
        this.difficulties=data;
    }
    @Override
    public String getItemName(int i) {
        return difficulties.get(i).getName();
    }

    @Override
    public boolean isItemChecked(int i) {
        return difficulties.get(i).isChecked();
    }

    @Override
    public void selectItem(int i) {
        // Example: with three entries and i = 1, entries 0 and 2 are unchecked and entry 1 is
        // checked; an i outside the list unchecks all, and then get(i) throws
        // IndexOutOfBoundsException if a listener is set.
        for (int j = 0; j < difficulties.size(); j++) {
            if (j == i) {
                difficulties.get(j).setChecked(true);
            } else {
                difficulties.get(j).setChecked(false);
            }
        }
        if (selectListener != null) {
            selectListener.onDifficultySelected(difficulties.get(i));
        }
    }

    @Override
    public List getItems() {
        return difficulties;
    }

    public interface DifficultyListener {
        void onDifficultySelected(PracticeListObj.Difficulties difficulties);
    }
}
