/*
 * Shows a scrollable list of speaking questions, each row giving the question's English text and a
 * status icon, and passes a tapped row's question to the listener set through setListener.
 * RecyclerView calls onCreateViewHolder to inflate a row and wrap it in a QuestionViewHolder,
 * which looks up its three views once. onBindViewHolder then fills that holder for a position. The
 * constructor keeps the caller's list itself, so later changes to it appear only after the adapter
 * is notified.
 */
package com.alsatia.specialbreak.special.speaking.ielt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.KeyedCallback;
import com.alsatia.specialbreak.moudle.speaking.ielt.QuestItemMoudle;

import java.util.ArrayList;

public class QuestionListAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<QuestItemMoudle> questions;

    private int itemStyle;

    /** 项被点击 */
    private KeyedCallback listener;

    /** 创建新的数据适配器
     * @param context   上下文
     * @param listDatas  试题数据集
     */
    public QuestionListAdapter(Context context, ArrayList<QuestItemMoudle> listDatas, int itemStyle) {
        this.context = context;
        this.questions = listDatas;
        this.itemStyle = itemStyle;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns nothing but QuestionViewHolder
        // instances.
        bindQuestionHolder((QuestionViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createQuestionHolder(parent , viewType);
    }

    public QuestionViewHolder createQuestionHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.speak_question_recy_item, parent, false);
        return new QuestionViewHolder(view);
    }

    public void bindQuestionHolder(final QuestionViewHolder holder, int position) {

        QuestionViewHolder viewHolder = holder;

        viewHolder.questionText.setText(questions.get(position).getSysQuestEN());

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read when the click happens, through getAdapterPosition, so a
                // row that has moved since binding still reports its current question. The
                // listener has to be set before the first tap, and the key passed is an empty
                // string.
                listener.onKeyedValue("", questions.get(holder.getAdapterPosition()));
            }
        });
        // A status of 0 clears the icon by setting resource 0, and any other status shows the done
        // icon. Rows are recycled, so both branches set the image, which keeps an old row's icon
        // from staying visible.
        if (questions.get(holder.getAdapterPosition()).getCurrStatus() == 0) {
            viewHolder.statusIcon.setImageResource(0);
        }else  {
            viewHolder.statusIcon.setImageResource(AppResources.DrawableRes.topiccard_already_icon);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return questions.size();
    }
    public void setListener (KeyedCallback listener) {
        this.listener = listener;
    }


    /** 列表条目的视图持有者 */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {


        private TextView questionText;
        private ImageView statusIcon;
        private RelativeLayout itemLayout;
        /**
         * Each view is looked up once per holder, so binding does not search the view tree again.
         */
        public QuestionViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(AppResources.IdRes.question_tv);
            statusIcon = itemView.findViewById(AppResources.IdRes.question_img);
            itemLayout = itemView.findViewById(AppResources.IdRes.question_rela);
        }


    }
}
