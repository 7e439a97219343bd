/*
 * Shows a plain list of words, each row with the English word, its symbol and Chinese meaning, and
 * an audio icon. setWords replaces the list and redraws it. Taps on a row's word area reach this
 * adapter, which reads an Integer tag from the tapped view as the position and passes that word to
 * the OnWordClickListener.
 */
package com.alsatia.specialbreak.special.listening;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.WordListModel;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<WordListModel.Word> words;
    private OnWordClickListener listener;

    public WordListAdapter() {
        this.words = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself; passing null makes getItemCount return 0.
     */
    public void setWords(List<WordListModel.Word> words) {
        this.words = words;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_word_list, parent, false);
        return new WordViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WordViewHolder) {
            WordViewHolder viewHolder = (WordViewHolder) holder;
            WordListModel.Word word = words.get(position);
            // Joins the symbol and the Chinese meaning with one space in a single text view.
            viewHolder.tvSymbol.setText(word.getSymbol() + " " + word.getWordCN());
            viewHolder.tvWord.setText(word.getWordEN());
            // Stores the row's position as an Integer tag on the row view.
            viewHolder.itemView.setTag(position);
            // Rows without an audio URL hide the icon and get no click listener from this bind.
            if (TextUtils.isEmpty(word.getAudioUrl())) {
                viewHolder.ivAudio.setVisibility(View.GONE);
            } else {
                viewHolder.ivAudio.setVisibility(View.VISIBLE);
                viewHolder.wordLayout.setOnClickListener(this);
            }
        }
    }


    public class WordViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivAudio;
        public TextView tvWord;
        public TextView tvSymbol;
        public RelativeLayout wordLayout;

        public WordViewHolder(View itemView) {
            super(itemView);
            tvWord = (TextView) itemView.findViewById(AppResources.IdRes.tv_word);
            tvSymbol = (TextView) itemView.findViewById(AppResources.IdRes.tv_symbol);
            ivAudio = (ImageView) itemView.findViewById(AppResources.IdRes.iv_audio);
            wordLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.tv_word_rela);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return words != null ? words.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position comes from the tapped view's tag and is then used to index words.
            int position = (Integer) v.getTag();
            listener.onWordClick(v, position, words.get(position));
        }
    }

    public void setOnItemClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the tapped view, its position and the word at that position.
     */
    public interface OnWordClickListener {
        void onWordClick(View v, int position, WordListModel.Word word);
    }
}
