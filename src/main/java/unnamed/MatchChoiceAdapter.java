/*
 * Lists ChoiceData options as rows showing the option's tag with a trailing dot next to its text,
 * and passes taps on a row to one registered listener. Binding stores each row's position as the
 * item view's tag. The adapter, which is the click handler on every row, reads that tag back to
 * fetch the tapped choice from the same list.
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

public class MatchChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * The list passed to setChoices is kept by reference and may be null, in which case the list
     * shows no rows.
     */
    private List<ChoiceData> choices;
    private OnChoiceClickListener listener;

    public MatchChoiceAdapter(Context context) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mock_match_choice_option, parent, false);
        MatchChoiceAdapter.ChoiceViewHolder holder = new MatchChoiceAdapter.ChoiceViewHolder(view);
        // Registered once when the view is created. Because holders are recycled, the row is
        // identified at click time by its tag, not by anything captured here.
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * 绑定viewholder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchChoiceAdapter.ChoiceViewHolder) {
            ChoiceData choiceData = choices.get(position);
            MatchChoiceAdapter.ChoiceViewHolder choiceViewHolder = (MatchChoiceAdapter.ChoiceViewHolder) holder;
            // getChoiceTag has concat called on it, so it must be non-null. A tag "B" displays as
            // "B.".
            choiceViewHolder.tvTag.setText(choiceData.getChoiceTag()
                    .concat("."));
            choiceViewHolder.tvOption.setText(choiceData.getChoiceText());
            // The tag always matches the latest binding. If a view is reused for position 2, a tap
            // then reports choices.get(2).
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
        // Taps made before a listener is registered are ignored.
        if (listener != null) {
            int position = (int) v.getTag();
            listener.onChoiceClick(v, position, choices.get(position));
        }
    }

    public void setOnChoiceClickListener(MatchChoiceAdapter.OnChoiceClickListener listener) {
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
