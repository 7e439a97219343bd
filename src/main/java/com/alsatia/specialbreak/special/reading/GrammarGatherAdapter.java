/*
 * Adapter listing grammar sets as rows with a title and an action label. The title is "第 n 套",
 * taken from the zero-based set index plus one. The label and its styling depend on whether the
 * set's status is 0. Each row view records its bound position in its tag. One shared click handler
 * reads that tag back and hands the listener the view, the position and the matching item.
 */
package com.alsatia.specialbreak.special.reading;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.reading.GrammarGatherModel;

import java.util.ArrayList;
import java.util.List;

public class GrammarGatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Replaced as a whole by setItems. A null list is shown as empty.
     */
    private List<GrammarGatherModel.CollectionInfo> items = new ArrayList<>();
    public OnItemClickListener listener;
    private Context context;

    public GrammarGatherAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.grmmar_gather_item, parent, false);
        // The adapter itself handles every row's click, so the position must come from the view
        // tag.
        view.setOnClickListener(this);
        return new GatherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GatherViewHolder gatherViewHolder = (GatherViewHolder) holder;
        GrammarGatherModel.CollectionInfo data = items.get(position);
        // Index 0 shows "第 1 套".
        gatherViewHolder.titleView.setText("第 " + (data.getPlanCollectionIdx() + 1) + " 套");
        // Status 0 gets the start style; any other status gets the completed style.
        if (data.getCurrStatus() == 0) {
            gatherViewHolder.actionView.setText("开始练习");
            gatherViewHolder.actionView.setTextColor(context.getResources().getColor(AppResources.ColorRes.ffffff));
            gatherViewHolder.actionView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.bg_yellow_radius));
        } else {
            gatherViewHolder.actionView.setText("已完成");
            gatherViewHolder.actionView.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_fda900));
            gatherViewHolder.actionView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.bg_yellow_stroke_white_radius));
        }
        // Rewritten on every bind, so a recycled view always reports its current position.
        gatherViewHolder.itemView.setTag(position);
    }

    public void setItems(List<GrammarGatherModel.CollectionInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener is set.
        if (listener != null) {
            int pos = (int) view.getTag();
            listener.onItemClick(view, pos, items.get(pos));
        }
    }

    /**
     * Holds the title view and the action-label view of one row.
     */
    class GatherViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView actionView;

        public GatherViewHolder(View view) {
            super(view);
            titleView = view.findViewById(AppResources.IdRes.tv_name);
            actionView = view.findViewById(AppResources.IdRes.btn_start);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked row view, its position and the data item at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos, GrammarGatherModel.CollectionInfo data);
    }
}
