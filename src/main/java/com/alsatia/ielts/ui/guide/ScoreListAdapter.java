/*
 * Shows the score labels from the history_score_list string array as a grid of tappable cells and
 * reports a tap to one listener as its position and label. Selection is tracked by holding the
 * last tapped item view, and that view is cleared on each new tap.
 */
package com.alsatia.ielts.ui.guide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class ScoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private String[] scores;
    private View selectedView;
    public OnScoreSelectListener listener;

    public ScoreListAdapter(Context context) {
        this.context = context;
        scores = context.getResources().getStringArray(R.array.history_score_list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.score_list_item, parent, false);
        // One handler, this adapter, serves every cell.
        view.setOnClickListener(this);
        return new ScoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScoreViewHolder viewHolder = (ScoreViewHolder) holder;
        viewHolder.scoreTv.setText(scores[position]);
        viewHolder.scoreTv.setSelected(false);
        // The position is stored as the view's tag so the shared click handler can tell which
        // label was tapped.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return scores == null ? 0 : scores.length;
    }

    @Override
    public void onClick(View v) {
        // The previous cell is always cleared, but the new one is marked and reported only when a
        // listener is set. The tag unboxes to the position stored in onBindViewHolder.
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = v;
        if (listener != null) {
            int position = (int) v.getTag();
            v.setSelected(true);
            listener.onScoreSelected(v, position, scores[position]);
        }
    }

    class ScoreViewHolder extends RecyclerView.ViewHolder {
        private TextView scoreTv;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            scoreTv = (TextView) itemView.findViewById(R.id.score_item_tv);
        }

    }

    public interface OnScoreSelectListener {
        void onScoreSelected(View view, int position, String score);
    }

    public void setListener(OnScoreSelectListener listener) {
        this.listener = listener;
    }
}
