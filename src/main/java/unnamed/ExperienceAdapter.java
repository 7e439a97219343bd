/*
 * Lists articles one title per row, placing the title in the row's time text view, and reports row
 * clicks with position and article to an optional listener.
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

public class ExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                    implements View.OnClickListener {
    /**
     * Null until setItems is called; getItemCount then gives zero.
     */
    private List<HomeArticlesObject> items;
    private OnExperienceClickListener listener;

    public void setItems(List<HomeArticlesObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_experience, parent, false);
        // The adapter handles clicks for every row it inflates.
        view.setOnClickListener(this);
        return new ExperienceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ExperienceViewHolder) {
            ExperienceViewHolder oh = (ExperienceViewHolder) holder;
            // The article title, not a date, goes into timeView.
            oh.timeView.setText(items.get(position).getArticleTitle());
            // onClick unboxes this Integer to find the item, so it is set on every bind.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, a click does nothing.
        if(listener != null) {
            int position = (Integer) v.getTag();
            listener.onExperienceClick(v, position, items.get(position));
        }
    }

    public void setOnExperienceClickListener(OnExperienceClickListener listener) {
        this.listener = listener;
    }

    public class ExperienceViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;

        public ExperienceViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView)itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnExperienceClickListener {
        /**
         * Called with the row view, its adapter position as last bound, and the article.
         */
        void onExperienceClick(View view, int position, HomeArticlesObject item);
    }
}
