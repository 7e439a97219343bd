/*
 * Renders a list of dated tracks, each row holding a nested two-column grid of memory entries with
 * a title and a type icon. Binding an outer row sets its date text and attaches a newly built
 * MemoryAdapter for that track's memories. Only the inner grid rows are clickable. The inner
 * adapter handles their clicks and reports them through the outer adapter's listener field, which
 * it can reach because it is a non-static inner class.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.news.HomeExamTracksObject;

import java.util.List;

public class ExamTracksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeExamTracksObject> tracks;
    /**
     * Read at click time by every MemoryAdapter through the enclosing instance, so setting it
     * after binding still takes effect.
     */
    private OnExamMemoryClickListener listener;

    public void setTracks(List<HomeExamTracksObject> tracks) {
        this.tracks = tracks;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_tracks, parent, false);
        return new ExamDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ExamDateViewHolder) {
            ExamDateViewHolder edh = (ExamDateViewHolder)holder;
            HomeExamTracksObject track = tracks.get(position);
            edh.dateView.setText(track.getExamMemoryDate());
            // A fresh inner adapter on each bind replaces whatever the recycled holder's grid
            // showed before.
            MemoryAdapter adapter = new MemoryAdapter();
            adapter.setMemories(track.getExamMemories());
            edh.memoriesView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return tracks != null ? tracks.size() : 0;
    }

    public void setOnExamMemoryClickListener(OnExamMemoryClickListener listener) {
        this.listener = listener;
    }

    public class ExamDateViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        RecyclerView memoriesView;

        public ExamDateViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView)itemView.findViewById(R.id.tv_title_time);
            memoriesView = (RecyclerView)itemView.findViewById(R.id.rv_recyclerview);
            // Set once per holder; span count 2 lays the memories out two per grid row.
            memoriesView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
        }
    }

    public class MemoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private List<HomeExamTracksObject.ExamMemories> memories;

        public void setMemories(List<HomeExamTracksObject.ExamMemories> memories) {
            this.memories = memories;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_tracks_son_parsing, parent, false);
            // The inner adapter, not the outer one, handles clicks on memory rows.
            view.setOnClickListener(this);
            return new MemoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof MemoryViewHolder) {
                MemoryViewHolder mh = (MemoryViewHolder)holder;
                HomeExamTracksObject.ExamMemories item = memories.get(position);
                mh.titleView.setText(item.getExamMemoryTitle());
                // Types 1 to 4 each pick an icon; any other value sets none, so the image view
                // keeps whatever it last showed.
                switch(item.getExamMemoryType()) {
                    case 1:
                        mh.dotView.setImageResource(R.drawable.news_test_summary_icon);
                        break;
                    case 2:
                        mh.dotView.setImageResource(R.drawable.news_test_read_icon);
                        break;
                    case 3:
                        mh.dotView.setImageResource(R.drawable.news_test_hear_icon);
                        break;
                    case 4:
                        mh.dotView.setImageResource(R.drawable.news_test_writ_icon);
                        break;
                }
                // Index within this track's memories, not the outer list; onClick looks it up in
                // the same inner list.
                holder.itemView.setTag(position);
            }
        }

        @Override
        public int getItemCount() {
            return memories != null ? memories.size() : 0;
        }

        @Override
        public void onClick(View v) {
            // Refers to the outer adapter's listener; while it is null, memory clicks are ignored.
            if(listener != null) {
                int position = (Integer)v.getTag();
                listener.onMemoryClick(v, position, memories.get(position));
            }
        }

        public class MemoryViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView dotView;

            public MemoryViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView)itemView.findViewById(R.id.tv_name);
                dotView = (ImageView)itemView.findViewById(R.id.dot);
            }
        }
    }

    /**
     * Receives the clicked grid row, its index inside its own track, and that memory; the track's
     * outer position is not passed.
     */
    public interface OnExamMemoryClickListener {
        void onMemoryClick(View view, int position, HomeExamTracksObject.ExamMemories memory);
    }
}
