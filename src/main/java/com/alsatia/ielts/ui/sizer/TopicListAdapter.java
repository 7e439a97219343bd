/*
 * Binds the top-level topic column of PracticeSizerDoubleLayer. Each row shows the topic name,
 * coloured by its checked flag, and a tap reports the row position to the ItemClickListener. The
 * adapter reads flags from the Topics objects it holds and keeps no selection of its own, so
 * whoever changes the flags must call notifyDataSetChanged to recolour the rows.
 */
package com.alsatia.ielts.ui.sizer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.practice.Topics;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Topics> topics;
    private ItemClickListener itemClickListener;

    public TopicListAdapter(Context context, ArrayList<Topics> topicses) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.topics = topicses;
    }

    /**
     * The values must really be an ArrayList, because the cast throws ClassCastException for any
     * other List type; the list is held directly.
     */
    public void setTopics(List<Topics> values){
        this.topics= (ArrayList<Topics>) values;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sizer_double_layer, parent, false);
        RecyclerView.ViewHolder holder = new TopicViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TopicViewHolder viewholder = ((TopicViewHolder) holder);
        // Both branches set a colour, so a recycled holder never keeps the previous row's
        // highlight.
        if (topics.get(position).isChecked()) {
            viewholder.getNameView().setTextColor(context.getResources().getColor(R.color.color_ff8800));
        } else {
            viewholder.getNameView().setTextColor(context.getResources().getColor(R.color.black_color_3));
        }
        viewholder.getNameView().setText(topics.get(position).getSysTopicName());
        // A click listener is attached only if one is set at bind time; rows bound earlier stay
        // unclickable until they are bound again.
        if (itemClickListener != null) {
            viewholder.getNameView().setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     itemClickListener.onItemClick(position);
                 }
             });
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public TextView getNameView() {
            return nameView;
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
