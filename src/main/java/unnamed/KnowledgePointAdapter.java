/*
 * Innermost list of the phonetic screens: each row shows one knowledge point's text, and tapping
 * that text opens PhoneticDetailActivity. The phonetic type and knowledge type arrive through the
 * constructor and are the same for every row; only the point id differs per row, so the launched
 * screen receives both the outer categories and the tapped point.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.phonetic.model.response.ModuleKnowledgesListItem;
import com.alsatia.phonetic.view.PhoneticDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class KnowledgePointAdapter extends RecyclerView.Adapter<KnowledgePointAdapter.PointViewHolder> {

    private Context context;
    /**
     * Replaced by setPoints without copying; a null list yields zero rows.
     */
    private List<ModuleKnowledgesListItem> points;
    private String knowledgeType;
    private String phoneticType;

    public KnowledgePointAdapter(Context context, String phoneticType, String type) {
        this.context = context;
        this.phoneticType = phoneticType;
        this.knowledgeType = type;
        this.points = new ArrayList<>();
    }

    public void setPoints(List<ModuleKnowledgesListItem> points) {
        this.points = points;
        notifyDataSetChanged();
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(PointViewHolder holder, int viewType) {
        bindItemViewHolder(holder, viewType);
    }

    public PointViewHolder createItemViewHolder (ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIds.LayoutRes.fragment_phonetic_type_list_sub_item, viewGroup, false);
        return new PointViewHolder(view);
    }

    public void bindItemViewHolder(PointViewHolder holder, int position) {
        final ModuleKnowledgesListItem item = points.get(position);
        holder.pointText.setText(item.getKnowledgePoint());
        // The listener sits on the text view rather than the whole row, so only taps on the text
        // start the detail screen.
        holder.pointText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built at click time from the item captured at bind, so a recycled
                // row always opens the point it currently shows.
                Intent intent = new Intent (context, PhoneticDetailActivity.class);
                // Extras are keyed param1 to param3: phonetic type, knowledge type, then the
                // tapped point's id.
                intent.putExtra("param1", phoneticType);
                intent.putExtra("param2", knowledgeType);
                intent.putExtra("param3", item.knowledgePointID);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return points != null ? points.size() : 0;
    }

    class PointViewHolder extends RecyclerView.ViewHolder {

        private TextView pointText;

        public PointViewHolder(View itemView) {
            super(itemView);
            pointText = (TextView) itemView.findViewById(ResourceIds.IdRes.phonetic_type_list_sub_item_tv);

        }

    }
}
