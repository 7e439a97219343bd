/*
 * Shows articles as rows of date and title and forwards a clicked row's view, position and article
 * to an optional listener. The adapter is the click handler of every row it inflates. Each bind
 * tags the row with its position so the click can be mapped back to an article.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.news.HomeArticlesObject;

import java.util.List;

public class ReadyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                    implements View.OnClickListener {
    /**
     * Null until setItems; getItemCount then reports no rows.
     */
    private List<HomeArticlesObject> items;
    private OnReadyClickListener listener;

    public void setItems(List<HomeArticlesObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_ready, parent, false);
        // One handler for all rows, which are told apart by their position tag.
        view.setOnClickListener(this);
        return new ReadyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ReadyViewHolder) {
            HomeArticlesObject item = items.get(position);
            ReadyViewHolder rh = (ReadyViewHolder) holder;
            rh.dateView.setText(item.getArticleDate());
            rh.titleView.setText(item.getArticleTitle());
            // Stored as an Integer and unboxed in onClick to index items.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // While no listener is set, clicks have no effect.
        if(listener != null) {
            int position = (Integer) v.getTag();
            listener.onReadyClick(v, position, items.get(position));
        }
    }

    public void setOnReadyClickListener(OnReadyClickListener listener) {
        this.listener = listener;
    }

    public class ReadyViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView titleView;

        public ReadyViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView)itemView.findViewById(R.id.tv_time);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnReadyClickListener {
        /**
         * Gets the row view, its last bound position, and that article.
         */
        void onReadyClick(View view, int position, HomeArticlesObject item);
    }
}
