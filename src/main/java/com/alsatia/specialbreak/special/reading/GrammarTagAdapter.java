/*
 * Shows grammar categories as titled rows, each holding a nested flow-laid list of tappable
 * grammar tags. For each GrammarInfo, the outer adapter binds its type as the title and gives the
 * nested RecyclerView a fresh FlowLayoutManager and GrammarDetailAdapter over that info's tag
 * list. The inner adapter is a non-static inner class, so it reads the outer selectable flag,
 * listener and whole grammarInfos list directly. A tap can move the single selection across all
 * groups, reports the tag, then refreshes the outer adapter so every group redraws its highlight.
 */
package com.alsatia.specialbreak.special.reading;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.reading.GrammarTagModel;
import com.alsatia.specialbreak.view.screening.FlowLayoutManager;

import java.util.List;

public class GrammarTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<GrammarTagModel.GrammarInfo> grammarInfos;

    /**
     * While false, taps still reach the listener, but no tag is highlighted and no isSelect flag
     * is changed.
     */
    private boolean selectable = false;

    /**
     * May stay null; the tap handler checks it before calling.
     */
    public OnTagClickListener onTagClickListener;

    public GrammarTagAdapter(Context context, List<GrammarTagModel.GrammarInfo> grammarInfos) {
        this.context = context;
        this.grammarInfos = grammarInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.special_product_item, parent, false);
        return new GrammarTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GrammarTitleViewHolder titleViewHolder = (GrammarTitleViewHolder) holder;
        final GrammarTagModel.GrammarInfo grammarInfo = grammarInfos.get(position);
        // A new layout manager and detail adapter are made on every bind, so a recycled row never
        // keeps another group's tags. The tag list is passed by reference, so isSelect changes
        // made by a tap are seen on the next bind.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        titleViewHolder.titleText.setText(grammarInfo.getGrammarType());
        titleViewHolder.subItemList.setLayoutManager(flowLayoutManager);
        titleViewHolder.subItemList.setAdapter(new GrammarDetailAdapter(grammarInfo.getGrammarDetail(), grammarInfo.getGrammarType()));
    }

    public String getGrammarType(int position) {
        return grammarInfos.get(position).getGrammarType();
    }

    /**
     * A null list is accepted, because getItemCount then reports 0.
     */
    public void setGrammarData(List<GrammarTagModel.GrammarInfo> data) {
        grammarInfos = data;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh, so the new flag shows only when rows are bound again.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an exception.
        return grammarInfos == null ? 0 : grammarInfos.size();
    }

    class GrammarTitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private RecyclerView subItemList;

        public GrammarTitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(AppResources.IdRes.title);
            subItemList = (RecyclerView) itemView.findViewById(AppResources.IdRes.sub_item);
        }
    }

    class GrammarDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<GrammarTagModel.Grammar> grammars;
        private String grammarType;

        public GrammarDetailAdapter(List<GrammarTagModel.Grammar> grammars, String grammarType) {
            this.grammars = grammars;
            this.grammarType = grammarType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.flow_item, parent, false);
            return new FlowTagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView tagText = ((FlowTagViewHolder) holder).tagText;
            final GrammarTagModel.Grammar grammar = grammars.get(position);
            // A tag is highlighted only when its isSelect flag is set and selection is on.
            // Otherwise it gets the gray style, even if isSelect is still true.
            if (grammar.isSelect && selectable) {
                tagText.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.bg_yellow_radius));
                tagText.setTextColor(context.getResources().getColor(AppResources.ColorRes.ffffff));
            } else {
                tagText.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.bg_gray_selector));
                tagText.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.color_3A4246));
            }
            tagText.setText(grammar.getCategoryName());
            tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears isSelect on every tag of every group before setting the tapped one.
                    // After a tap, the tapped tag is the only one selected across the adapter.
                    if (selectable) {
                        for (GrammarTagModel.GrammarInfo grammarInfo : grammarInfos) {
                            List<GrammarTagModel.Grammar> grammarList = grammarInfo.getGrammarDetail();
                            for (GrammarTagModel.Grammar grammar : grammarList) {
                                grammar.isSelect = false;
                            }
                        }
                        grammar.isSelect = true;
                    }
                    // The listener receives this inner adapter's group type, not a position, along
                    // with the tag object itself.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(view, grammarType, grammar);
                    }
                    // Refreshes the outer adapter rather than this inner one, so groups that lost
                    // their selection are rebound too.
                    GrammarTagAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // getGrammarDetail() must not return null, because the size is read without a check.
            return grammars.size();
        }

        class FlowTagViewHolder extends RecyclerView.ViewHolder {

            private TextView tagText;

            public FlowTagViewHolder(View itemView) {
                super(itemView);
                tagText = (TextView) itemView.findViewById(AppResources.IdRes.flow_text);
            }
        }

    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        public void onTagClick(View view, String grammarType, GrammarTagModel.Grammar grammar);
    }
}
