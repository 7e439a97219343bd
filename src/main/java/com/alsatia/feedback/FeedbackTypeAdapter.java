/*
 * Binds feedback type items to rows that show each type's name and whether it is selected. Every
 * row view has the adapter as its click listener. The bound position is stored in the row's tag,
 * and a click reads it back and forwards it to the registered FeedbackTypeItemClickListener.
 */
package com.alsatia.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.feedback.model.FeedbackTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<FeedbackTypeInfo> items = new ArrayList<>();
    private View footerView;
    
    /**
     * Keeps the caller's list rather than a copy, so later changes to its items show after the
     * next notify.
     */
    public void setItems(List<FeedbackTypeInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_type_list_item, parent, false);
        // One listener instance serves every row; the row is identified later through the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return new FeedbackTypeViewHolder(view);
        
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeedbackTypeViewHolder) {
            FeedbackTypeInfo info = items.get(position);
            FeedbackTypeViewHolder typeViewHolder = (FeedbackTypeViewHolder) holder;
            typeViewHolder.titleView.setText(info.getTypeName());
            if (info.isSelected){
                typeViewHolder.titleView.setSelected(true);
            }else{
                typeViewHolder.titleView.setSelected(false);
            }
            // Rebinding refreshes the tag, so a recycled row reports its current position rather
            // than an old one.
            typeViewHolder.itemView.setTag(position);

        }
    }

    @Override
    public int getItemCount() {
        // A null list, which setItems can pass through, counts as zero rows.
        return items != null ? items.size() : 0;
    }

    private FeedbackTypeItemClickListener itemClickListener;
    
    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is registered are dropped.
        if (itemClickListener != null){
            int position = (int) v.getTag();
            itemClickListener.onItemClick(v, position);
        }

    }
    
    public interface FeedbackTypeItemClickListener{
        void onItemClick(View v,int position);
    }
    
    
    public void setOnItemClickListener(FeedbackTypeItemClickListener listener){
        itemClickListener = listener;
    }

    public class FeedbackTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public FeedbackTypeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_tv);
        }
    }
}
