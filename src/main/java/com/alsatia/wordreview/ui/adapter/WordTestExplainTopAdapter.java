/*
 * RecyclerView adapter that lists tip entries as rows with two text views, the tip title above its
 * content. It uses the same tip type and setData pattern as the bottom adapter, but inflates a
 * different row layout.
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

public class WordTestExplainTopAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Empty at first, so nothing is drawn until setData supplies tips.
     */
    private List<WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean.TipsContentsBean> tipsContentsBean = new ArrayList<>();

    public WordTestExplainTopAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the caller's list and refreshes every row; passing null empties the view because
     * getItemCount treats null as zero.
     */
    public void setData(List<WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean.TipsContentsBean> tipsContentsBean) {
        this.tipsContentsBean = tipsContentsBean;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.word_review_explain_top_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean.TipsContentsBean tipData = tipsContentsBean.get(position);

        // Title and content come from the same tip, so both fields of a row always belong to one
        // entry.
        viewHolder.title.setText(tipData.getTipsTitle());
        viewHolder.context.setText(tipData.getTipsContent());

    }

    @Override
    public int getItemCount() {
        return tipsContentsBean != null ? tipsContentsBean.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        /**
         * This context is the TextView for the tip's content and is unrelated to the adapter's
         * Context field of the same name.
         */
        private TextView context;

        private ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(AppResources.id.list_item_top_title);
            context = (TextView) itemView.findViewById(AppResources.id.list_item_top_context);
        }
    }

}
