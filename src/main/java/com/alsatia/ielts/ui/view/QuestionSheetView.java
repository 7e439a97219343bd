/*
 * Shows a grid of numbered question cells, one per entry of the list given to setData,
 * highlighting currentIndex and disabling cells past maxEnableIndex. SheetAdapter serves the grid
 * and binds each cell through an ItemHolder kept in the cell's tag, which passes clicks on as
 * positions to the listener. setCurrentIndex and setMaxEnableIndex only store values, so refresh
 * or setData must follow before the grid shows them.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionSheetView extends LinearLayout {
    private GridView gridView;

    private int currentIndex;
    private int maxEnableIndex;
    private List<? extends Question> questions = new ArrayList<>();

    private SheetAdapter adapter;
    /**
     * Starts as a no-op so cells can be clicked before any listener is set.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public QuestionSheetView(Context context) {
        super(context);
        initView();
    }

    public QuestionSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionSheetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.question_sheet_layout, this);
        gridView = findViewById(R.id.gridview);
        adapter = new SheetAdapter();
        gridView.setAdapter(adapter);
    }

    /**
     * 外界调用设置数据
     */
    public void setData(List<? extends Question> data) {
        // Keeps the caller's list itself, so changes made to it appear after the next refresh.
        this.questions = data;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public void setMaxEnableIndex(int index) {
        this.maxEnableIndex = index;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private class SheetAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            // New cells get a fresh holder; recycled cells reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.sheet_item, null);
                holder = new ItemHolder(convertView);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            convertView.setTag(holder);
            holder.bind(position);
            return convertView;
        }

    }

    private class ItemHolder {
        TextView indexText;
        View itemView;
        /**
         * Updated on each bind so the click handler reports the position the cell shows now, even
         * after recycling.
         */
        int position;

        ItemHolder(View view) {
            indexText = view.findViewById(R.id.item_index);
            itemView = view.findViewById(R.id.item);
        }

        public void bind(int position) {
            this.position = position;
            // Numbers are one-based, so position 0 is labelled 1.
            indexText.setText(String.valueOf(position + 1));
            // Cells up to and including maxEnableIndex are enabled; with maxEnableIndex 4, the
            // sixth cell onward is disabled.
            itemView.setEnabled(maxEnableIndex >= position);

            if (currentIndex == position) {
                indexText.setBackgroundResource(R.drawable.question_sheet_item_selected_bg);
            } else {
                indexText.setBackgroundResource(R.drawable.question_sheet_item_bg);
            }

            // Each bind replaces the listener, and the position is read when the click happens.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(ItemHolder.this.position);
                }
            });
        }

    }
}
