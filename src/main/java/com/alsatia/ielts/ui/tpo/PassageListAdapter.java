/*
 * Fills a ListView with one row per QuestItems: the passage name, two topic names, a progress
 * label and an optional difficulty label. Rows are recycled through a PassageViewHolder stored as
 * the view's tag, so views are looked up once per inflated row. listType decides whether
 * difficulty is shown and how in-progress items are labelled. Each bind installs a click listener
 * that reports the item's name and index to the PassageClickListener.
 */
package com.alsatia.ielts.ui.tpo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.practice.QuestItems;

import java.util.ArrayList;

/**
 * 适配器
 */
public class PassageListAdapter extends BaseAdapter {

    private PassageClickListener itemClickListener;
    private ArrayList<QuestItems> items;
    private LayoutInflater inflater;

    private int listType;

    /**
     * The list is stored by reference, not copied.
     */
    public PassageListAdapter(Context context, ArrayList<QuestItems> list, int listType) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
        this.listType = listType;
    }

    public void setItems(ArrayList<QuestItems> items) {
        this.items = items;
    }

    /**
     * Appends into the current list, so the list passed to the constructor or to setItems also
     * grows. No change notification is sent.
     */
    public void addItems(ArrayList<QuestItems> items){
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PassageViewHolder holder;
        // A new row is inflated only when there is no recycled view. A recycled view brings back
        // its holder through getTag.
        if (convertView == null) {
            holder = new PassageViewHolder();
            convertView = inflater.inflate(R.layout.itme_passages_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_passages_name);
            holder.topicViews[0] = (TextView) convertView.findViewById(R.id.tv_topic1);
            holder.topicViews[1] = (TextView) convertView.findViewById(R.id.tv_topic2);
            holder.planView = (TextView) convertView.findViewById(R.id.tv_plan);
            holder.difficultyView = (TextView) convertView.findViewById(R.id.tv_difficulty);
            holder.divider = convertView.findViewById(R.id.divider_line);
            convertView.setTag(holder);
        } else {
            holder = (PassageViewHolder) convertView.getTag();
        }
        //初始化itemview
        final QuestItems item = (QuestItems) getItem(position);
        // Every field below is reset on each bind, because a recycled row still shows the previous
        // item's values.
        holder.nameView.setText(item.getName());//文章名称
        //根据类型设置
        if (listType == 2 || listType == 1) {
            //阅读/听力给difficulty赋值
            holder.difficultyView.setVisibility(View.VISIBLE);
            // Difficulty 0, 1 and 2 map to easy, medium and hard labels.
            switch (item.getDifficulty()) {
                case 0:
                    holder.difficultyView.setText("易");
                    break;
                case 1:
                    holder.difficultyView.setText("中");
                    break;
                case 2:
                    holder.difficultyView.setText("难");
                    break;
            }
        } else {
            //口语,写作文章
            holder.difficultyView.setVisibility(View.GONE);
        }
        //设置话题
        for(int i=0;i<holder.topicViews.length;i++){
            // Writes exactly two topic names, so each item needs at least two entries in
            // getSysTopics().
            holder.topicViews[i].setText(item.getSysTopics().get(i).getSysTopicName());
        }
        //设置练习计划
        if(item.getFinishedStatus()==2){
            //已完成
            holder.planView.setText(R.string.finished);
        }else if(item.getFinishedStatus()==1){
            //进行中

            if(listType == 4){
                //是写作
                holder.planView.setText(R.string.practice_continue);
            }else{
                // Shows completed questions out of the total: currQuestIdx 3 with totalQuest 10
                // gives "2/10".
                holder.planView.setText((item.getCurrQuestIdx()-1)+"/"+item.getTotalQuest());
            }

        }else{
            //未开始
            holder.planView.setText("");
        }

        // The listener is replaced on each bind so it captures this item and position, not those
        // of the row's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //itemview点击事件
                if(itemClickListener!=null){
                    itemClickListener.onPassageClick(item.getName(), position);
                }
            }
        });
        // The last row makes its divider INVISIBLE rather than GONE, so it keeps the same height
        // as the other rows.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    static class PassageViewHolder {
        public TextView nameView;                   //文章名称
        public TextView[] topicViews = new TextView[2];    //话题
        public TextView planView;                   //练习计划
        public TextView difficultyView;             //文章难度
        public View divider;
    }

    /**
     * 回调
     */
    public void setOnItemClickListener(PassageClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * selectedIndex is the row position, which PaperListAdapter uses to index the paper's passage
     * list.
     */
    public interface PassageClickListener {
        void onPassageClick(String title, int selectedIndex);
    }
}
