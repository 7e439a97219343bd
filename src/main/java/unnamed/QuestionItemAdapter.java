/*
 * Lists the passages of one topic, showing each passage name and a status view shown only when the
 * passage status is 1. The adapter is the click listener of every row it inflates, and the row's
 * tag, set to its position on each bind, lets onClick report the tapped item to the
 * OnQuestionItemClickListener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksPassageDataItem;

import java.util.ArrayList;
import java.util.List;

public class QuestionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private OnQuestionItemClickListener listener;
    private List<MocksPassageDataItem> items = new ArrayList<>();


    public void setItems(List<MocksPassageDataItem> items){
        // Kept by reference; a null list shows no rows.
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_list_item, parent, false);
        // One shared listener serves all rows; the position comes from the tag set in
        // onBindViewHolder, not from the holder.
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            MocksPassageDataItem passageItem = items.get(position);
            itemViewHolder.name.setText(passageItem.getPassageName());
            // Status is set both ways so a recycled row does not keep the previous passage's
            // visibility.
            if (passageItem.getStatus() == 1){
                itemViewHolder.status.setVisibility(View.VISIBLE);
            }else{
                itemViewHolder.status.setVisibility(View.GONE);
            }
            // Rewritten on each bind so the tag tracks the row's current position.
            itemViewHolder.itemView.setTag(position);
        }
    }


    @Override
    public int getItemCount() {
        return items !=null ?items.size():0;
    }

    @Override
    public void onClick(View view) {
        // Taps with no listener set are ignored.
        if (listener != null) {
            final int position = (int) view.getTag();
            listener.onItemClick(view, position, items.get(position));
        }
    }

    public void setOnItemClickListener(OnQuestionItemClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }


    public interface OnQuestionItemClickListener{
        void onItemClick(View view, int position, MocksPassageDataItem passage);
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
