/*
 * Lists the paragraphs of a written answer, each row showing a labelled guidance text above an
 * answer text. WriteTwoStepFragment builds the WriteTwoStepRecyItemData list and passes it in. The
 * adapter keeps that same list object, so when the fragment refills it and calls
 * notifyDataSetChanged, the rows update.
 */
package com.alsatia.specialbreak.special.writing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.writing.WriteTwoStepRecyItemData;

import java.util.ArrayList;

/**
 * 功能：写作段落指导与作答列表的适配器
 */

public class WriteTwoStepAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list object itself; changes the caller makes to it show after a notify call.
     */
    private ArrayList<WriteTwoStepRecyItemData> mDatas;

    public WriteTwoStepAdapter(ArrayList<WriteTwoStepRecyItemData> mDatas, Context context) {
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View translationView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.write_recy_item_layout,parent,false);
        RecyclerView.ViewHolder translationViewHolder = new TranslationViewHolder(translationView);
        // A single row type for every position, so viewType is ignored.
        return translationViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row position picks the paragraph label: 0 is the opening, 1 and 2 are the two middle
        // paragraphs, 3 is the concession and 4 is the closing. Positions above 4 match no case,
        // so only the answer text below is set for them.
        switch (position) {
            //开头段
            case 0:
                ((TranslationViewHolder) holder).translationText.setText("开头段："+mDatas.get(position).getmTranslation());
                break;
            //中间段一
            case 1:
                ((TranslationViewHolder) holder).translationText.setText("中间段1："+mDatas.get(position).getmTranslation());
                break;
            //中间段二
            case 2:
                ((TranslationViewHolder) holder).translationText.setText("中间段2："+mDatas.get(position).getmTranslation());
                break;
            //让步段
            case 3:
                ((TranslationViewHolder) holder).translationText.setText("让步段："+mDatas.get(position).getmTranslation());
                break;
            //结尾段
            case 4:
                ((TranslationViewHolder) holder).translationText.setText("结尾段："+mDatas.get(position).getmTranslation());
                break;
        }
        ((TranslationViewHolder) holder).answerText.setText(mDatas.get(position).getmAnswer());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //段落指导与作答-ViewHolder
    public class TranslationViewHolder extends RecyclerView.ViewHolder{
        private TextView translationText;
        private TextView answerText;

        //位置 0-开头 1-中间1 2-中间2 3-让步段 4-结尾段
        public TranslationViewHolder(View v){
            super(v);
            translationText = v.findViewById(AppResources.IdRes.write_recy_item_trans_tv);
            answerText = v.findViewById(AppResources.IdRes.write_recy_item_answer_tv);
        }
    }
}
