/*
 * RecyclerView adapter that shows a list of plain strings, one per row. The list is given in the
 * constructor and can be replaced later with setData.
 */
package com.alsatia.wordreview.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;

public class WordTestTalkAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> mMeasureResult = new ArrayList<>();



    /**
     * The passed list replaces the empty default even when it is null; getItemCount then reports
     * zero rows instead of failing.
     */
    public WordTestTalkAdapter(Context context, List<String> measureResult) {
        this.mMeasureResult = measureResult;
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws all rows; there is no per-item change notification.
     */
    public void setData(List<String> measureResult) {
        this.mMeasureResult = measureResult;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.word_review_talk_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Each string is shown as is, with no formatting.
        final String tipData = mMeasureResult.get(position);
        viewHolder.title.setText(tipData);
    }

    @Override
    public int getItemCount() {
        return mMeasureResult == null ? 0 : mMeasureResult.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;

        private ViewHolder(View itemView) {
            super(itemView);

            // This id is looked up inside word_review_talk_list_item's own inflated row, so that
            // layout must contain a view with list_item_bottom_title.
            title = (TextView) itemView.findViewById(AppResources.id.list_item_bottom_title);
        }
    }
}
