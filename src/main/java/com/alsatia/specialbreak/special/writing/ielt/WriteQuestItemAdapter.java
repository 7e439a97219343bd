/*
 * Turns writing questions into list rows showing question text, question type, theme and an
 * optional image. Taps on a row's sample or guide view are reported through a KeyedCallback. The
 * key tells the receiver which view was tapped: "sysEn" comes with the item's writing sample and
 * "sysGuide" with its writing guide.
 */
package com.alsatia.specialbreak.special.writing.ielt;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources.IdRes;
import com.alsatia.specialbreak.AppResources.LayoutRes;
import com.alsatia.specialbreak.KeyedCallback;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteQuestItemMoulde;

import java.util.ArrayList;

public class WriteQuestItemAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, so the owner can change its contents and notify the adapter.
     */
    private ArrayList<WriteQuestItemMoulde> items;
    /**
     * Set through setItemListener; while it is null, taps do nothing.
     */
    private KeyedCallback listener;


    public WriteQuestItemAdapter(Context context, ArrayList<WriteQuestItemMoulde> items){
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast always matches.
        bindItem((WriteQuestViewHolder) holder, position);
    }

    public WriteQuestViewHolder createHolder(ViewGroup viewGroup, int i){
        View itemView = LayoutInflater.from(context).inflate(LayoutRes.write_quest_recy_item_layout, viewGroup, false);
        return new WriteQuestViewHolder(itemView);
    }

    /**
     * Attaches the tap listeners first, then fills the texts and shows or hides the image.
     */
    public void bindItem(final  WriteQuestViewHolder holder, int position){

        // The item is looked up by getAdapterPosition when the tap happens, so it matches the
        // row's current data.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onKeyedValue("sysEn", items.get(holder.getAdapterPosition()).getWritingSample());
                }
            }
        });
        holder.guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onKeyedValue("sysGuide", items.get(holder.getAdapterPosition()).getWritingGuide());
                }
            }
        });
        // The text views show the English question, the Chinese question type and the topic theme.
        holder.questView.setText(items.get(position).getSysQuestEN());
        holder.titleView.setText(items.get(position).getSysQuestTypeCN());
        holder.typeView.setText(items.get(position).getTopicTheme());
        String url = items.get(holder.getAdapterPosition()).getSysQuestImgUrl();
        // The image view is shown only for a non-empty URL, which Glide loads into it.
        if (TextUtils.isEmpty(url)){
            holder.imageView.setVisibility(View.GONE);
        }else {
            holder.imageView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).asDrawable().load(url).into(holder.imageView);
        }
    }

    private void prepareView(Activity activity, View view){

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setItemListener(KeyedCallback listener){
        this.listener = listener;
    }

    /**
     * Fields are public so bindItem can reach the row's views directly.
     */
    public class WriteQuestViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView typeView;
        public TextView questView;
        public TextView guideView;
        public TextView contentView;
        public ImageView imageView;


        public WriteQuestViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdRes.wirte_quest_item_title);
            typeView = itemView.findViewById(IdRes.wirte_quest_item_type);
            questView = itemView.findViewById(IdRes.wirte_quest_item_quest);
            guideView = itemView.findViewById(IdRes.wirte_quest_item_guide);
            contentView = itemView.findViewById(IdRes.wirte_quest_item_content);
            imageView = itemView.findViewById(IdRes.wirte_quest_item_img);
        }
    }
}
