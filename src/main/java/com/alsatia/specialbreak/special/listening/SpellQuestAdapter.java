/*
 * Shows spelling quest results as a list with one summary row on top. Position 0 is a header with
 * the right and wrong counts, and each later position shows one WordSpellQuestItemData, shifted by
 * one. The list and both counts arrive together through setQuestions, which replaces the data and
 * redraws every row. Taps on a row are not handled here; they go to the OnQuestionActionListener
 * with the item, and for the audio area also the row's audio icon.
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
import com.alsatia.specialbreak.moudle.listening.WordSpellQuestItemData;

import java.util.ArrayList;
import java.util.List;

public class SpellQuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WordSpellQuestItemData> questions;
    /**
     * Public, and also settable through setOnQuestionActionListener; while it is null, taps on
     * rows do nothing.
     */
    public OnQuestionActionListener listener;
    /**
     * View type ids: getItemViewType returns TYPE_TOP only for position 0, so there is exactly one
     * header row whenever getItemCount is above zero.
     */
    private static int TYPE_TOP = 0;
    private static int TYPE_ITEM = 1;
    /**
     * Counts shown by the header row; they are taken as given by setQuestions and never recomputed
     * from the list.
     */
    private int errorCount;
    private int rightCount;

    public SpellQuestAdapter(Context context) {
        this.context = context;
        questions = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_ITEM;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up on the next
     * bind. Passing null makes getItemCount return 0, which hides the header as well.
     */
    public void setQuestions(List<WordSpellQuestItemData> questions, int rightCount, int errorCount) {
        this.questions = questions;
        this.rightCount = rightCount;
        this.errorCount = errorCount;
        notifyDataSetChanged();
    }

    public void setOnQuestionActionListener(OnQuestionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Header rows and question rows use different layouts and holder classes, and
        // onBindViewHolder tells them apart by holder type.
        if (viewType == TYPE_TOP) {
            View topView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.frame_list_top_view, parent, false);
            holder = new TopViewHolder(topView);
        } else {
            View imageView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.fragment_word_dic_list_item, parent, false);
            holder = new ItemViewHolder(imageView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holderImage = (ItemViewHolder) holder;
            // Subtracts one because row 0 is the header: row 1 shows questions.get(0), and row 3
            // shows questions.get(2).
            final WordSpellQuestItemData item = questions.get(position - 1);
            holderImage.wordText.setText(item.getWordEN());
            holderImage.translateText.setText(item.getWordCN());
            // A score of 0 marks a wrong answer and shows the mistake label. Any other score hides
            // the label, which also clears a label left on a recycled row.
            if (item.getScore() == 0) { //听错
                holderImage.typeText.setText(holderImage.typeText.getResources().getString(AppResources.StringRes.answer_a_mistake));
                holderImage.typeText.setVisibility(View.VISIBLE);
            } else {
                holderImage.typeText.setVisibility(View.GONE);
            }
            holderImage.itemLayout.setOnClickListener(new View.OnClickListener() {   //   第一个大区域
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes this row's audio icon so the listener can animate it while the
                        // word plays.
                        listener.onAudioClick(item, holderImage.audioIcon);
                    }
                }
            });
            holderImage.profiLayout.setOnClickListener(new View.OnClickListener() {   //  最后的专业区域
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reads the position at tap time, so it reflects moves since binding; it
                        // counts the header row, so the index into the question list is one less.
                        listener.onItemClick(item, holder.getAdapterPosition());
                    }
                }
            });
        } else if (holder instanceof TopViewHolder) {
            TopViewHolder holderTop = (TopViewHolder) holder;
            // Both counts are turned into plain numbers for display, e.g. 2 wrong and 5 right show
            // as "2" and "5".
            holderTop.tvError.setText(String.valueOf(errorCount));
            holderTop.tvRight.setText(String.valueOf(rightCount));
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView wordText;
        private TextView translateText;
        private TextView typeText;
        private RelativeLayout profiLayout;
        private ImageView audioIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.fragment_word_dic_list_item_rl);
            wordText = (TextView) itemView.findViewById(AppResources.IdRes.fragment_word_dic_list_item_word);
            typeText = (TextView) itemView.findViewById(AppResources.IdRes.fragment_word_dic_list_item_type);
            translateText = (TextView) itemView.findViewById(AppResources.IdRes.fragment_word_dic_list_item_translate);
            profiLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.fragment_word_dic_list_item_profi_iv);
            audioIcon = (ImageView) itemView.findViewById(AppResources.IdRes.fragment_word_profi_tv);
        }

        public RelativeLayout getItemLayout() {
            return itemLayout;
        }
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        private TextView tvError;
        private TextView tvRight;

        public TopViewHolder(View itemView) {
            super(itemView);
            tvError = (TextView) itemView.findViewById(AppResources.IdRes.fragment_list_top_view_error);
            tvRight = (TextView) itemView.findViewById(AppResources.IdRes.fragment_list_top_view_right);
        }
    }


    @Override
    public int getItemCount() {
        // Adds one row for the header: three questions give a count of 4, and an empty list gives
        // 1, the header alone.
        return questions != null ? questions.size() + 1 : 0;
    }

    /**
     * Implemented by the host that plays audio; both methods get the tapped item rather than its
     * index.
     */
    public interface OnQuestionActionListener {
        void onItemClick(WordSpellQuestItemData itemData, int position);

        void onAudioClick(WordSpellQuestItemData itemData, ImageView audioIcon);
    }
}
