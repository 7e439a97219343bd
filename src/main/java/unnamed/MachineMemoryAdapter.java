/*
 * Shows memory entries as rows of date, title and year text, and forwards a clicked row's view,
 * position and entry to an optional listener. Every inflated row uses the adapter as its click
 * handler. Binding tags each row with its position so onClick can find the entry again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.news.MachineMemoriesListObject;

import java.util.List;

public class MachineMemoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                    implements View.OnClickListener {
    /**
     * Null until setItems runs, which getItemCount reports as zero rows.
     */
    private List<MachineMemoriesListObject.MachineMemoriesObject> items;
    private OnMachineMemoryClickListener listener;

    public void setItems(List<MachineMemoriesListObject.MachineMemoriesObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mechine_memories, parent, false);
        // One handler for all rows; the position tag identifies which one was clicked.
        view.setOnClickListener(this);
        return new MachineMemoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MachineMemoryViewHolder) {
            MachineMemoryViewHolder mh = (MachineMemoryViewHolder)holder;
            MachineMemoriesListObject.MachineMemoriesObject item = items.get(position);
            mh.monthView.setText(item.getArticleDate());
            mh.titleView.setText(item.getArticleTitle());
            // The year goes to the tag view and the date to the month view.
            mh.tagView.setText(item.getArticleYear());
            // The Integer tag is read back and unboxed in onClick.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if(listener != null) {
            int position = (Integer)v.getTag();
            listener.onMachineMemoryClick(v, position, items.get(position));
        }
    }

    public void setOnMachineMemoryClickListener(OnMachineMemoryClickListener listener) {
        this.listener = listener;
    }

    public class MachineMemoryViewHolder extends RecyclerView.ViewHolder {
        public TextView monthView;
        public TextView titleView;
        public TextView tagView;

        public MachineMemoryViewHolder(View itemView) {
            super(itemView);
            monthView = (TextView)itemView.findViewById(R.id.tv_month);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            tagView = (TextView)itemView.findViewById(R.id.tv_tag);
        }
    }

    public interface OnMachineMemoryClickListener {
        /**
         * Gets the row view, the position stored at its last bind, and the matching entry.
         */
        void onMachineMemoryClick(View view, int position, MachineMemoriesListObject.MachineMemoriesObject item);
    }
}
