/*
 * Displays papers, each row holding the paper's name and a nested vertical list of passage items,
 * and turns a click on any passage into an OnQuestClickListener call. Every holder owns one
 * QuestItemAdapter for its whole life. Binding points that adapter at the paper's passages and
 * installs a fresh inner listener that forwards the passage index and item.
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
import com.alsatia.ielts.model.practice.Papers;
import com.alsatia.ielts.model.practice.QuestItems;

import java.util.ArrayList;
import java.util.List;

public class PaperListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Papers> papers;
    private OnQuestClickListener listener;

    public PaperListAdapter2(Context context) {
        this.context = context;
        // Starts empty so getItemCount is 0 before setPapers; a later null from setPapers is also
        // counted as 0.
        papers = new ArrayList<Papers>();
    }

    public void setPapers(List<Papers> papers) {
        this.papers = papers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_list, parent, false);
        TopicViewHolder holder = new TopicViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TopicViewHolder) {
            Papers item = papers.get(position);
            TopicViewHolder myHolder = (TopicViewHolder)holder;
            myHolder.titleView.setText(item.getSysPaperName());
            // The holder's own adapter is reattached and a new LinearLayoutManager is built on
            // every bind.
            myHolder.recyclerView.setAdapter(myHolder.questAdapter);
            myHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            myHolder.questAdapter.setItems(item.getSysReadingPassages());
            // The outer listener is read when the click happens. The clicked view is dropped, and
            // pos is the index within this paper's passages, not the paper's position.
            myHolder.questAdapter.setOnItemClickListener(new QuestItemAdapter.OnQuestItemClickListener() {

                @Override
                public void onItemClick(View view, int pos, QuestItems item) {
                    if(listener != null) {
                        listener.onQuestClick(pos, item);
                    }
                }
            });
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return papers != null ? papers.size() : 0;
    }

    public void setOnQuestClickListener(OnQuestClickListener listener) {
        this.listener = listener;
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView recyclerView;
        private QuestItemAdapter questAdapter;

        public TopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.topic_name);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
            // Created once per holder from the enclosing adapter's context and reused across
            // rebinds.
            questAdapter = new QuestItemAdapter(context);
        }
    }

    public interface OnQuestClickListener {
        void onQuestClick(int position, QuestItems item);
    }
}
