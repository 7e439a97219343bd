/*
 * Lists official entries one title per row in the name text view, and hands a clicked row's view,
 * position and entry to an optional listener; the adapter itself is every row's click handler.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.news.HomeIeltsOfficialsObject;

import java.util.List;

public class OfficialsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                    implements View.OnClickListener {
    /**
     * Null until setItems runs; getItemCount then returns zero.
     */
    private List<HomeIeltsOfficialsObject> items;
    private OnOfficialClickListener listener;

    public void setItems(List<HomeIeltsOfficialsObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_ielts_official, parent, false);
        // Shared handler for all rows; which row was hit comes from the position tag.
        view.setOnClickListener(this);
        return new OfficialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof OfficialViewHolder) {
            OfficialViewHolder oh = (OfficialViewHolder) holder;
            oh.nameView.setText(items.get(position).getArticleTitle());
            // onClick unboxes this Integer to look up the entry.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener, clicks are dropped.
        if(listener != null) {
            int position = (Integer) v.getTag();
            listener.onOfficialClick(v, position, items.get(position));
        }
    }

    public void setOnOfficialClickListener(OnOfficialClickListener listener) {
        this.listener = listener;
    }

    public class OfficialViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public OfficialViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnOfficialClickListener {
        /**
         * Receives the clicked row, its position as of its last bind, and the entry.
         */
        void onOfficialClick(View view, int position, HomeIeltsOfficialsObject item);
    }
}
