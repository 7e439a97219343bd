package com.alsatia.ielts.ui.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Footer that leaves its view as inflated; binding changes nothing.
 */
public class FooterViewHolder extends LoadMoreAdapter.BaseFooterHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder, int position, int count) {

    }
}
