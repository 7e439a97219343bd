/*
 * Recycler adapter showing example tags as rows with English text, Chinese text and a pronounce
 * icon. setTags swaps in the list and refreshes every row; each bind reads the item at the row's
 * position and wires a row tap that hands the item and that row's icon to the registered
 * OnTagClickListener. The listener is read only when a tap happens, so it can be set or replaced
 * at any time, and with none set a tap does nothing.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.phonetic.model.response.ExamplesTagItem;

import java.util.ArrayList;
import java.util.List;

public class ExampleTagAdapter extends RecyclerView.Adapter<ExampleTagAdapter.TagViewHolder>{

    private Context context;
    /**
     * Held by reference as given to setTags; if it is null, getItemCount reports zero rows.
     */
    private List<ExamplesTagItem> tags;
    private OnTagClickListener tagClickListener;

    public ExampleTagAdapter(Context context) {
        this.context = context;
        this.tags = new ArrayList<>();
    }

    public void setTags(List<ExamplesTagItem> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int viewType) {
        bindItemViewHolder(holder, viewType);
    }

    public TagViewHolder createItemViewHolder (ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIds.LayoutRes.fragment_word_group_list_item, viewGroup, false);
        return new TagViewHolder(view);
    }

    public void bindItemViewHolder(final TagViewHolder holder, int position) {
        final ExamplesTagItem item = tags.get(position);
        // The English text goes through TextFormatter so its markup is drawn as styled spans; the
        // Chinese text is set plain.
        holder.contentEnText.setText(TextFormatter.buildSpannable(item.getContentEn()));
        holder.contentCnText.setText(item.getContentCn());
        // A fresh listener is attached on every bind, so a recycled row always reports the item it
        // currently shows, not the one it showed before.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(item, holder.pronounceIcon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags != null ? tags.size() : 0;
    }

    public void setOnTagClickListener (OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout root;
        private TextView contentEnText;
        private TextView contentCnText;
        private ImageView pronounceIcon;

        public TagViewHolder(View itemView) {
            super(itemView);
            // Each lookup is cast to the widget type expected in the row layout; a view of another
            // type there would throw ClassCastException when the holder is created.
            root = (RelativeLayout) itemView.findViewById(ResourceIds.IdRes.word_group_list_item_root_rl);
            contentEnText = (TextView) itemView.findViewById(ResourceIds.IdRes.fragment_word_group_list_item_tv);
            contentCnText = (TextView) itemView.findViewById(ResourceIds.IdRes.fragment_word_group_list_item_trans);
            pronounceIcon = (ImageView) itemView.findViewById(ResourceIds.IdRes.fragment_word_group_list_item_iv);
        }

    }

    /**
     * Callback for row taps; receives the tapped item and the ImageView of the same row.
     */
    public interface OnTagClickListener {
        void onTagClick(ExamplesTagItem item, ImageView imageView);
    }
}
