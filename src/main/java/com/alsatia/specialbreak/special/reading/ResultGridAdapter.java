/*
 * Draws a grid of numbered cells, one per answered question, colored by result. A cell is green
 * when its score is nonzero and red when it is zero, and it shows the question index plus one.
 * Tapping a cell passes the question's own index, not the grid position, to the registered
 * listener.
 */
package com.alsatia.specialbreak.special.reading;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.reading.ResultItemData;

import java.util.List;

public class ResultGridAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ResultItemData> results;
    private OnQuestionClickListener questionClickListener;

    public ResultGridAdapter(Context context,List<ResultItemData> results){
        this.results = results;
        this.context = context;
    }

    public ResultGridViewHolder createHolder(ViewGroup parent,int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.fragment_sen_fill_list_item, parent, false);
        return new ResultGridViewHolder(view);
    }

    public void bindHolder(ResultGridViewHolder holder,final int position){
        // Any nonzero score, of either sign, counts as correct for coloring; only exactly 0 gives
        // red.
        if (results.get(position).getScore() != 0) {
            holder.indexText.setBackground(holder.indexText.getResources().getDrawable(AppResources.DrawableRes.round_green_color_selector));
        } else {
            holder.indexText.setBackground(holder.indexText.getResources().getDrawable(AppResources.DrawableRes.round_red_color_selector));
        }
        // The index is zero-based in the data, so questionIdx 0 is shown as "1".
        holder.indexText.setText(String.valueOf(results.get(position).getQuestionIdx() + 1));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if(questionClickListener != null){
                    // The list is read when the tap happens, using the position captured when the
                    // cell was bound.
                    questionClickListener.onQuestionClick(results.get(position).getQuestionIdx());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid, so bindHolder is never reached.
        return results != null ? results.size() : 0;
    }

    public void setOnQuestionClickListener(OnQuestionClickListener listener){
        this.questionClickListener = listener;
    }

    public interface  OnQuestionClickListener{
        public void onQuestionClick(int questionIdx);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ResultGridViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    class ResultGridViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout itemLayout;
        public TextView indexText;

        public ResultGridViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.fragment_sen_fill_list_item_rl);
            indexText = (TextView) itemView.findViewById(AppResources.IdRes.fragment_sen_fill_list_item_index);
        }
    }
}
