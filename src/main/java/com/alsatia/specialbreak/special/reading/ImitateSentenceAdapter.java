/*
 * Lists example sentences, each labeled with a localized "sentence" word, an ordinal and a colon,
 * followed by the sentence's English text. Selection state is kept per position in selectedMap,
 * not on the data, and the selected row is drawn in one highlight color while the rest use the
 * normal content color. selectItem only updates the map, so the caller must refresh the adapter
 * for the colors to change.
 */
package com.alsatia.specialbreak.special.reading;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.writing.ImitateSenQuestSchemeData;

import java.util.ArrayList;
import java.util.TreeMap;

import unnamed.OptionLabels2;

public class ImitateSentenceAdapter extends RecyclerView.Adapter {
    private ArrayList<ImitateSenQuestSchemeData> sentences ;
    private Context context ;
    private ImitateSentenceViewHolder lastHolder;
    /**
     * Keys run 0 to size-1 as fixed when the adapter is built. A position added to the list later
     * has no entry, so get returns null and the unboxing in bindHolder throws.
     */
    private TreeMap<Integer,Boolean> selectedMap = new TreeMap<>();
    public ImitateSentenceAdapter(ArrayList<ImitateSenQuestSchemeData> sentences,Context context){
        this.sentences = sentences;
        this.context = context;
        for (int i=0;i<sentences.size();i++){
            selectedMap.put(i,false);
        }
    }

    public ImitateSentenceViewHolder createHolder(ViewGroup parent,int viewType){
        View v =  LayoutInflater.from(context).inflate(AppResources.LayoutRes.imitate_sen_item,parent,false);
        // Overwritten on every creation, so it refers only to the most recently inflated holder.
        lastHolder = new ImitateSentenceViewHolder(v);
        return lastHolder;
    }

    public void bindHolder(ImitateSentenceViewHolder holder,int position){
        // Both the label and the sentence text switch color together, based on the map entry for
        // this position.
        if(selectedMap.get(position)){
            holder.sentenceTipView.setTextColor(ContextCompat.getColor(context,AppResources.ColorRes.color_fda900));
            holder.sentenceValueView.setTextColor(ContextCompat.getColor(context,AppResources.ColorRes.color_fda900));
        }else {
            holder.sentenceTipView.setTextColor(ContextCompat.getColor(context,AppResources.ColorRes.black_color_content_3));
            holder.sentenceValueView.setTextColor(ContextCompat.getColor(context,AppResources.ColorRes.black_color_content_3));
        }
        // The ordinal is position + 1, so row 0 shows the sentence string, then
        // OptionLabels2.chineseNumeral(1), then ":".
        holder.sentenceTipView.setText(context.getResources().getString(AppResources.StringRes.sentence).concat(OptionLabels2.chineseNumeral(position+1)).concat(":"));
        holder.sentenceValueView.setText(sentences.get(position).getSchemaEN());
    }

    @Override
    public int getItemCount() {
        return sentences.size();
    }

    /**
     * Rewrites every entry so that at most one is true. A position outside 0 to size-1 leaves all
     * of them false. It does not notify the adapter.
     */
    public void selectItem(int position){
        for (int i=0;i<sentences.size();i++){
            if(i == position){
                selectedMap.put(i,true);
            }else{
                selectedMap.put(i,false);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImitateSentenceViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    class ImitateSentenceViewHolder extends RecyclerView.ViewHolder{
        private TextView sentenceTipView;
        private TextView sentenceValueView;
        public ImitateSentenceViewHolder(View itemView) {
            super(itemView);
            sentenceTipView = (TextView) itemView.findViewById(AppResources.IdRes.senimitation_sentence_tip);
            sentenceValueView = (TextView) itemView.findViewById(AppResources.IdRes.senimitation_sentence_vaule);
        }
    }
}
