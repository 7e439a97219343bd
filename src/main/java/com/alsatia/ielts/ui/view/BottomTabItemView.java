/*
 * One tab of the bottom bar: it inflates its layout into itself and shows the text and icon
 * resources of its BottomTabItemData. A click anywhere on the view is forwarded, with the view
 * itself and the text id, to an OnItemClickListener.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.BottomTabItemData;

public class BottomTabItemView extends FrameLayout implements View.OnClickListener {
    private ImageView iconView;
    private TextView nameView;
    /**
     * No-op default, so a click before setOnItemClickListener does nothing instead of failing.
     */
    private OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(BottomTabItemView tab, int textId) {

        }
    };
    private BottomTabItemData data;

    public BottomTabItemView(Context context, BottomTabItemData data) {
        super(context);
        this.data = data;
        // Must run before initViews, whose findViewById calls look up children of this inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.bottom_tab_item, this, true);
        initViews();
        this.setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The bar uses this id to tell tabs apart.
     */
    public int getTextId() {
        return data.getTextId();
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);
        nameView.setText(data.getTextId());
        iconView.setImageResource(data.getDrawableId());
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(BottomTabItemView.this, data.getTextId());
    }

    public interface OnItemClickListener {
        void onItemClick(BottomTabItemView tab, int textId);
    }
}
