/*
 * Shows screening categories, one row each, with a title and a nested RecyclerView of tag options
 * laid out by FlowLayoutManager. Each bind gives the row a new FlowLayoutManager and TagAdapter.
 * Tapping a tag makes it the only selected option across all categories and tells the
 * OnItemSelectListener. The whole outer list is then refreshed so every row rebinds with the new
 * highlight.
 */
package com.alsatia.specialbreak.view.screening;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;

import java.util.List;

public class ScreeningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ScreeningData.ScreeningCategory> groups;
    /**
     * Read at click time, so a listener set after binding still receives later taps.
     */
    public OnItemSelectListener listener;
    public ScreeningAdapter(Context context, List<ScreeningData.ScreeningCategory> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.special_product_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        ScreeningData.ScreeningCategory group = groups.get(position);
        // A new manager and adapter on every bind, so a recycled row keeps none of the tag state
        // of the category it showed before.
        FlowLayoutManager manager = new FlowLayoutManager();
        groupViewHolder.titleView.setText(group.typeNameCN);
        groupViewHolder.subList.setLayoutManager(manager);
        // The listener later receives the category type and the display name, since getName
        // returns typeNameCN.
        groupViewHolder.subList.setAdapter(new TagAdapter(group.groups, group.getType(), group.getName()));
    }

    /**
     * position must be valid for the current groups; there is no bounds check.
     */
    public String getGroupTitle(int position) {
        return groups.get(position).typeNameCN;
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    /**
     * Does not notify; callers must call notifyDataSetChanged to show the new list.
     */
    public void setData(List<ScreeningData.ScreeningCategory> groups) {
        this.groups = groups;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView subList;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.IdRes.title);
            subList = itemView.findViewById(AppResources.IdRes.sub_item);
        }
    }

    class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ScreeningData.ScreeningOption> tags;
        private String questionType;
        private String groupName;

        public TagAdapter(List<ScreeningData.ScreeningOption> tags, String questionType, String groupName) {
            this.tags = tags;
            this.questionType = questionType;
            this.groupName = groupName;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.flow_item, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = ((TagViewHolder) holder).tagText;
            final ScreeningData.ScreeningOption tag = tags.get(position);
            // selected chooses between the two background and text color resources.
            if (tag.selected) {
                textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.bg_yellow_radius));
                textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.ffffff));
            } else {
                textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.bg_gray_radius));
                textView.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.color_3A4246));
            }
            textView.setText(tag.name);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing every option in every category keeps at most one option selected in
                    // the whole adapter, not just within its category.
                    for (ScreeningData.ScreeningCategory category : groups) {
                        List<ScreeningData.ScreeningOption> subGroups = category.getOptions();
                        for (ScreeningData.ScreeningOption screeningOption : subGroups) {
                            screeningOption.selected = false;
                        }
                    }
                    // selected is set before the listener runs, so the listener already sees the
                    // new state.
                    tag.selected = true;
                    if (listener != null) {
                        listener.onItemSelected(v, questionType, groupName, tag);
                    }
                    // The outer adapter is notified, not this one, because the cleared options can
                    // belong to other rows.
                    ScreeningAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // tags must be non-null.
            return tags.size();
        }

        class TagViewHolder extends RecyclerView.ViewHolder {

            private TextView tagText;

            public TagViewHolder(View itemView) {
                super(itemView);
                tagText = itemView.findViewById(AppResources.IdRes.flow_text);
            }
        }
    }

    /**
     * Called on each tag tap with the tapped view, the row's category type and name, and the
     * tapped option.
     */
    public interface OnItemSelectListener {
        void onItemSelected(View view, String questionType, String groupName, ScreeningData.ScreeningOption screeningOption);
    }
}
