/*
 * Lists quest items as rows of a name plus a status label, and reports clicked rows to an
 * OnQuestItemClickListener. Every row shares the adapter as its click handler. Binding stores the
 * position in the row tag, which onClick unboxes to look the item up. PaperListAdapter2 nests one
 * of these per paper row and listens through setOnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.practice.QuestItems;

import java.util.ArrayList;
import java.util.List;

public class QuestItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                    implements View.OnClickListener {
    private Context context;
    private List<QuestItems> items;
    private OnQuestItemClickListener listener;

    public QuestItemAdapter(Context context) {
        this.context = context;
        // Begins empty, so a new adapter shows no rows until setItems; setItems may later pass
        // null, which counts as zero.
        items = new ArrayList<QuestItems>();
    }

    public void setItems(List<QuestItems> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_list_item, parent, false);
        view.setOnClickListener(this);
        return new QuestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof QuestViewHolder) {
            QuestItems item = items.get(position);
            QuestViewHolder qh = (QuestViewHolder)holder;
            qh.nameView.setText(item.getName());
            // The status label is made visible on every bind, whatever the item.
            qh.statusView.setVisibility(View.VISIBLE);
            // Index into items for onClick; refreshed on each bind because holders are recycled.
            qh.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are dropped.
        if(listener != null) {
            int position = (Integer)v.getTag();
            listener.onItemClick(v, position, items.get(position));
        }
    }

    public void setOnItemClickListener(OnQuestItemClickListener listener) {
        this.listener = listener;
    }

    public class QuestViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView statusView;

        public QuestViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.tv_name);
            statusView = (TextView)itemView.findViewById(R.id.tv_status);
        }
    }

    public interface OnQuestItemClickListener {
        void onItemClick(View view, int position, QuestItems item);
    }
}
