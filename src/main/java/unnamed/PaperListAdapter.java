/*
 * Lists papers by name in rows whose status view is always hidden, and reports a tapped row to one
 * listener. The adapter handles clicks for every row. Binding stores the position as the row's
 * tag, and onClick reads it back to fetch the paper from the same list.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksPaperDataItem;

import java.util.ArrayList;
import java.util.List;

public class PaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Kept by reference from setPapers. A null list yields zero rows.
     */
    private List<MocksPaperDataItem> papers;
    private OnPaperClickListener listener;

    public PaperListAdapter() {
        papers = new ArrayList<>();
    }

    public void setPapers(List<MocksPaperDataItem> papers) {
        this.papers = papers;
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_list_item, parent, false);
        // One handler is set per created view; the row it belongs to is known only through the tag
        // set at bind time.
        view.setOnClickListener(this);
        PaperViewHolder holder = new PaperViewHolder(view);
        return holder;
    }

    /**
     * 绑定viewholder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaperViewHolder) {
            MocksPaperDataItem paper = papers.get(position);
            PaperViewHolder paperViewHolder = (PaperViewHolder) holder;
            paperViewHolder.paperName.setText(paper.getPaperName());
            // The status view is hidden on every bind, so a recycled row never shows it.
            paperViewHolder.status.setVisibility(View.GONE);
            // A tap on a view rebound at position 3 reports papers.get(3).
            paperViewHolder.itemView.setTag(position);
        }
    }

    /**
     * 得到数据源数量
     */
    @Override
    public int getItemCount() {
        return papers != null ? papers.size() : 0;
    }

    /**
     * item点击事件
     */
    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set.
        if (listener != null) {
            int position = (int) v.getTag();
            listener.onPaperClick(v, position, papers.get(position));
        }
    }

    public void setOnPaperClickListener(OnPaperClickListener listener) {
        this.listener = listener;
    }

    public class PaperViewHolder extends RecyclerView.ViewHolder {
        public TextView status;
        public TextView paperName;

        public PaperViewHolder(View itemView) {
            super(itemView);
            paperName = itemView.findViewById(R.id.tv_name);
            status = itemView.findViewById(R.id.tv_status);
        }
    }

    public interface OnPaperClickListener {
        void onPaperClick(View v, int position, MocksPaperDataItem paper);
    }
}
