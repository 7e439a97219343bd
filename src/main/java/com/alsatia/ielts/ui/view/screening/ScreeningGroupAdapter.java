/*
 * Adapter for a list of question type groups. Each row shows the group's typeName as a title and
 * an inner RecyclerView of the group's tags. The inner list gets a new FlowLayoutManager and a
 * TagAdapter over the group's own QuestionGroup list on every bind. A tag tap clears selected on
 * every tag in every group and marks the tapped tag. It then reports the tag's group type and name
 * to the listener and refreshes the outer adapter. Inner adapters are rebuilt on that refresh, so
 * at most one tag across all groups shows as selected.
 */
package com.alsatia.ielts.ui.view.screening;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;

import java.util.List;

public class ScreeningGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ScreeningGroups.QuestionTypeGroup> groups;
    private Context context;
    /**
     * Public and also set through setTagClickListener. A null value means taps only change the
     * selection.
     */
    public ScreeningGroupAdapter.OnTagClickListener tagClickListener;
    public ScreeningGroupAdapter(Context context, List<ScreeningGroups.QuestionTypeGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_product_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

        final ScreeningGroups.QuestionTypeGroup group = groups.get(position);

        // A fresh manager on each bind starts the inner list laid out from the top with no scroll
        // offset.
        FlowLayoutManager flm = new FlowLayoutManager();

        groupViewHolder.titleView.setText(group.typeName);
        groupViewHolder.subItemList.setLayoutManager(flm);
        // TagAdapter shares group.groups by reference, so selected flags changed in a click are
        // read on the next bind.
        groupViewHolder.subItemList.setAdapter(new TagAdapter(group.groups, group.getType(), group.getTypeName()));
    }


    public String getGroupTitle(int position) {
        return groups.get(position).typeName;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of failing.
        return groups == null ? 0 : groups.size();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView subItemList;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subItemList = itemView.findViewById(R.id.sub_item);
        }
    }


    /**
     * Inner class, so it reads the outer context and groups and can refresh the outer adapter.
     */
    class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ScreeningGroups.QuestionGroup> tags;
        private String groupType;
        private String groupName;

        public TagAdapter(List<ScreeningGroups.QuestionGroup> tags, String groupType, String groupName) {
            this.tags = tags;
            this.groupType = groupType;
            this.groupName = groupName;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flow_item, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TagViewHolder viewHolder = (TagViewHolder) holder;
            final TextView tagView = viewHolder.tagText;
            final ScreeningGroups.QuestionGroup tag = tags.get(position);
            // Selected tags get the yellow background with white text. Others get the gray
            // background with dark text.
            if (tag.selected) {
                tagView.setBackground(context.getResources().getDrawable(R.drawable.bg_yellow_radius));
                tagView.setTextColor(context.getResources().getColor(R.color.ffffff));
            } else {
                tagView.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_radius));
                tagView.setTextColor(ContextCompat.getColor(context, R.color.color_3A4246));
            }
            tagView.setText(tag.name);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears across the outer adapter's current groups, not only this tag's group,
                    // which makes the selection single across the whole list.
                    for (ScreeningGroups.QuestionTypeGroup group : groups) {
                        for (ScreeningGroups.QuestionGroup tag : group.getGroups()) {
                            tag.selected = false;
                        }
                    }
                    tag.selected = true;
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(v, groupType, groupName, tag);
                    }
                    // Refreshing the outer adapter rebinds every row, which recreates the inner
                    // adapters with the new flags.
                    ScreeningGroupAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The tag list must be non-null.
            return tags.size();
        }

        class TagViewHolder extends RecyclerView.ViewHolder {

            private TextView tagText;

            public TagViewHolder(View itemView) {
                super(itemView);
                tagText = itemView.findViewById(R.id.flow_text);
            }
        }
    }

    /**
     * Only replaces the list. The caller must notify the adapter for rows to change.
     */
    public void setGroups(List<ScreeningGroups.QuestionTypeGroup> groups) {
        this.groups = groups;
    }


    public void setTagClickListener(ScreeningGroupAdapter.OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    /**
     * Receives the tapped view, the group's type code and display name, and the tag itself.
     */
    public interface OnTagClickListener {
        void onTagClick(View v, String groupType, String groupName, ScreeningGroups.QuestionGroup tag);
    }
}
