/*
 * Lists topic dates grouped by year. Items flagged as headers show a year label, and all other
 * items show a clickable month entry. getItemViewType picks the row layout from each item's
 * isHeader flag. A tap on a month hands the whole item to the KeyedCallback with an empty key.
 */
package com.alsatia.specialbreak.special.writing.ielt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources.IdRes;
import com.alsatia.specialbreak.AppResources.LayoutRes;
import com.alsatia.specialbreak.KeyedCallback;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteTimeCardAdapterMoudle;

import java.util.ArrayList;

public class WriteTimeAdapter extends RecyclerView.Adapter {

    /**
     * The two type values only need to differ from each other; the adapter compares against
     * TYPE_HEADER.
     */
    public static final int TYPE_HEADER = 1001;

    public static final int TYPE_CONTENT = 1002;

    private Context context;
    private ArrayList<WriteTimeCardAdapterMoudle> items;
    private KeyedCallback listener;

    public WriteTimeAdapter(Context context, ArrayList<WriteTimeCardAdapterMoudle> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER){
            View view = LayoutInflater.from(context).inflate(LayoutRes.write_time_item_header_layout, parent, false);
            holder = new HeaderViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(LayoutRes.write_time_item_content_layout, parent, false);
            holder = new ContentViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is read from the holder, which was created for the type getItemViewType
        // returned for this position.
        if (holder.getItemViewType() == TYPE_HEADER){
            WriteTimeAdapter.HeaderViewHolder header = (WriteTimeAdapter.HeaderViewHolder)holder;
            header.headerView.setText(items.get(position).getTopicYear());
        }else {
            WriteTimeAdapter.ContentViewHolder content = (WriteTimeAdapter.ContentViewHolder)holder;
            content.contentView.setText(items.get(position).getMonthText());
            content.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // The item is resolved when the tap happens through getAdapterPosition,
                        // and the empty key carries no meaning for the receiver.
                        listener.onKeyedValue("", items.get(holder.getAdapterPosition()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).isHeader()){
            return TYPE_HEADER;
        }else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Without a listener, month taps do nothing.
     */
    public void setItemListener(KeyedCallback listener){
        this.listener = listener;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public TextView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(IdRes.header_tv);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder{
        public TextView contentView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(IdRes.qrite_time_item_content);
        }
    }
}
