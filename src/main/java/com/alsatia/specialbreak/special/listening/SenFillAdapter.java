/*
 * Shows a list of numbered answer cells, optionally headed by one row that shows an error count
 * and a right count. setData replaces the cell data and both counts, then redraws the list. Cell
 * data may mix SenFillInfoItem, PhraseTranItemData and SenFillQuestItemData objects, and each is
 * checked with instanceof at bind time to pick the cell's score background. The header flag shifts
 * every cell position by one, which both the item count and the data lookup must match. Cell
 * clicks are passed on to the registered OnItemClickListener as adapter positions.
 */
package com.alsatia.specialbreak.special.listening;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.PhraseTranItemData;
import com.alsatia.specialbreak.moudle.listening.SenFillInfoItem;
import com.alsatia.specialbreak.moudle.listening.SenFillQuestItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力填空向列表
 */
public class SenFillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Raw list of mixed item types. It is only ever cleared and refilled by setData and never
     * replaced, so it stays non-null.
     */
    private List items = new ArrayList();
    private int errorCount;
    private int rightCount;
    /**
     * When true, adapter position 0 is the header and data index i sits at position i + 1. The
     * one-argument constructor leaves it true.
     */
    private boolean hasTopView = true;
    private static int VIEW_TYPE_TOP = 0;
    private static int VIEW_TYPE_ITEM = 1;

    public SenFillAdapter(Context context) {
        this.context = context;
    }

    public SenFillAdapter(Context context, boolean hasTopView) {
        this.context = context;
        this.hasTopView = hasTopView;
    }

    /**
     * Copies the caller's elements into this adapter's own list, so later adds or removals on the
     * caller's list do not show until setData is called again. The items argument must not be
     * null, or items.size() throws.
     */
    public void setData(List items , int error , int right){
        if(this.items != null){
            this.items.clear();
        }
        for(int i = 0; i < items.size(); i++){
            this.items.add(items.get(i));
        }
        this.errorCount = error;
        this.rightCount = right;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if(hasTopView){
            if(position == 0){
                return VIEW_TYPE_TOP;
            }else{
                return VIEW_TYPE_ITEM;
            }
        }else{
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_TOP) {
            View topView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.frame_list_top_view, parent, false);
            holder = new TopViewHolder(topView);
        } else {
            // The header is inflated with the stored context, while cells use the parent's
            // context.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.fragment_sen_fill_list_item, parent, false);
            holder = new ItemViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TopViewHolder) {
            ((TopViewHolder) holder).errorText.setText(String.valueOf(errorCount));
            ((TopViewHolder) holder).rightText.setText(String.valueOf(rightCount));
        } else {
            if(hasTopView){
                ((ItemViewHolder) holder).indexText.setText(String.valueOf(position));
                if(items.get(position - 1) instanceof SenFillInfoItem){
                    SenFillInfoItem item = (SenFillInfoItem) items.get(position - 1);
                    setScoreBackground(((ItemViewHolder) holder).indexText , item.getScore());
                }else if(items.get(position - 1) instanceof PhraseTranItemData){
                    PhraseTranItemData dataItem = (PhraseTranItemData) items.get(position - 1);
                    setScoreBackground(((ItemViewHolder) holder).indexText , dataItem.getScore());
                }
            }else{
                ((ItemViewHolder) holder).indexText.setText(String.valueOf(position + 1));
                if(items.get(position) instanceof SenFillQuestItemData){
                    setScoreBackground(((ItemViewHolder) holder).indexText , -1);
                }
            }
            ((ItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        if(!hasTopView){
                            itemClickListener.onItemClick(holder.getAdapterPosition());
                        }else{
                            itemClickListener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one row. For example, 5 items give 6 rows with a header and 5 without.
        if(items != null){
            if(hasTopView){
                return items.size() + 1;
            }else{
                return items.size();
            }

        }
        return 0;
    }

    class TopViewHolder extends RecyclerView.ViewHolder {

        public TextView errorText;
        public TextView rightText;
        public LinearLayout listTopLayout;

        public TopViewHolder(View itemView) {
            super(itemView);
            errorText = (TextView) itemView.findViewById(AppResources.IdRes.fragment_list_top_view_error);
            rightText = (TextView) itemView.findViewById(AppResources.IdRes.fragment_list_top_view_right);
            listTopLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.list_top_lin);
        }

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView indexText;
        private RelativeLayout itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.fragment_sen_fill_list_item_rl);
            indexText = (TextView) itemView.findViewById(AppResources.IdRes.fragment_sen_fill_list_item_index);
        }

    }

    /**
     * 设置背景颜色
     */
    private void setScoreBackground(TextView textView ,int value){
        // Maps a score to a drawable: 100 gives green, 0 gives red, and -1 gives
        // round_fda900_color_selector. Any other value leaves the background unchanged.
        if(value == 100){
            textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.round_green_color_selector));
        }else if(value == -1){
            textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.round_fda900_color_selector));
        }else if(value == 0){
            textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.round_red_color_selector));
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
