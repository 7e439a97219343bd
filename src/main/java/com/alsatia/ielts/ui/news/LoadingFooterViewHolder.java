/*
 * Footer holder that switches between a progress indicator with loading text and an end-of-list
 * layout, following the state the adapter passes to bindView.
 */
package com.alsatia.ielts.ui.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class LoadingFooterViewHolder extends HeaderFooterAdapter.FooterViewHolder {
    ProgressBar progressBar;
    TextView loadingText;
    LinearLayout endLayout;

    public LoadingFooterViewHolder(View itemView) {
        super(itemView);
        // The item view must contain all three ids for bindView to find the views it toggles.
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loading);
        loadingText = (TextView) itemView.findViewById(R.id.tv_loading);
        endLayout = (LinearLayout) itemView.findViewById(R.id.ll_end);
    }


    @Override
    public void bindView(RecyclerView.ViewHolder holder, int state, int position) {
        // STATE_HIDDEN uses INVISIBLE so the footer keeps its height without showing anything,
        // while STATE_END uses GONE to collapse the loading views; any other state leaves
        // visibility as it was.
        switch (state) {
            case HeaderFooterAdapter.STATE_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                endLayout.setVisibility(View.GONE);
                break;

            case HeaderFooterAdapter.STATE_HIDDEN:
                progressBar.setVisibility(View.INVISIBLE);
                loadingText.setVisibility(View.INVISIBLE);
                endLayout.setVisibility(View.GONE);
                break;

            case HeaderFooterAdapter.STATE_END:
                progressBar.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                endLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
