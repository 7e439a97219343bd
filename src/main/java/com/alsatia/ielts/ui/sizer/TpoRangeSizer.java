/*
 * Single-choice data source over TpoRangs entries for SizerItemAdapter. Each row's text is the
 * entry's name, and selectItem checks only the chosen entry, then passes it to the optional
 * TpoRangeListener.
 */
package com.alsatia.ielts.ui.sizer;

import com.alsatia.ielts.model.practice.PracticeListObj;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:tpo范围
 */

public class TpoRangeSizer implements SizerItemAdapter.SizerItemDataSource {
    private List<PracticeListObj.TpoRangs> tpoRangs;
    private TpoRangeListener selectListener;

    public TpoRangeSizer() {
        tpoRangs = new ArrayList<>();
    }

    public void setSelectListener(TpoRangeListener listener) {
        this.selectListener = listener;
    }

    public void setTpoRangs(List<PracticeListObj.TpoRangs> data){
        this.tpoRangs=data;
    }

    @Override
    public String getItemName(int i) {
        return tpoRangs.get(i).getName();
    }

    @Override
    public boolean isItemChecked(int i) {
        return tpoRangs.get(i).isChecked();
    }

    @Override
    public void selectItem(int i) {
        // Clearing every other flag in the same pass keeps at most one entry checked, so
        // SizerItemAdapter highlights a single row after its next bind; for example, choosing 0
        // from four entries leaves entries 1 to 3 unchecked.
        for (int j = 0; j < tpoRangs.size(); j++) {
            if (j == i) {
                tpoRangs.get(j).setChecked(true);
            } else {
                tpoRangs.get(j).setChecked(false);
            }
        }
        if (selectListener != null) {
            selectListener.onTpoRangSelected(tpoRangs.get(i));
        }
    }

    @Override
    public List getItems() {
        return tpoRangs;
    }

    public interface TpoRangeListener {
        void onTpoRangSelected(PracticeListObj.TpoRangs rangs);

    }
}
