/*
 * Shows a list of question groups in a RecyclerView, one row per group with its name and a status
 * label that is hidden when the group's current status is 0 and shown for any other value. The
 * adapter itself is the click listener for every inflated row. onBindViewHolder stores each row's
 * position in its view tag, and onClick reads that tag back to look up the group and pass the
 * view, position and group to the registered OnGroupClickListener. setGroups replaces the whole
 * list and redraws every row.
 */
package com.alsatia.specialbreak.special.listening;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources.IdRes;
import com.alsatia.specialbreak.AppResources.LayoutRes;
import com.alsatia.specialbreak.moudle.listening.QuestionListModel.Groups;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * Starts as an empty list so getItemCount works before setGroups is called; if setGroups is
     * given null, getItemCount reports zero rows.
     */
    private List<Groups> groups = new ArrayList<>();
    private OnGroupClickListener clickListener;

    public void setGroups(List<Groups> groups) {
        // The caller's list is kept by reference, so later edits to it only appear after another
        // notify call.
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_question_list, parent, false);
        // One listener serves all rows; onClick tells rows apart by the position tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return new GroupViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            Groups group = groups.get(position);
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.nameText.setText(group.getGroupName());
            if ((group.getCurrStatus()) == 0) {
                groupHolder.statusView.setVisibility(View.GONE);
            } else {
                groupHolder.statusView.setVisibility(View.VISIBLE);
            }
            // Re-tagged on every bind because recycled views move between positions; onClick casts
            // this tag back to int.
            groupHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving before a listener is registered are ignored.
        if (clickListener != null) {
            int position = (int) v.getTag();
            clickListener.onGroupClick(v, position, groups.get(position));
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView statusView;

        public GroupViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(IdRes.tv_name);
            statusView = (TextView) itemView.findViewById(IdRes.tv_status);
        }
    }

    public static interface OnGroupClickListener {
        public void onGroupClick(View v, int position, Groups groups);
    }
}
