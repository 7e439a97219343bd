/*
 * Turns a list of SingleLinRecyItemMoudle into rows that each show one text, all inflated from a
 * single layout, and reports row taps through a KeyedCallback. A row whose item is a
 * TopicCardPartTwoAdapterMoudle shows that item's content string, and any other row shows its
 * title. The shorter constructors set the optional flags to false, and singleLine makes every row
 * one line long, ellipsized at the end. A tap sends the row's title as the key and its adapter
 * position as the value, which SpeakCardPartOneFragment maps back to a topic.
 */
package com.alsatia.specialbreak.special.speaking.ielt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.KeyedCallback;
import com.alsatia.specialbreak.moudle.SingleLinRecyItemMoudle;
import com.alsatia.specialbreak.moudle.speaking.ielt.TopicCardPartTwoAdapterMoudle;

import java.util.ArrayList;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextItemHolder> {
    private ArrayList<SingleLinRecyItemMoudle> items;
    private Context context;
    /**
     * Fixed for the adapter's whole life, so recycled holders never need their single-line setting
     * undone.
     */
    private boolean singleLine;
    private boolean highlight;
    /**
     * Raw type: it receives the title and an Integer position. While it is null, taps do nothing.
     */
    private KeyedCallback clickListener;

    public TextItemAdapter(Context context, ArrayList<SingleLinRecyItemMoudle> items) {
        this(context, items, false);
    }


    public TextItemAdapter(Context context, ArrayList<SingleLinRecyItemMoudle> items, boolean singleLine) {
        this(context, items, singleLine, false);
    }

    public TextItemAdapter(Context context, ArrayList<SingleLinRecyItemMoudle> items, boolean singleLine, boolean highlight) {
        this.items = items;
        this.context = context;
        this.highlight = highlight;
        this.singleLine = singleLine;
    }

    @Override
    public TextItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextItemHolder holder = createHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TextItemHolder holder, final int position) {
        bindHolder(holder, position);
    }

    public TextItemHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(AppResources.LayoutRes.only_tv_recy_item_layout, parent, false);
        TextItemHolder holder = new TextItemHolder(v);
        return holder;
    }

    public void bindHolder(final TextItemHolder holder, final int position) {
        if (singleLine) {
            holder.textView.setEllipsize(TextUtils.TruncateAt.END);
            holder.textView.setSingleLine(true);
        }
        // Checked for each item, so one list can mix both kinds.
        if(items.get(position) instanceof TopicCardPartTwoAdapterMoudle){
            holder.textView.setText(((TopicCardPartTwoAdapterMoudle) items.get(position)).getContentStr());
        }else {
            holder.textView.setText(items.get(position).getTitle());
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time instead of the bound position, so a row that
                // moved after binding reports its current index, and the same index selects the
                // title.
                if (clickListener != null) clickListener.onKeyedValue(items.get(holder.getAdapterPosition()).getTitle(), holder.getAdapterPosition());
            }
        });

    }

    /**
     * Can be called after setAdapter, as the fragment does, because the listener is read at tap
     * time, not at bind time.
     */
    public void setItemClickListener(KeyedCallback clickListener) {
        this.clickListener = clickListener;
    }

    public class TextItemHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public RelativeLayout container;

        public TextItemHolder(View v) {
            super(v);
            // Both ids must exist in the row layout: container takes the tap and textView shows
            // the text.
            this.textView = (TextView) v.findViewById(AppResources.IdRes.recy_item_tv);
            this.container = (RelativeLayout) v.findViewById(AppResources.IdRes.recy_item_rela);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
