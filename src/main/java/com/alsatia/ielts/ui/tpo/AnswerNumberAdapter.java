/*
 * Binds a list of questions to numbered check boxes in an answer-sheet grid and reports taps by
 * position. Each cell is first colored by whether its question is right or wrong. It then gets
 * checked with white text if its question is checked. The cell's position is stored as its view
 * tag, so the one shared click handler can pass it to the registered listener.
 */
package com.alsatia.ielts.ui.tpo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.Question;

import java.util.List;

/**
 * 答题卡页面
 */
public class AnswerNumberAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private List<? extends Question> questions;
    private Resources resources;
    private OnNumberClickListener clickListener;


    /**
     * Looks up the inflater and resources once here so binding does not repeat the lookup for each
     * cell; the list is held by reference as given.
     */
    public AnswerNumberAdapter(Context context, List<? extends Question> questions) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.questions = questions;
    }

    public void setQuestions(List<? extends Question> questions) {
        this.questions = questions;
    }

    public void setOnNumberClickListener(OnNumberClickListener listener) {
        clickListener = listener;
    }

    /**
     * Every cell view shares this handler, and the tag it reads is the Integer position written in
     * onBindViewHolder, so the two must stay in step. With no listener set, taps are ignored.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onNumberClick((Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_answer_question_num_list, parent, false);
        AnswerNumberHolder holder = new AnswerNumberHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AnswerNumberHolder answerNumberHolder = (AnswerNumberHolder) viewHolder;
        if (questions.get(position).isRight()) {//正确错误设置题号颜色
            answerNumberHolder.getNumberBox().setTextColor(resources.getColor(R.color.right_green));
            Drawable drawable = resources.getDrawable(R.drawable.box_answer_question_num_correct_bg);
            answerNumberHolder.getNumberBox().setBackground(drawable);

        } else {
            answerNumberHolder.getNumberBox().setTextColor(resources.getColor(R.color.error_red));
            Drawable drawable = resources.getDrawable(R.drawable.box_answer_question_num_error_bg);
            answerNumberHolder.getNumberBox().setBackground(drawable);
        }
        // Runs after the right/wrong coloring so a checked cell's white text overrides the green
        // or red, while unchecked cells keep that color.
        if (questions.get(position).isChecked()) {    //选中时设置点击后状态
            answerNumberHolder.getNumberBox().setChecked(true);
            answerNumberHolder.getNumberBox().setTextColor(resources.getColor(R.color.ffffff));
        } else {
            answerNumberHolder.getNumberBox().setChecked(false);
        }
        // Numbers shown are one-based: position 0 shows "1" and position 9 shows "10".
        answerNumberHolder.getNumberBox().setText((position + 1) + "");

        // Set again on every bind because recycled views move between positions, and onClick
        // depends on this tag being current.
        answerNumberHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    class AnswerNumberHolder extends RecyclerView.ViewHolder {
        private CheckBox numberBox;

        public AnswerNumberHolder(View view) {
            super(view);
            numberBox = (CheckBox) view.findViewById(R.id.tv_question_num);
        }

        public CheckBox getNumberBox() {
            return numberBox;
        }
    }

    /**
     * Receives the zero-based adapter position of the tapped cell.
     */
    public interface OnNumberClickListener {
        void onNumberClick(int position);

    }
}
