/*
 * Shows a table of knowledge points in a RecyclerView: row 0 is a header whose cell texts come
 * from string resources, and each later row shows one SenFIllQuestFillKPoint. Both framework
 * callbacks hand off to createItemViewHolder and bindItem, so every row uses one layout and one
 * view type. The row count is the list size plus one, and every data lookup subtracts one to skip
 * the header. setData refills the list the constructor received, then redraws.
 */
package com.alsatia.specialbreak.special.listening;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.SenFIllQuestFillKPoint;

import java.util.ArrayList;

public class SenFillKnowledgePointAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Kept by reference, so setData's clear and add calls also change the list the caller passed
     * in; a null list would fail as soon as getItemCount runs.
     */
    private ArrayList<SenFIllQuestFillKPoint> knowledgePoints;

    public SenFillKnowledgePointAdapter(Context context, ArrayList<SenFIllQuestFillKPoint> knowledgePoints){
        this.context = context;
        this.knowledgePoints = knowledgePoints;
    }


    public KnowledgePointViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.sen_filll_knowledge_point_item, parent, false);
        return new KnowledgePointViewHolder(view);
    }

    /**
     * Position 0 gets the fixed header texts; any other position p reads element p - 1, so
     * position 3 shows the element at index 2.
     */
    public void bindItem(KnowledgePointViewHolder holder, int position){
        if(position == 0){
            holder.segmentTag.setText(context.getText(AppResources.StringRes.segment_tag));
            holder.segmentType.setText(context.getText(AppResources.StringRes.segment_type));
            holder.wordArr.setText(context.getText(AppResources.StringRes.word_arr));
        }else {
            holder.segmentTag.setText(knowledgePoints.get(position - 1).getSegmentTag());
            holder.segmentType.setText(knowledgePoints.get(position - 1).getSegmentType());
            holder.wordArr.setText(knowledgePoints.get(position - 1).getWordArr());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a KnowledgePointViewHolder.
        bindItem((KnowledgePointViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows one row.
        return knowledgePoints.size() + 1;
    }

    public class KnowledgePointViewHolder extends RecyclerView.ViewHolder {

        public TextView segmentTag;
        public TextView segmentType;
        public TextView wordArr;

        public KnowledgePointViewHolder(View itemView) {
            super(itemView);
            segmentType = itemView.findViewById(AppResources.IdRes.sen_fill_knowledge_point_segmenttype);
            wordArr = itemView.findViewById(AppResources.IdRes.sen_fill_knowledge_point_wordarr);
            segmentTag = itemView.findViewById(AppResources.IdRes.sen_fill_knowledge_point_segmenttag);
        }

    }

    public void setData(ArrayList<SenFIllQuestFillKPoint> kPoints){
        // Copies elements into the existing list instead of swapping the reference;
        // notifyDataSetChanged then rebinds every row, including the header.
        knowledgePoints.clear();
        for(SenFIllQuestFillKPoint kPoint : kPoints){
            knowledgePoints.add(kPoint);
        }
        notifyDataSetChanged();
    }

}
