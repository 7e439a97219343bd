/*
 * Shows one title row per article, tints rows by position and forwards row clicks to a listener.
 * The adapter is the click handler for every row. Each bind writes the row's position into the
 * view tag, and onClick reads that tag back to fetch the article and pass the view, position and
 * item on.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.news.HomeArticlesObject;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                    implements View.OnClickListener {
    /**
     * Null until setArticles runs; getItemCount then reports zero, so binding never indexes a
     * missing list.
     */
    private List<HomeArticlesObject> articles;
    private OnArticleClickListener listener;
    private Resources resources;

    public ArticleAdapter(Context context) {
        resources = context.getResources();
    }

    public void setArticles(List<HomeArticlesObject> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_answer_radios, parent, false);
        // All rows share this one handler and are told apart only by the position tag.
        view.setOnClickListener(this);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ArticleViewHolder) {
            HomeArticlesObject item = articles.get(position);
            ArticleViewHolder ah = (ArticleViewHolder) holder;
            ah.titleView.setText(item.getArticleTitle());
            // Even rows are gray and odd rows white, except row 0, which gets the rounded-top
            // drawable: rows 0 to 3 come out as drawable, white, gray, white.
            if(position%2 == 0) {
                if(position == 0) {
                    /** 第一项 **/
                    holder.itemView.setBackground(resources.getDrawable(R.drawable.bg_top_circle_corner_gray_10dp));
                }
                else {
                    holder.itemView.setBackgroundResource(R.color.gray_color_f5);
                }
            }
            else {
                holder.itemView.setBackgroundResource(R.color.ffffff);
            }
            // Must be an Integer, since onClick unboxes it to index the list.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return articles != null ? articles.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is registered are dropped.
        if(listener != null) {
            int position = (Integer)v.getTag();
            listener.onArticleClick(v, position, articles.get(position));
        }
    }

    public void setOnArticleClickListener(OnArticleClickListener listener) {
        this.listener = listener;
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnArticleClickListener {
        void onArticleClick(View view, int position, HomeArticlesObject item);
    }
}
