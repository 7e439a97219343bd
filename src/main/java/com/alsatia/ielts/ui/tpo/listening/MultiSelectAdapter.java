/*
 * Lists one row per tip, each a single-pick choice list. It records each row's pick and tells a
 * listener whether every row is answered. setData replaces the rows without notifying, so the
 * caller must notify. getUserAnswer2 joins the picks for the owning fragment.
 */
package com.alsatia.ielts.ui.tpo.listening;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.model.ChoiceDataList;
import com.alsatia.ielts.ui.tpo.SizerVisibilityCallback;
import com.alsatia.ielts.ui.view.ChoicesListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class MultiSelectAdapter extends RecyclerView.Adapter<MultiSelectAdapter.MultiSelectViewHolder> {

    private List<ChoiceDataList> items = new ArrayList<>();
    private boolean showResult;
    private Context context;
    private boolean allowEdit;
    private SizerVisibilityCallback answerListener;

    public MultiSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the rows into the adapter's own list; showResult is applied to every row on bind.
     */
    public void setData(List<ChoiceDataList> questionOptions, boolean showResult){
        items.clear();
        items.addAll(questionOptions);
        this.showResult = showResult;
    }

    public void setEditable(boolean allowEdit){
        this.allowEdit = allowEdit;
    }

    public void setAnswerListener(SizerVisibilityCallback answerListener) {
        this.answerListener = answerListener;
    }

    @Override
    public MultiSelectViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_listening_mutiselect_list,parent,false);
        return new MultiSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MultiSelectViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MultiSelectViewHolder extends RecyclerView.ViewHolder{

        TextView tipsText;
        View itemView;
        ChoicesListView choicesListView;

        public MultiSelectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tipsText = (TextView) this.itemView.findViewById(R.id.tips);
            choicesListView = (ChoicesListView) this.itemView.findViewById(R.id.choices_list);
            // Each row accepts one pick.
            choicesListView.setAnswerOptionNum(1);
        }

        public void bind(final int position){

            // The listener captures position, so a row writes its pick into the data for the
            // position it was bound to.
            choicesListView.setOnItemClickListener(new ChoicesListView.OnChoiceClickListener() {
                @Override
                public void onChoiceClick(String string, boolean selected) {
                    items.get(position).setUserAnswer(selected?string:"");
                    if (selected) {
                        items.get(position).setUserAnswer(string);
                        if (answerListener != null){
                            // The answer is complete when the joined picks are as long as the row
                            // count, one character each. Three rows with "A", "C" and none give
                            // "AC", 2 of 3, so false. A deselect always reports false.
                            answerListener.onAnswerStateChanged(getUserAnswer2().length() == items.size());
                        }
                    }else{
                        items.get(position).setUserAnswer("");
                        if (answerListener != null){
                            answerListener.onAnswerStateChanged(false);
                        }
                    }
                }
            });
            tipsText.setText(items.get(position).getTips());
            // All options are unchecked. Then the one whose tag equals the stored pick is checked
            // and marked right or wrong by the row's isRightChoice.
            for (ChoiceData option:items.get(position).getList()){
                option.setChecked(false);
                if (option.getChoiceTag().equals(items.get(position).getUserAnswer())){
                    option.setChecked(true);
                    option.setRightOption(items.get(position).isRightChoice());
                }
            }
            choicesListView.setupViews(items.get(position).getList());
            choicesListView.showResult(showResult);
        }
    }

    /**
     * Joins non-empty picks in row order. Empty rows are skipped rather than padded, so picks A,
     * none, C give "AC".
     */
    public String getUserAnswer2() {
        StringBuilder stringBuilder = new StringBuilder();
        for (ChoiceDataList choiceData : items) {
            if (!StringUtils.isEmpty(choiceData.getUserAnswer())) {
                stringBuilder.append(choiceData.getUserAnswer());
            }
        }
        return stringBuilder.toString();
    }

}
