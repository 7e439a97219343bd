/*
 * Recycler adapter listing words, each row showing a letter, the styled English word, its
 * translation and a pronounce icon. setItems swaps in the list and refreshes all rows; a tap on a
 * row passes its item and that row's icon to the WordClickListener, which is read at tap time so
 * it may be registered at any point, and with none registered taps do nothing.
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

public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordViewHolder>{

    private Context context;
    /**
     * Held by reference from setItems; null gives zero rows.
     */
    private List<ExamplesTagItem> items;
    private WordClickListener wordClickListener;

    public WordListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(List<ExamplesTagItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup viewGroup, int statusType) {
        return createItemViewHolder(viewGroup, statusType);
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public WordViewHolder createItemViewHolder (ViewGroup viewGroup, int statusType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIds.LayoutRes.fragment_word_list_item, viewGroup, false);
        return new WordViewHolder(view);
    }

    /**
     * position indexes into items directly, so it must be below the list size the adapter last
     * reported.
     */
    public void bindItemViewHolder(final WordViewHolder holder, int position) {
        final ExamplesTagItem item = items.get(position);
        holder.letterText.setText(item.getLetter());
        // English text is styled through TextFormatter; translation and letter are set as plain
        // text.
        holder.wordText.setText(TextFormatter.buildSpannable(item.getContentEn()));
        holder.transText.setText(item.getContentCn());
        // Reattached on each bind, capturing the current item and holder, so recycled rows report
        // what they display now.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordClickListener != null) {
                    wordClickListener.onWordClick(item, holder.pronounceIcon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setOnWordClickListener(WordClickListener listener) {
        this.wordClickListener = listener;
    }

    /**
     * Callback for row taps with the tapped item and the row's pronounce icon.
     */
    public interface WordClickListener {
        void onWordClick (ExamplesTagItem item, ImageView iv);
    }

    class WordViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout root;
        private TextView letterText;
        private TextView wordText;
        private TextView transText;
        private ImageView pronounceIcon;

        public WordViewHolder(View itemView) {
            super(itemView);
            // Each lookup is cast to the widget type the word row layout is expected to hold
            // there.
            root = (RelativeLayout) itemView.findViewById(ResourceIds.IdRes.word_list_item_root_rl);
            letterText = (TextView) itemView.findViewById(ResourceIds.IdRes.word_list_item_letter_tv);
            wordText = (TextView) itemView.findViewById(ResourceIds.IdRes.word_list_item_word_tv);
            transText = (TextView) itemView.findViewById(ResourceIds.IdRes.word_list_item_trans_tv);
            pronounceIcon = (ImageView) itemView.findViewById(ResourceIds.IdRes.word_list_item_pronounce_iv);

        }

    }

}
