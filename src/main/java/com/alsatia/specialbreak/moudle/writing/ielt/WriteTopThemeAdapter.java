/*
 * Shows WriteTimeCardAdapterMoudle rows in a RecyclerView, one text cell per row holding the row's
 * theme, and reports taps through an optional KeyedCallback. The list is kept by reference, so the
 * caller must use RecyclerView's notify methods after changing it.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.KeyedCallback;

import java.util.ArrayList;

import unnamed.DensityUtil;

public class WriteTopThemeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<WriteTimeCardAdapterMoudle> mList;
    private KeyedCallback mItemClickCallBack;

    public WriteTopThemeAdapter(Context context, ArrayList<WriteTimeCardAdapterMoudle> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout. viewType is not used, so a row's isHeader flag does
        // not change how it is drawn here.
        View view = LayoutInflater.from(mContext).inflate(AppResources.LayoutRes.write_time_item_content_layout, parent, false);
        return new WriteTopThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((WriteTopThemeViewHolder) holder).mContenTv.setText(mList.get(position).getTopicTheme());
        ((WriteTopThemeViewHolder) holder).mContenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at tap time through getAdapterPosition, rather than
                // captured during binding, so a tap reports the row's current item after rows
                // shift. The null check also runs at tap time, so rows bound before
                // setItemCallBack still report to a callback set later.
                if (mItemClickCallBack != null)
                    mItemClickCallBack.onKeyedValue("", mList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItemCallBack(KeyedCallback callBack) {
        mItemClickCallBack = callBack;
    }

    private class WriteTopThemeViewHolder extends RecyclerView.ViewHolder {
        public TextView mContenTv;

        public WriteTopThemeViewHolder(View itemView) {
            super(itemView);
            mContenTv = (TextView) itemView.findViewById(AppResources.IdRes.qrite_time_item_content);
            // The cast requires the text view's parent in the item layout to be a LinearLayout.
            // The 15dp left and top margins are converted to pixels for the device's density.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContenTv.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dp2px(mContext, 15.0F), DensityUtil.dp2px(mContext, 15.0F), 0, 0);
            mContenTv.setLayoutParams(layoutParams);
        }
    }
}
