/*
 * Shows section topics as headers, each above a nested list of its sections. Each holder creates
 * one SectionItemAdapter, and on every bind attaches it with a fresh vertical LinearLayoutManager
 * and feeds it the topic's sections. A section tap travels from the inner adapter, through an
 * anonymous listener, to the one OnSectionTopicClickListener kept here.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksSectionsData;
import com.alsatia.ielts.model.mocks.MocksSectionsDataItem;

import java.util.ArrayList;
import java.util.List;

public class SectionTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Needed only to build each nested list's layout manager.
     */
    private Context context;
    private List<MocksSectionsData> topics;
    private OnSectionTopicClickListener listener;

    public SectionTopicAdapter(Context context){
        this.context = context;
        this.topics = new ArrayList<>();
    }

    public void setTopics(List<MocksSectionsData> topics){
        // Stored by reference; null is allowed and gives zero rows.
        this.topics = topics;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topic_list, parent, false);

        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof SectionViewHolder){
            MocksSectionsData topic = topics.get(position);
            SectionViewHolder topicViewHolder = (SectionViewHolder)holder;
            topicViewHolder.topicName.setText(topic.getHeaderName());
            // Set on each bind so a recycled holder shows the sections of the topic now bound to
            // it.
            topicViewHolder.sectionRecycler.setAdapter(topicViewHolder.sectionAdapter);
            topicViewHolder.sectionRecycler.setLayoutManager(new LinearLayoutManager(context));
            topicViewHolder.sectionAdapter.setItems(topic.getSections());
            // The outer listener field is looked up at tap time, so one set after binding still
            // works. The reported position is the section's index inside its topic, not this row's
            // position.
            topicViewHolder.sectionAdapter.setOnItemClickListener(new SectionItemAdapter.OnSectionItemClickListener() {
                @Override
                public void onItemClick(View view, int position, MocksSectionsDataItem questionItem) {
                    if (listener != null)
                        listener.onItemClick(position, questionItem);
                }
            });
            topicViewHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return topics !=null ?topics.size():0;
    }

    public void setOnItemClickListener(OnSectionTopicClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }


    public interface OnSectionTopicClickListener{
        void onItemClick(int position, MocksSectionsDataItem item);
    }


    public class SectionViewHolder extends RecyclerView.ViewHolder{
        public TextView topicName;
        public RecyclerView sectionRecycler;

        private SectionItemAdapter sectionAdapter;

        public SectionViewHolder(View itemView) {
            super(itemView);
            topicName = itemView.findViewById(R.id.topic_name);
            sectionRecycler = itemView.findViewById(R.id.recycler_view);
            // One inner adapter per holder, kept across rebinds.
            sectionAdapter = new SectionItemAdapter();
        }
    }

}
