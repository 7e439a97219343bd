/*
 * Lists the sections of one topic, showing each section name and a status view visible only when
 * the status is 1. The adapter itself handles clicks on each inflated row and turns the position
 * stored in the row's tag into the matching item for the OnSectionItemClickListener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksSectionsDataItem;

import java.util.ArrayList;
import java.util.List;

public class SectionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private OnSectionItemClickListener listener;
    private List<MocksSectionsDataItem> items = new ArrayList<>();


    public void setItems(List<MocksSectionsDataItem> items){
        // Kept by reference; a null list counts as zero rows.
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_list_item, parent, false);
        // All rows share this listener; which row was tapped is known only from its tag.
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            MocksSectionsDataItem sectionItem = items.get(position);
            itemViewHolder.name.setText(sectionItem.getSectionName());
            // Set in both branches so a recycled row never keeps the last section's status.
            if (sectionItem.getStatus() == 1){
                itemViewHolder.status.setVisibility(View.VISIBLE);
            }else{
                itemViewHolder.status.setVisibility(View.GONE);
            }
            // Refreshed on each bind so the tag always matches the row's current position.
            itemViewHolder.itemView.setTag(position);
        }
    }


    @Override
    public int getItemCount() {
        return items !=null ?items.size():0;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The position comes from the tag set in onBindViewHolder; taps with no listener do
            // nothing.
            final int position = (int) view.getTag();
            listener.onItemClick(view, position, items.get(position));
        }
    }

    public void setOnItemClickListener(OnSectionItemClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }


    public interface OnSectionItemClickListener{
        void onItemClick(View view, int position, MocksSectionsDataItem questionItem);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        public TextView status;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.tv_name);
            status = (TextView)itemView.findViewById(R.id.tv_status);
        }
    }


}
