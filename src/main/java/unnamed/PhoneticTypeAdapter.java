/*
 * Top level of a three-level list: each row titles one knowledge type and hosts a vertical
 * RecyclerView whose KnowledgeAdapter shows that type's point groups, each of which in turn lists
 * its points. The phonetic type set here and each row's knowledge type are handed down so the
 * innermost rows can open the detail screen with both.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.phonetic.model.response.ModuleKnowledges;

import java.util.ArrayList;
import java.util.List;

public class PhoneticTypeAdapter extends RecyclerView.Adapter<PhoneticTypeAdapter.TypeViewHolder>{

    private Context context;
    private List<ModuleKnowledges> knowledgeList;
    private String phoneticType;

    public PhoneticTypeAdapter(Context context) {
        this.context = context;
        this.knowledgeList = new ArrayList<>();
    }

    public void setKnowledges(List<ModuleKnowledges> knowledges) {
        this.knowledgeList = knowledges;
        notifyDataSetChanged();
    }


    /**
     * Read only when a row binds and no refresh is triggered, so rows already on screen keep the
     * value they were bound with until they rebind; call it before setKnowledges to have every row
     * use it.
     */
    public void setPhoneticType(String type) {
        phoneticType = type;
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int viewType) {
        bindItemViewHolder(holder, viewType);
    }

    public TypeViewHolder createItemViewHolder (ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIds.LayoutRes.fragment_phonetic_type_list_item, viewGroup, false);
        return new TypeViewHolder(view);
    }

    public void bindItemViewHolder(TypeViewHolder holder, int position) {
        ModuleKnowledges knowledges = knowledgeList.get(position);
        holder.typeTitle.setText(knowledges.getKnowledgeType());
        // A new layout manager and adapter per bind replace whatever a recycled row held before.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The type string serves both as the row title and as the knowledge type passed to the
        // nested adapters.
        KnowledgeAdapter adapter = new KnowledgeAdapter(context, phoneticType, knowledges.getKnowledgeType());
        adapter.setGroups(knowledges.getKnowledgePoints());
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return knowledgeList != null ? knowledgeList.size() : 0;
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        private TextView typeTitle;
        private RecyclerView recyclerView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(ResourceIds.IdRes.phonetic_type_list_item_recycler_view);
            typeTitle = (TextView) itemView.findViewById(ResourceIds.IdRes.phonetic_type_list_item_tv);

        }

    }

}
