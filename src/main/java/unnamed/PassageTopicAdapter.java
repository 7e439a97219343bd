/*
 * Shows a list of topics, each as a header over its own nested list of passages. setTopics
 * replaces the outer list, and each bound row hands that topic's passages to the inner
 * QuestionItemAdapter its holder made once. A tap on a passage goes from the inner adapter,
 * through an anonymous listener, to the single OnPassageClickListener set here.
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
import com.alsatia.ielts.model.mocks.MocksPassageDataItem;
import com.alsatia.ielts.model.mocks.MocksPassagesData;

import java.util.ArrayList;
import java.util.List;

public class PassageTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only used to build the layout manager of each nested list.
     */
    private Context context;
    private List<MocksPassagesData> topics;
    private OnPassageClickListener listener;

    public PassageTopicAdapter(Context context){
        this.context = context;
        this.topics = new ArrayList<>();
    }

    public void setTopics(List<MocksPassagesData> topics){
        // The list is kept by reference, not copied; a null list is allowed and counts as zero
        // rows in getItemCount.
        this.topics = topics;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topic_list, parent, false);

        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof TopicViewHolder){
            MocksPassagesData topic = topics.get(position);
            TopicViewHolder topicViewHolder = (TopicViewHolder)holder;
            topicViewHolder.topicName.setText(topic.getHeaderName());

            // The inner adapter and layout manager are set on every bind, so a recycled row that
            // showed another topic now shows this one's passages.
            topicViewHolder.topicRecycler.setAdapter(topicViewHolder.passageAdapter);
            topicViewHolder.topicRecycler.setLayoutManager(new LinearLayoutManager(context));
            topicViewHolder.passageAdapter.setItems(topic.getPassages());
            // The listener field is read when the tap happens, not when the row binds, so a
            // listener set after binding still gets taps. The position passed on is the passage's
            // index within its topic, not the topic's row index.
            topicViewHolder.passageAdapter.setOnItemClickListener(new QuestionItemAdapter.OnQuestionItemClickListener() {
                @Override
                public void onItemClick(View view, int position, MocksPassageDataItem questionItem) {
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

    public void setOnItemClickListener(OnPassageClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }


    public interface OnPassageClickListener{
        void onItemClick(int position, MocksPassageDataItem item);
    }


    public class TopicViewHolder extends RecyclerView.ViewHolder{
        public TextView topicName;
        public RecyclerView topicRecycler;

        private QuestionItemAdapter passageAdapter;

        public TopicViewHolder(View itemView) {
            super(itemView);
            topicName = itemView.findViewById(R.id.topic_name);
            topicRecycler = itemView.findViewById(R.id.recycler_view);
            // Made once per holder and reused for every topic the holder binds.
            passageAdapter = new QuestionItemAdapter();
        }
    }

}
