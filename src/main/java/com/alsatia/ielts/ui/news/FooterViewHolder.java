/*
 * Footer holder whose bindView does nothing, so the footer shows its inflated layout unchanged
 * whatever state or position is passed.
 */
package com.alsatia.ielts.ui.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends HeaderFooterAdapter.FooterViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int state, int position) {

    }
}
