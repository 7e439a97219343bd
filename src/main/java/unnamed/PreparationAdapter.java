/*
 * Shows articles as single-title rows and passes a clicked row's view, position and article to an
 * optional listener. Each inflated row gets the adapter as its click handler, and each bind tags
 * the row with its position.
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

public class PreparationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                    implements View.OnClickListener {
    /**
     * Null until setItems runs; getItemCount then returns zero.
     */
    private List<HomeArticlesObject> items;
    private OnPreparationClickListener listener;

    public void setItems(List<HomeArticlesObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preparation, parent, false);
        // A single handler serves every row; the tag tells them apart.
        view.setOnClickListener(this);
        return new PreparationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PreparationViewHolder) {
            PreparationViewHolder ph = (PreparationViewHolder) holder;
            HomeArticlesObject item = items.get(position);
            ph.titleView.setText(item.getArticleTitle());
            // onClick unboxes this Integer to index items, so it is written on each bind to follow
            // recycling.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored.
        if(listener != null) {
            int position = (Integer) v.getTag();
            listener.onPreparationClick(v, position, items.get(position));
        }
    }

    public void setOnPreparationClickListener(OnPreparationClickListener listener) {
        this.listener = listener;
    }

    public class PreparationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public PreparationViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnPreparationClickListener {
        /**
         * Called with the row view, its last bound position, and the article at that position.
         */
        void onPreparationClick(View view, int position, HomeArticlesObject item);
    }
}
