/*
 * Shows choices as a reorderable list and, in result mode, colours each by whether it is right.
 * Callers move or remove items through moveItem and removeItem, and read the current order with
 * getOrderedAnswer.
 */
package com.alsatia.ielts.ui.tpo.listening;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortOptionAdapter extends RecyclerView.Adapter<SortOptionAdapter.SortOptionViewHolder> {

    private List<ChoiceData> options = new ArrayList<>();
    private boolean showRight;
    private Context context;

    public SortOptionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the choices into the adapter's own list without notifying; showRight sets result
     * mode.
     */
    public void setData(List<ChoiceData> choices, boolean showRight){
        options.clear();
        options.addAll(choices);
        this.showRight = showRight;
    }

    @Override
    public SortOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sort_option_item_layout,parent,false);
        return new SortOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SortOptionViewHolder holder, int position) {
        holder.bind(options.get(position));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public void moveItem(int oldPosition,int newPosition){
        // Swaps the two positions in the data only; the caller must notify the view of the move.
        Collections.swap(options,oldPosition,newPosition);
    }

    public void removeItem(int position){
        options.remove(position);
        // Removes the item and notifies, so the rows after position shift up.
        notifyItemRemoved(position);
    }

    /**
     * Joins the tags in their current order; C, A, B gives "CAB".
     */
    public String getOrderedAnswer() {
        StringBuilder stringBuilder = new StringBuilder();
        for (ChoiceData choiceData : options) {
            stringBuilder.append(choiceData.getChoiceTag());
        }
        return stringBuilder.toString();
    }

    public class SortOptionViewHolder extends RecyclerView.ViewHolder{

        TextView optionText;
        ImageView sortIcon;
        View itemView;

        public SortOptionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            optionText = (TextView) itemView.findViewById(R.id.option);
            sortIcon = (ImageView) itemView.findViewById(R.id.sort_icon);
            // showRight is read once per holder, at creation, so changing it later leaves existing
            // holders' icons as they were. Result mode hides the drag icon.
            sortIcon.setVisibility(showRight?View.GONE:View.VISIBLE);
        }

        public void bind(ChoiceData item){
            optionText.setText(item.getChoiceTag() + ")  " + item.getChoiceText());

            // Colours are set only in result mode: the right-option colour or the wrong-option
            // colour. Outside result mode, the text keeps the colour it already has.
            if (showRight){
                if (item.isRightOption()){
                    optionText.setTextColor(context.getResources().getColor(R.color.color_00c185));
                }else{
                    optionText.setTextColor(context.getResources().getColor(R.color.color_ff2400));
                }
            }

        }

        /**
         * While an item is dragged, its icon switches and its divider line is hidden; both revert
         * when moving is false.
         */
        public void setMoving(boolean moving){
            sortIcon.setImageResource(moving?R.drawable.sort_icon_moving:R.drawable.sort_icon);
            itemView.findViewById(R.id.line).setVisibility(moving?View.GONE:View.VISIBLE);
        }
    }
}
