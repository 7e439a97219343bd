/*
 * Lists the results of a word dictation under a summary header. Position 0 is a header row that
 * shows the error and right counts; each later row shows one WordTransDicQuestItemData with its
 * English word, its Chinese translation and a mistake tag when the score is not full. setData
 * replaces the list and both counts at once and redraws. Tapping a row sends that row's item and
 * its image view to the registered OnWordDicItemListener through onProficiencyClick. With a null
 * list the adapter shows nothing, not even the header.
 */
package com.alsatia.specialbreak.special.listening;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.WordTransDicQuestItemData;

import java.util.ArrayList;
import java.util.List;

public class WordDicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants: getItemViewType returns TYPE_TOP only for position 0 and TYPE_ITEM for
     * every other position.
     */
    private static int TYPE_TOP = 0;
    private static int TYPE_ITEM = 1;
    private Context context;
    private List<WordTransDicQuestItemData> items;
    private int errorCount;
    private int rightCount;
    public OnWordDicItemListener listener;

    public WordDicListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_ITEM;
    }

    /**
     * Keeps the caller's list by reference, not a copy; passing null makes getItemCount return 0,
     * so the header also disappears.
     */
    public void setData(List<WordTransDicQuestItemData> items, int errorCount, int rightCount) {
        this.errorCount = errorCount;
        this.rightCount = rightCount;
        this.items = items;
        notifyDataSetChanged();

    }

    public void setListener(OnWordDicItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type decides the layout and the holder class, which onBindViewHolder then tells
        // apart with instanceof.
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.LayoutRes.frame_list_top_view, parent, false);
            holder = new TopViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.LayoutRes.fragment_word_dic_list_item, parent, false);
            holder = new WordDicItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if(h instanceof WordDicItemViewHolder) {
            WordDicItemViewHolder holder = (WordDicItemViewHolder) h;

            // Subtracts one for the header, so position 1 shows items.get(0).
            final WordTransDicQuestItemData item = items.get(position - 1);
            holder.wordView.setText(item.getWordEN());
            holder.translateView.setText(item.getWordCN());
            //mistake
            if (item.getScore() != 100) {
                holder.typeView.setText(holder.typeView.getResources()
                        .getString(AppResources.StringRes.answer_a_mistake));
                holder.typeView.setVisibility(View.VISIBLE);
            } else {
                holder.typeView.setVisibility(View.GONE);
            }
            // A new listener is set on each bind and captures this row's item, so a recycled
            // holder always reports its current item. The listener field is read at click time, so
            // a later setListener call still applies.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProficiencyClick(item, ((WordDicItemViewHolder)h).profiView);
                    }
                }
            });
        }else if (h instanceof TopViewHolder){
            TopViewHolder holder = (TopViewHolder) h;
            // Counts are stored as ints and must be turned into strings, because passing an int to
            // setText would be taken as a resource ID.
            holder.errorView.setText(String.valueOf(errorCount));
            holder.rightView.setText(String.valueOf(rightCount));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when a list is present; for example, 5 items give 6 rows.
        return items != null ? items.size()+1 : 0;
    }

    public interface OnWordDicItemListener {
        void onWordItemClick(WordTransDicQuestItemData data, int pos);
        void onProficiencyClick(WordTransDicQuestItemData data, ImageView profi);
    }

    class TopViewHolder extends RecyclerView.ViewHolder {

        public TextView errorView;
        public TextView rightView;

        public TopViewHolder(View view) {
            super(view);

            errorView = view.findViewById(AppResources.IdRes.fragment_list_top_view_error);
            rightView = view.findViewById(AppResources.IdRes.fragment_list_top_view_right);
        }
    }

    /**
     * Looks up the row's views once so binding only sets their content.
     */
    public class WordDicItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView wordView;
        public TextView typeView;
        public TextView translateView;
        public ImageView profiView;

        public WordDicItemViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.fragment_word_dic_list_item_rl);
            wordView = (TextView) view.findViewById(AppResources.IdRes.fragment_word_dic_list_item_word);
            typeView = (TextView) view.findViewById(AppResources.IdRes.fragment_word_dic_list_item_type);
            translateView = (TextView) view.findViewById(AppResources.IdRes.fragment_word_dic_list_item_translate);
            profiView = view.findViewById(AppResources.IdRes.fragment_word_profi_tv);
        }

        public RelativeLayout getItemLayout() {
            return itemLayout;
        }
    }

}
