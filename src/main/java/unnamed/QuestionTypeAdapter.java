/*
 * Lists question types by name, reusing the passage list row layout with its status view always
 * hidden. As in the other list adapters, this adapter listens to clicks on every row and maps a
 * click back to its item through the position stored in the row's tag.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksQuestionTypeDataItem;

import java.util.ArrayList;
import java.util.List;

public class QuestionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private OnTypeClickListener listener;
    private List<MocksQuestionTypeDataItem> items = new ArrayList<>();


    public void setItems(List<MocksQuestionTypeDataItem> items){
        // Kept by reference; null counts as zero rows.
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_list_item, parent, false);
        // One listener instance is shared by all rows.
        view.setOnClickListener(this);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof TypeViewHolder){
            TypeViewHolder typeViewHolder = (TypeViewHolder)holder;
            MocksQuestionTypeDataItem topic = items.get(position);
            typeViewHolder.name.setText(topic.getQuestionTypeName());
            // Hidden on every bind, since this list has no status to show.
            typeViewHolder.status.setVisibility(View.GONE);
            // onClick reads this tag; it is rewritten on each bind, so recycled rows report their
            // current position.
            typeViewHolder.itemView.setTag(position);
        }
    }


    @Override
    public int getItemCount() {
        return items !=null ?items.size():0;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Ignored until a listener is set; the item comes from the list that is current at tap
            // time.
            final int position = (int) view.getTag();
            listener.onItemClick(view, position, items.get(position));
        }
    }

    public void setOnItemClickListener(OnTypeClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }


    public interface OnTypeClickListener{
        void onItemClick(View view, int position, MocksQuestionTypeDataItem item);
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        public TextView status;

        public TypeViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.tv_name);
            status = (TextView)itemView.findViewById(R.id.tv_status);
        }
    }


}
