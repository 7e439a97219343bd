/*
 * Shows a list of ChoiceData options, with each row rendering the choice tag followed by a dot and
 * then the choice text, and reports row taps to a single registered listener. The adapter is
 * itself the click handler for every row. onBindViewHolder stores the row position as the item
 * view's tag, and onClick reads that tag back to look up the tapped choice.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.ChoiceData;

import java.util.ArrayList;
import java.util.List;

public class ChoiceDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Holds the caller's list as given, not a copy. It may be set to null, and then getItemCount
     * reports zero rows.
     */
    private List<ChoiceData> choices;
    private ChoiceDialogAdapter.OnChoiceClickListener listener;

    public ChoiceDialogAdapter(Context context) {
        this.context = context;
        choices = new ArrayList<>();
    }

    public void setChoices(List<ChoiceData> choices) {
        this.choices = choices;
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mock_match_choice_dialog_option, parent, false);
        ChoiceDialogAdapter.ChoiceViewHolder holder = new ChoiceDialogAdapter.ChoiceViewHolder(view);
        // The click handler is attached once per created view, not per binding, so the tapped row
        // is identified by the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * 绑定viewholder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChoiceDialogAdapter.ChoiceViewHolder) {
            ChoiceData choiceData = choices.get(position);
            ChoiceDialogAdapter.ChoiceViewHolder choiceViewHolder = (ChoiceDialogAdapter.ChoiceViewHolder) holder;
            // getChoiceTag must be non-null because concat is called on it. A tag of "A" is shown
            // as "A.".
            choiceViewHolder.tvTag.setText(choiceData.getChoiceTag()
                    .concat("."));
            choiceViewHolder.tvOption.setText(choiceData.getChoiceText());
            // onClick uses this stored position. When a recycled view is rebound at position 4,
            // its tag becomes 4 and a tap reports choices.get(4).
            choiceViewHolder.itemView.setTag(position);
        }
    }

    /**
     * 得到数据源数量
     */
    @Override
    public int getItemCount() {
        return choices != null ? choices.size() : 0;
    }

    /**
     * item点击事件
     */
    @Override
    public void onClick(View v) {
        // With no listener registered, taps are ignored and the tag is never read.
        if (listener != null) {
            int position = (int) v.getTag();
            listener.onChoiceClick(v, position, choices.get(position));
        }
    }

    public void setOnChoiceClickListener(ChoiceDialogAdapter.OnChoiceClickListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceClickListener {
        void onChoiceClick(View v, int position, ChoiceData choiceData);
    }

    public class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTag;
        public TextView tvOption;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.choice_tag);
            tvOption = itemView.findViewById(R.id.choice_option);
        }
    }
}
