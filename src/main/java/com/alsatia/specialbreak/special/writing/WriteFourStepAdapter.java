/*
 * Shows a list of strings as one text row each in a RecyclerView. The constructor supplies the
 * list and a context. onCreateViewHolder inflates a row layout through that context, and
 * onBindViewHolder writes the string at the row's position into the row's TextView.
 */
package com.alsatia.specialbreak.special.writing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;

import java.util.ArrayList;

public class WriteFourStepAdapter extends RecyclerView.Adapter{
    private ArrayList<String> items = new ArrayList<String>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders and always
        // builds an ItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public WriteFourStepAdapter(ArrayList<String> datas, Context context) {
        this.context = context;
        // The caller's list is kept by reference, not copied, and getItemCount reads its size on
        // every call.
        this.items = datas;
    }

    public WriteFourStepAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.write_train_four_step_recy_item, parent, false);
        WriteFourStepAdapter.ItemViewHolder holder = new WriteFourStepAdapter.ItemViewHolder(view);
        return holder;
    }

    public void bindItem(WriteFourStepAdapter.ItemViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(AppResources.IdRes.write_train_four_step_item_tv);
        }
    }
}
