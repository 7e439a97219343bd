/*
 * Middle level of a nested list: each row holds a NestedRecyclerView laid out by FlowLayoutManager
 * and shows one group of knowledge points. Binding builds a new KnowledgePointAdapter for the
 * group and passes it the phonetic type and knowledge type given to this adapter's constructor, so
 * those two values reach every point in every group.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsatia.phonetic.model.response.ModuleKnowledgesListItem;
import com.alsatia.ielts.ui.view.screening.FlowLayoutManager;
import com.alsatia.ielts.ui.view.screening.NestedRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeAdapter extends RecyclerView.Adapter<KnowledgeAdapter.GroupViewHolder> {

    private Context context;
    /**
     * Outer list of groups; each inner list becomes one row, in order, and its items keep their
     * order inside the flow layout.
     */
    private List<List<ModuleKnowledgesListItem>> pointGroups;
    private String knowledgeType;
    private String phoneticType;

    public KnowledgeAdapter(Context context, String phoneticType, String type) {
        this.context = context;
        this.phoneticType = phoneticType;
        this.knowledgeType = type;
        this.pointGroups = new ArrayList<>();
    }

    public void setGroups(List<List<ModuleKnowledgesListItem>> groups) {
        this.pointGroups = groups;
        // The size is read for logging, so groups must not be null here even though getItemCount
        // tolerates a null list.
        LogUtil.info("TAG list.size()" + pointGroups.size());
        notifyDataSetChanged();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int viewType) {
        bindItemViewHolder(holder, viewType);
    }

    public GroupViewHolder createItemViewHolder (ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIds.LayoutRes.fragment_nested_recycler_view, viewGroup, false);
        return new GroupViewHolder(view);
    }

    public void bindItemViewHolder(GroupViewHolder holder, int position) {
        List<ModuleKnowledgesListItem> group = pointGroups.get(position);
        // A new layout manager and inner adapter are made on each bind, so a recycled row drops
        // whatever group it showed before instead of reusing its adapter.
        FlowLayoutManager manager = new FlowLayoutManager();
        holder.groupRecycler.setLayoutManager(manager);
         KnowledgePointAdapter adapter = new KnowledgePointAdapter(context, phoneticType, knowledgeType);
        adapter.setPoints(group);
        holder.groupRecycler.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return pointGroups != null ? pointGroups.size() : 0;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        private NestedRecyclerView groupRecycler;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupRecycler = (NestedRecyclerView) itemView.findViewById(ResourceIds.IdRes.fragment_nested_recycler_view);

        }

    }
}
