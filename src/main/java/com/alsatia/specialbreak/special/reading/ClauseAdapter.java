/*
 * Shows each clause of a sentence-analysis guide as one list row: a tip label and the clause's
 * English text. RecyclerView's untyped callbacks pass straight to the typed createHolder and
 * bindHolder, which work only with ClauseViewHolder. The clause list is kept by reference, so the
 * item count follows its current size.
 */
package com.alsatia.specialbreak.special.reading;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisDetaiQuestGuideClauses;

import java.util.ArrayList;

import unnamed.OptionLabels2;

public class ClauseAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<SenAnalysisDetaiQuestGuideClauses> clauses;

    public ClauseAdapter(Context context, ArrayList<SenAnalysisDetaiQuestGuideClauses> clauses){
        this.context = context;
        this.clauses = clauses;
    }

    /**
     * Inflates the row with parent but does not attach it, leaving attachment to RecyclerView.
     */
    public ClauseViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(AppResources.LayoutRes.senanalysis_recy_item, parent,false);
        return new ClauseViewHolder(v);
    }

    public void bindHolder(ClauseViewHolder clauseViewHolder, int position) {
        // The tip is the localized clause string followed by the entry of
        // OptionLabels2.circledNumbers() at the same position, so row 0 takes the first entry. The
        // cast assumes that list holds Strings.
        String tipValue = this.context.getResources().getString(AppResources.StringRes.clause).concat((String) OptionLabels2.circledNumbers().get(position));
        clauseViewHolder.tipText.setText(tipValue);
        clauseViewHolder.sentenceText.setText(clauses.get(position).getSenClauseEN());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns what createHolder builds,
        // which is a ClauseViewHolder.
        bindHolder((ClauseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // There is no null guard, so the list given to the constructor must not be null.
        return clauses.size();
    }

    /**
     * Looks up the two text views once, so binding does not repeat findViewById.
     */
    public class ClauseViewHolder extends RecyclerView.ViewHolder{

        public TextView tipText;
        public TextView sentenceText;

        public ClauseViewHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(AppResources.IdRes.sen_analysis_recy_item_tip);
            sentenceText = (TextView) itemView.findViewById(AppResources.IdRes.sen_analysis_recy_item_sentence);
        }
    }
}
