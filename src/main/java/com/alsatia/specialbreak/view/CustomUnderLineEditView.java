/*
 * Builds a 20dp by 30dp vertical box holding an edit field and a 2dp underline beneath it. When
 * the field gains focus, the box reports itself to its OnSelectedListener. setSelected recolours
 * the underline and setMode shows or hides it, so selection and mode change independently. The
 * field is exposed through getEditText, and the delete-mode pair pass straight through to it.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alsatia.specialbreak.R;

import unnamed.DensityUtil;

/**
 * One letter box of CustomInputLayout: a single-letter edit box over an underline. The underline
 * is highlighted while the box is selected and hidden once the box only shows a result.
 */
public class CustomUnderLineEditView extends LinearLayout {

    public enum Mode {
        EDITING, VIEWING
    }

    private DeleteAwareEditText editText;
    private View underLine;
    private OnSelectedListener selectedListener;

    public CustomUnderLineEditView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        editText = new DeleteAwareEditText(context);
        editText.setBackground(null);
        editText.setGravity(Gravity.CENTER);
        editText.setPadding(0, 0, 0, 0);
        editText.setSingleLine();
        editText.setTextSize(18);
        editText.setTextColor(getResources().getColor(R.color.black_color_3));
        // Height 0 with weight 1 makes the field take whatever height the underline leaves, so
        // 30dp minus 2dp gives 28dp.
        addView(editText, new LayoutParams(DensityUtil.dpToPx(context, 20), 0, 1));
        underLine = new View(context);
        addView(underLine, new LayoutParams(DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 2)));
        setLayoutParams(new LayoutParams(DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 30)));
        setPadding(DensityUtil.dpToPx(context, 2), 0, DensityUtil.dpToPx(context, 2), 0);
        // Focus on the box selects it.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported; losing it sends nothing, so clearing the
                // previous selection is left to whoever listens.
                if (hasFocus && selectedListener != null) {
                    selectedListener.onViewSelected(CustomUnderLineEditView.this);
                }
            }
        });
        // Starts with a limit of two characters. setFilter replaces the whole filter array, so any
        // other InputFilter set on the field earlier is dropped.
        setFilter(2);
        // Paints the underline in the unselected grey from the start.
        setSelected(false);
    }

    public DeleteAwareEditText getEditText() {
        return editText;
    }

    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setDeleteMode(boolean deleteMode) {
        editText.setDeleteMode(deleteMode);
    }

    public boolean getDeleteMode() {
        return editText.getDeleteMode();
    }

    /**
     * Longest text the box takes.
     */
    public void setFilter(int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setMode(Mode mode) {
        // INVISIBLE rather than GONE keeps the underline's 2dp, so the box keeps the same height
        // in both modes.
        underLine.setVisibility(mode == Mode.VIEWING ? INVISIBLE : VISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // setSelected is overridable and may run before the constructor has created the underline.
        // The null check skips recolouring then, and the constructor's own call sets the colour
        // afterwards.
        if (underLine != null) {
            underLine.setBackgroundColor(getResources().getColor(selected ? R.color.color_FDA900 : R.color.gray_color_c));
        }
    }

    public interface OnSelectedListener {
        void onViewSelected(CustomUnderLineEditView selected);
    }
}
