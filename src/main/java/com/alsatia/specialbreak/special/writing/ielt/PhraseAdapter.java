/*
 * Shows a list of phrases, each row holding an English phrase, a Chinese phrase and an example
 * sentence panel that the tip text opens or closes. Open or closed state is kept in expandedState,
 * a map from row position to View.VISIBLE or View.GONE that starts all GONE. bindItem reads that
 * map to restore the panel and arrow icon on reused rows, and the tip's click listener writes to
 * it. Opening a row goes through expandOnly, which closes every other position and rebinds the
 * whole list, so a click opens only one row at a time.
 */
package com.alsatia.specialbreak.special.writing.ielt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.AppResources.IdRes;
import com.alsatia.specialbreak.moudle.writing.ielt.PhraseLitesItemMoudle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PhraseAdapter extends RecyclerView.Adapter<PhraseAdapter.PhraseViewHolder> {
    /**
     * Keyed by adapter position and filled only for the positions that exist at construction.
     * bindItem unboxes the value for each position it binds, so every bound position needs an
     * entry here.
     */
    private LinkedHashMap<Integer, Integer> expandedState = new LinkedHashMap<>();
    private Context context;
    private ArrayList<PhraseLitesItemMoudle> phrases;

    /**
     * The phrase list is kept by reference and not copied. The starting state is seeded from its
     * size at this moment.
     */
    public PhraseAdapter(Context context, ArrayList<PhraseLitesItemMoudle> phrases) {
        this.context = context;
        this.phrases = phrases;
        for (int i = 0; i < this.phrases.size(); i++) {
            expandedState.put(i, View.GONE);
        }
    }

    @Override
    public PhraseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PhraseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public PhraseViewHolder createItemHolder(ViewGroup viewGroup, int type) {
        View itemView = LayoutInflater.from(context).inflate(
                AppResources.LayoutRes.common_phrase_content_item_layout, viewGroup, false);
        return new PhraseViewHolder(itemView);
    }

    /**
     * Fills the three texts, then restores the panel and arrow from expandedState, because a
     * reused holder may still show another row's state. It also attaches a fresh tip listener that
     * reads and updates the state when tapped.
     */
    public void bindItem(final PhraseViewHolder holder, int position){
        holder.phraseView.setText(phrases.get(position).getSysPhraseEN());
        holder.sentenceView.setText(phrases.get(position).getSysSentenceEN());
        holder.phraseCnView.setText(phrases.get(position).getSysPhraseCN());

        // Only View.VISIBLE opens the panel; any other stored value leaves it GONE.
        if (expandedState.get(position) == View.VISIBLE) {
            holder.sentenceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.sentenceLayout.setVisibility(View.GONE);
        }
        Drawable arrow = ContextCompat.getDrawable(context, expandedState.get(position) == View.VISIBLE
                ? AppResources.DrawableRes.example_arrow_up : AppResources.DrawableRes.example_arrow_down);
        // setCompoundDrawables draws using the drawable's own bounds, so without this line the
        // arrow would have zero size.
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        holder.tipView.setCompoundDrawables(null, null, arrow, null);
        holder.tipView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The position is looked up when the tap happens, not when the row was bound, so
                // it still matches the row after items shift.
                if (expandedState.get(holder.getAdapterPosition()) == View.VISIBLE) {
                    Drawable more = ContextCompat.getDrawable(context, AppResources.DrawableRes.example_arrow_down);
                    more.setBounds(0, 0, more.getIntrinsicWidth(), more.getIntrinsicHeight());
                    holder.tipView.setCompoundDrawables(null, null, more, null);
                    hideWithAnimation(holder.sentenceLayout);
                    expandedState.put(holder.getAdapterPosition(), View.GONE);
                } else {
                    Drawable more = ContextCompat.getDrawable(context, AppResources.DrawableRes.example_arrow_up);
                    more.setBounds(0, 0, more.getIntrinsicWidth(), more.getIntrinsicHeight());
                    holder.tipView.setCompoundDrawables(null, null, more, null);
                    // The panel is made visible before its animation starts so the animation plays
                    // on a view that is shown.
                    holder.sentenceLayout.setVisibility(View.VISIBLE);
                    showWithAnimation(holder.sentenceLayout);
                    // expandOnly marks this position VISIBLE and every other position GONE, then
                    // calls notifyDataSetChanged so other open rows rebind collapsed. The put that
                    // follows stores the same value again.
                    expandOnly(holder.getAdapterPosition());
                    expandedState.put(holder.getAdapterPosition(), View.VISIBLE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return phrases.size();
    }

    /**
     * Returns the live map rather than a copy, so changes made by a caller act on this adapter
     * directly.
     */
    public LinkedHashMap<Integer, Integer> getExpandedState() {
        return expandedState;
    }

    /**
     * Replaces the map without rebinding any rows. The new map needs an entry for each position
     * that will be bound.
     */
    public void setExpandedState(LinkedHashMap<Integer, Integer> expandedState) {
        this.expandedState = expandedState;
    }

    /**
     * For three phrases and position 1, the state becomes {0: GONE, 1: VISIBLE, 2: GONE}, and then
     * the whole list is rebound.
     */
    private void expandOnly(int position){
        if(phrases != null){
            for (int i = 0; i < phrases.size(); i++) {
                if (i == position) {
                    expandedState.put(i, View.VISIBLE);
                } else {
                    expandedState.put(i, View.GONE);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Starts a 200 ms ScaleAnimation on the view that scales x from 1 to 0 while y stays at 1,
     * pivoting at the horizontal centre and bottom edge. When it ends, the view is set to VISIBLE.
     */
    private void showWithAnimation(final View view){
        AnimationSet set = new AnimationSet(true);
        set.setRepeatMode(Animation.RESTART);
        set.setRepeatCount(1);
        ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(200);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim){}
            @Override
            public void onAnimationEnd(Animation anim) {
                view.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation anim){}
        }); }
    /**
     * Scales y from 1 to 0 over 200 ms, anchored at the top edge. Visibility changes to GONE only
     * when the animation ends, so the panel stays on screen while it shrinks.
     */
    private void hideWithAnimation(final View view){
        ScaleAnimation animation = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim){}
            @Override
            public void onAnimationEnd(Animation anim) {
                view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation anim){}
        });
    }

    /**
     * Looks up the row's child views once per inflated row so that binding does not search the
     * view tree again.
     */
    public class PhraseViewHolder extends RecyclerView.ViewHolder {
        private TextView phraseView;
        private TextView phraseCnView;
        private TextView tipView;
        private TextView sentenceView;
        private LinearLayout sentenceLayout;

        public PhraseViewHolder(View itemView) {
            super(itemView);
            phraseView = itemView.findViewById(IdRes.phrase_item_phrase);
            phraseCnView = itemView.findViewById(IdRes.phrase_item_phrase_cn);
            tipView = itemView.findViewById(IdRes.phrase_item_sentence_tip);
            sentenceView = itemView.findViewById(IdRes.phrase_item_phrase_sentence);
            sentenceLayout = itemView.findViewById(IdRes.phrase_item_phrase_sentence_lin);
        }
    }
}
