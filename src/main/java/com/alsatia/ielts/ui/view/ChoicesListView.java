/*
 * A vertical list of selectable answer options built from ChoiceData, with a cap on how many can
 * be selected at once. setupViews inflates one row per choice and wraps it in a ChoiceItemHolder.
 * A row click flips that ChoiceData's checked flag, updates selectedNum and lastChecked, redraws
 * every row and passes the tag to the OnChoiceClickListener. Selection lives in the ChoiceData
 * objects, and the rows only mirror it through refreshSelection. showResult marks checked options
 * as right or wrong and makes the rows stop responding to taps.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;

import java.util.ArrayList;
import java.util.List;

public class ChoicesListView extends LinearLayout{

    /**
     * Maximum number of selections. At 1, a new click replaces the current choice; above 1, clicks
     * beyond the limit are refused with a toast.
     */
    private int answerOptionNum = 1;
    private List<ChoiceData> choices;
    private List<ChoiceItemHolder> itemHolders = new ArrayList<ChoiceItemHolder>();
    /**
     * Most recently checked item. In single-choice mode it is unchecked when another option is
     * picked.
     */
    private ChoiceData lastChecked;
    private boolean answerShown = false;
    private boolean clickLocked = false;
    /**
     * Count of checked choices, kept up to date by hand rather than recomputed from the data.
     */
    private int selectedNum;

    public ChoicesListView(Context context) {
        super(context);
    }

    public ChoicesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoicesListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private class ChoiceItemHolder{

        View view;
        ImageView resultIcon;
        TextView tagText;
        TextView optionText;
        ChoiceData data;

        public ChoiceItemHolder(View itemView, ChoiceData choiceData){
            this.data = choiceData;
            view = itemView;

            optionText = (TextView)itemView.findViewById(R.id.option);
            tagText = (TextView)itemView.findViewById(R.id.tag);
            optionText.setText(data.getChoiceText());
            tagText.setText(data.getChoiceTag());

            resultIcon = (ImageView)itemView.findViewById(R.id.result_tag);

            refreshState();

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set by setSelectable(false); while locked, clicks change nothing.
                    if (clickLocked){
                        return;
                    }
                    boolean prev = data.isChecked();
                    // Only a new selection at the cap is limited; unchecking is always allowed.
                    if (!prev && selectedNum >= answerOptionNum){
                        if (answerOptionNum > 1){
                            CustomToast.showShort(getContext(), "只能选择"+answerOptionNum+"个选项");
                            return;
                        }else if (lastChecked != null){
                            lastChecked.setChecked(false);
                            selectedNum--;
                        }
                    }

                    data.setChecked(!prev);
                    v.setSelected(!prev);
                    // Unchecking clears lastChecked even when other options are still checked.
                    if (prev){
                        selectedNum--;
                        lastChecked = null;
                    }else{
                        selectedNum++;
                        lastChecked = data;
                    }
                    // Redraws every row from its data, which also clears the old row's highlight
                    // after a single-choice swap.
                    refreshSelection();
                    // The listener receives the option's new checked state.
                    onItemClickListener.onChoiceClick(data.getChoiceTag(), !prev);

                }
            });
        }

        public void refreshState(){
            this.view.setSelected(data.isChecked());
        }

        public void showResult(boolean isRight){
            // The result icon takes the place of the option's tag letter, and the option text is
            // coloured to match.
            resultIcon.setVisibility(VISIBLE);
            tagText.setVisibility(GONE);
            if (isRight){
                resultIcon.setImageResource(R.drawable.answer_result_right);
                resultIcon.setBackgroundResource(R.drawable.choice_tag_right_bg);
                optionText.setTextColor(getResources().getColor(R.color.color_00c185));
            }else{
                resultIcon.setImageResource(R.drawable.answer_result_wrong);
                resultIcon.setBackgroundResource(R.drawable.choice_tag_wrong_bg);
                optionText.setTextColor(getResources().getColor(R.color.color_ff2400));
            }
        }
    }

    public void showResult(boolean showAnswer){
        // Passing false only records the flag; nothing visible changes. Options that were not
        // checked get no marking either way.
        this.answerShown = showAnswer;
        if (answerShown){
            for (final ChoiceItemHolder h : itemHolders){
                // Makes the rows stop responding to taps. setSelectable does not undo this.
                h.view.setClickable(false);
                ChoiceData data = h.data;
                if (data.isChecked()){
                    h.showResult(data.isRightOption());
                }
            }
        }
    }

    public void setAnswerOptionNum(int num){
        this.answerOptionNum = num;
    }

    private OnChoiceClickListener onItemClickListener =
            new OnChoiceClickListener() {
        @Override
        public void onChoiceClick(String tag, boolean selected) {
            // this is a nop
        }
    };

    public abstract interface OnChoiceClickListener{
        public void onChoiceClick(String tag, boolean selected);
    }

    public void setOnItemClickListener(OnChoiceClickListener listener){
        onItemClickListener = listener;
    }

    /**
     * Rows are appended to any existing ones, and selectedNum adds to its current value, so
     * calling this again grows both.
     */
    public void setupViews(List<ChoiceData> data){
        this.choices = data;
        for (ChoiceData item : data){
            // Pre-checked items count toward the limit, and lastChecked ends as the last
            // pre-checked one.
            if ( item.isChecked() ){
                selectedNum++;
                lastChecked = item;
            }
            // Inflated without a root, so addView gives each row this layout's default params.
            View v = inflate(getContext(), R.layout.option_item_layout, null);
            itemHolders.add(new ChoiceItemHolder(v, item));
            addView(v);
        }
    }

    /**
     * Unchecks every choice with a matching tag. lastChecked is left as it is, and the listener is
     * not called.
     */
    public void deselectByTag(String choiceTag){
        for (ChoiceData item : choices){
            if (item.getChoiceTag().equals(choiceTag)){
                if (item.isChecked()){
                    item.setChecked(false);
                    selectedNum--;
                }
            }
        }
        refreshSelection();
    }

    /**
     * Zeroes the count and unchecks everything without notifying the listener; lastChecked keeps
     * its old value.
     */
    public void clearSelection(){
        selectedNum = 0;
        for (ChoiceData item : choices){
            item.setChecked(false);
        }
        refreshSelection();
    }

    public void refreshSelection(){
        for (ChoiceItemHolder h : itemHolders){
            h.refreshState();
        }
    }

    public int getSelectedNum(){
        return selectedNum;
    }

    public void setSelectable(boolean b){
        // Stored inverted, so setSelectable(false) locks clicks and setSelectable(true) unlocks
        // them.
        clickLocked = !b;
    }
}
