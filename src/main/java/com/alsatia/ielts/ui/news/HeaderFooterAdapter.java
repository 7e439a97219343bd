/*
 * Wraps another RecyclerView adapter and adds an optional header row before its items and an
 * optional footer row after them. Header and footer holders are supplied once from outside and
 * handed back by onCreateViewHolder as they are, while item rows are created and bound by the
 * wrapped adapter with positions shifted past the header. A row is only counted when its holder is
 * set and its show flag is on; the setters turn the flags on and trigger a full refresh. The
 * footer also receives a state value that its holder may use to switch its look.
 */
package com.alsatia.ielts.ui.news;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_HEADER = 3;

    /**
     * Footer states passed to FooterViewHolder.bindView; the adapter only stores the value and
     * leaves its meaning to the holder.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_END = 3;

    private int footerState = STATE_HIDDEN;

    private RecyclerView.Adapter wrappedAdapter;
    private FooterViewHolder footerViewHolder;
    private HeaderViewHolder headerViewHolder;

    private boolean showHeader = false;
    private boolean showFooter = false;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with header, footer and three wrapped items: the count is 5, position 0 is the
        // header, 4 is the footer and 1 to 3 are items.
        if (position == getItemCount() - 1 && showFooter) {
            return TYPE_FOOTER;
        } else if (position == 0 && showHeader) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_FOOTER:
                // The same holder object is returned every time, so each adapter has a single
                // footer view.
                viewHolder = footerViewHolder;
                break;

            case TYPE_HEADER:
                viewHolder = headerViewHolder;
                break;

            default:
                // Only TYPE_ITEM reaches here, so the wrapped adapter always receives view type 1,
                // never its own types.
                viewHolder = wrappedAdapter.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindView(holder, position);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bindView(holder, footerState, position);
        } else {
            // Shift past the header row: position 1 becomes wrapped position 0.
            if (showHeader) {
                wrappedAdapter.onBindViewHolder(holder, position - 1);
            } else {
                wrappedAdapter.onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        int extraCount = 0;
        if (footerViewHolder != null && showFooter) {
            extraCount += 1;
        }
        if (headerViewHolder != null && showHeader) {
            extraCount += 1;
        }
        return extraCount + wrappedAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Footer rows fill the whole grid row; all other rows, header included, take
                    // one span.
                    return getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setFooterState(int state) {
        this.footerState = state;
        notifyDataSetChanged();
    }

    public void setShowHeader(boolean show) {
        this.showHeader = show;
        notifyDataSetChanged();
    }

    public void setShowFooter(boolean show) {
        this.showFooter = show;
        notifyDataSetChanged();
    }

    public void setHeaderViewHolder(HeaderViewHolder headerViewHolder) {
        this.headerViewHolder = headerViewHolder;
        // Passing null keeps showHeader as it was, but getItemCount then stops counting the
        // header.
        if (this.headerViewHolder != null) {
            setShowHeader(true);
        }
    }

    public void setFooterViewHolder(FooterViewHolder footerViewHolder) {
        this.footerViewHolder = footerViewHolder;
        if (this.footerViewHolder != null) {
            setShowFooter(true);
        }
    }

    public static abstract class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindView(RecyclerView.ViewHolder holder, int state, int position);
    }

    public static abstract class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindView(RecyclerView.ViewHolder holder, int position);
    }
}
