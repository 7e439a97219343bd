/*
 * Renders the rows of a single-layer picker from whatever SizerItemDataSource it is given. The
 * items list only decides how many rows exist and which row is last, while the checked state, the
 * label and tap handling all go through the data source. Without a data source, rows are created
 * but left unbound. Tapping a row's name calls selectItem on the source; nothing in this adapter
 * calls notifyDataSetChanged afterwards.
 */
package com.alsatia.ielts.ui.sizer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alsatia.ielts.R;

import java.util.List;

/**
 * 题库筛选的adapter,数据由数据源决定
 */

public class SizerItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List items;
    private SizerItemDataSource dataSource;

    public SizerItemAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setDataSource(SizerItemDataSource dataSource) {
        this.dataSource = dataSource;
        // Takes the item list from the new source at once, so getItemCount and the last-row check
        // use the same list the source indexes.
        setItems(this.dataSource.getItems());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_sizer_single_layer, parent, false);
        RecyclerView.ViewHolder holder = new SizerItemViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SizerItemViewHolder viewholder = ((SizerItemViewHolder) holder);
        if (dataSource != null) {
            //刷新item状态
            if (dataSource.isItemChecked(position)) {
                viewholder.getCheckBox().setChecked(true);
                viewholder.getNameView().setTextColor(context.getResources().getColor(R.color.color_ff8800));
            } else {
                viewholder.getCheckBox().setChecked(false);
                viewholder.getNameView().setTextColor(context.getResources().getColor(R.color.black_color_3));
            }
            viewholder.getNameView().setText(dataSource.getItemName(position));
            //最后一个的分割线去掉
            if (position == items.size() - 1) {
                viewholder.getDivider().setVisibility(View.GONE);
            } else {
                viewholder.getDivider().setVisibility(View.VISIBLE);
            }
            // The position captured at bind time is passed unchanged to selectItem.
            viewholder.getNameView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataSource.selectItem(position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SizerItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private CheckBox checkBox;
        private View dividerView;

        public SizerItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_checkbox);
            dividerView = itemView.findViewById(R.id.view_line);
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public TextView getNameView() {
            return nameView;
        }

        public View getDivider() {
            return dividerView;
        }
    }

    public interface SizerItemDataSource {
        String getItemName(int position);

        boolean isItemChecked(int position);

        void selectItem(int position);

        List getItems();
    }
}
