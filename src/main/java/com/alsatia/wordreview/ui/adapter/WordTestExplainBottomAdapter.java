/*
 * RecyclerView adapter that lists tip entries as single-line rows, showing only each tip's content
 * text. Data arrives through setData after construction; until then the list is empty.
 */
package com.alsatia.wordreview.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.wordreview.model.WordTestUserInfoModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;

public class WordTestExplainBottomAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Starts as an empty list so getItemCount returns 0 before setData is first called.
     */
    private List<WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean.TipsContentsBean> tipsContentsBean = new ArrayList<>();

    public WordTestExplainBottomAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and redraws every row; a null list is accepted and shows
     * as zero rows.
     */
    public void setData(List<WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean.TipsContentsBean> tipsContentsBean) {
        this.tipsContentsBean = tipsContentsBean;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.word_review_explain_bottom_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // position is always below getItemCount, so get cannot go past the end of the list.
        final WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean.TipsContentsBean tipData = tipsContentsBean.get(position);

        // The tip title is not shown here; the top adapter is the one that shows titles.
        viewHolder.title.setText(tipData.getTipsContent());
    }

    @Override
    public int getItemCount() {
        return tipsContentsBean == null ? 0 : tipsContentsBean.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;

        private ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(AppResources.id.list_item_bottom_title);
        }
    }
}
