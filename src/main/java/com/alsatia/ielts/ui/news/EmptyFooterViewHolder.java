/*
 * Footer holder with an empty bindView, so the footer view always shows as inflated, whatever the
 * footer state.
 */
package com.alsatia.ielts.ui.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyFooterViewHolder extends HeaderFooterAdapter.FooterViewHolder {
    public EmptyFooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int state, int position) {

    }
}
