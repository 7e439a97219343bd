/*
 * Shows multi-select questions that cover a range of question numbers. Each row's option views are
 * rebuilt from the question's choices on every bind. In answering mode, option taps update the
 * holder's selectedOptions, which is capped at the number of correct answers. Each change is
 * written back into the question as a comma-joined answer and reported through onAnswerChanged. In
 * analysis mode every option is disabled and marked by comparing the correct answers with the
 * stored user answer, and the analysis panel is shown. Taps on the analysis toggle reach onClick
 * through the position stored as its tag.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.ChoiceData;
import com.alsatia.ielts.model.mocks.MocksQuestionData;
import com.alsatia.ielts.ui.mocks.MultipleChoiceTextView;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<MocksQuestionData> questions;
    private OnMultipleChoiceClickListener listener;
    private boolean showAnalysis;

    public MultipleChoiceAdapter(Context context) {
        this.context = context;
        questions = new ArrayList<>();
        showAnalysis = false;
    }

    public void setQuestions(List<MocksQuestionData> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    public void setShowAnalysis(boolean show) {
        showAnalysis = show;
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mock_multiple_choice, parent, false);
        view.findViewById(R.id.answer_analysis_tv).setOnClickListener(this);
        MultipleChoiceViewHolder holder = new MultipleChoiceViewHolder(view);
        return holder;
    }

    /**
     * 绑定viewholder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MultipleChoiceViewHolder) {
            MocksQuestionData question = questions.get(position);
            MultipleChoiceViewHolder choiceViewHolder = (MultipleChoiceViewHolder) holder;
            // The heading spans the numbers this question covers. getQuestNum 5 with
            // getSubQuestCount 2 gives "5-6", and a count of 1 gives "5-5".
            String questionNum = new StringBuilder()
                    .append(question.getQuestNum())
                    .append("-")
                    .append(question.getQuestNum() + question.getSubQuestCount() - 1).toString();
            String questionNumSpan = questionNum
                    .concat(". ")
                    .concat(question.getQuestionText());
            choiceViewHolder.questionText.setText(
                    ExtendedMarkupSpanParser
                            .applyMarkupSpans(questionNumSpan));
            choiceViewHolder.analysisText.setText(
                    "正确答案：".concat(question.getCorrectAnswer()));
            // Options are rebuilt here before either mode sets their states, so the state loops
            // below always work on this binding's views.
            fillChoices(choiceViewHolder, question);
            if (showAnalysis) {
                // Selections from answering mode are dropped. In analysis mode the options reflect
                // the stored user answer, not selectedOptions.
                choiceViewHolder.selectedOptions.clear();
                choiceViewHolder.analysisLayout.setVisibility(View.VISIBLE);
                // Both answers are comma-separated option tags compared as exact strings. "A, C"
                // yields " C", which does not match an option "C". getUserAnswer must be non-null
                // in this mode.
                String[] correctAnswersStr = question.getCorrectAnswer().split(",");
                String[] userAnswersStr = question.getUserAnswer().split(",");
                List<String> correctAnswers = new ArrayList<>();
                for (String correctAnswerStr : correctAnswersStr) {
                    correctAnswers.add(correctAnswerStr);
                }
                List<String> userAnswers = new ArrayList<>();
                for (String userAnswerStr : userAnswersStr) {
                    userAnswers.add(userAnswerStr);
                }
                // Each option is disabled and given one of four states. With correct "A,C" and
                // user "A,B": A (correct and chosen) gets setRightState, C (correct but missed)
                // gets setCorrectState, B (chosen but wrong) gets setWrongState, and D gets
                // resetState.
                for (MultipleChoiceTextView multipleChoiceTextView : choiceViewHolder.optionViews) {
                    multipleChoiceTextView.setTextViewEnabled(false);
                    if (correctAnswers.contains(multipleChoiceTextView.getOption())) {
                        if (userAnswers.contains(multipleChoiceTextView.getOption())) {
                            multipleChoiceTextView.setRightState();
                        } else {
                            multipleChoiceTextView.setCorrectState();
                        }
                    } else {
                        if (userAnswers.contains(multipleChoiceTextView.getOption())) {
                            multipleChoiceTextView.setWrongState();
                        } else {
                            multipleChoiceTextView.resetState();
                        }
                    }
                }
            } else {
                choiceViewHolder.analysisLayout.setVisibility(View.GONE);
                // Answering mode resets every option to unselected and clears selectedOptions, so
                // it holds no options from an earlier binding.
                choiceViewHolder.selectedOptions.clear();
                for (MultipleChoiceTextView multipleChoiceTextView : choiceViewHolder.optionViews) {
                    multipleChoiceTextView.setTextViewEnabled(true);
                    multipleChoiceTextView.resetState();
                }
            }
            choiceViewHolder.analysisToggle.setTag(position);
        }
    }

    /**
     * Removes the holder's earlier option views, since holders are recycled, then creates one
     * MultipleChoiceTextView per choice in list order. Each option's callbacks capture this holder
     * and question. Toggles therefore edit the holder's selectedOptions and write into the
     * question object shown in the row.
     */
    public void fillChoices(MultipleChoiceViewHolder holder, MocksQuestionData question) {
        holder.choiceGroup.removeAllViews();
        holder.optionViews.clear();
        for (int i = 0; i < question.getChoices().size(); i++) {
            // The number of correct answers sets the selection cap. The string is split again for
            // each option, but the length is the same every time.
            String[] correctAnswers = question.getCorrectAnswer().split(",");
            ChoiceData choiceData = question.getChoices().get(i);
            MultipleChoiceTextView multipleChoiceTextView = new MultipleChoiceTextView(context);
            multipleChoiceTextView.setOption(choiceData.getChoiceTag());
            multipleChoiceTextView.setText(choiceData.getChoiceText());
            multipleChoiceTextView.setOnTextViewClickListener(new MultipleChoiceTextView.OnTextViewClickListener() {
                @Override
                public boolean canSelectMore() {
                    // Returns true while fewer options are selected than there are correct
                    // answers. For "A,C" it turns false once two options are selected.
                    if (holder.selectedOptions.size() < correctAnswers.length) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onOptionToggled(boolean isSelected, String option) {
                    // Selection order is kept, so choosing C then A stores [C, A]. Deselecting
                    // removes the matching tag.
                    if (isSelected) {
                        holder.selectedOptions.add(option);
                    } else {
                        holder.selectedOptions.remove(option);
                    }
                    // Joins the selections with a comma before every entry after the first. C then
                    // A gives "C,A", and clearing every option gives an empty string.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String o : holder.selectedOptions) {
                        if (stringBuffer.toString().length() == 0) {
                            stringBuffer.append(o);
                        } else {
                            stringBuffer.append(",")
                                    .append(o);
                        }
                    }
                    // The joined answer is stored on the question object itself before the
                    // listener hears of it. The listener receives the question's ID, not the row
                    // position.
                    question.setUserAnswer(stringBuffer.toString());
                    if (listener != null) {
                        listener.onAnswerChanged(question.getQuestionID(), stringBuffer.toString());
                    }
                }
            });
            holder.choiceGroup.addView(multipleChoiceTextView);
            holder.optionViews.add(multipleChoiceTextView);
        }
    }

    /**
     * 得到数据源数量
     */
    @Override
    public int getItemCount() {
        return questions != null ? questions.size() : 0;
    }

    /**
     * item点击事件
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position comes from the tag that binding put on the analysis toggle, the only
            // view wired to this handler.
            int position = (int) v.getTag();
            v.setSelected(true);
            listener.onItemClick(v, position, questions.get(position));
        }
    }

    public void setOnQuestionClickListener(OnMultipleChoiceClickListener listener) {
        this.listener = listener;
    }

    public class MultipleChoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView questionText;
        private TextView analysisText;
        private RelativeLayout analysisLayout;
        private LinearLayout choiceGroup;
        private TextView analysisToggle;
        private List<MultipleChoiceTextView> optionViews;
        /**
         * Option tags in the order they were selected. The list is cleared on every bind, so it
         * only covers taps made since the row was last bound.
         */
        private List<String> selectedOptions;

        public MultipleChoiceViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question_tv);
            choiceGroup = itemView.findViewById(R.id.multiple_choice_group);
            analysisToggle = itemView.findViewById(R.id.answer_analysis_tv);
            analysisText = itemView.findViewById(R.id.answer_analysis);
            analysisLayout = itemView.findViewById(R.id.answer_analysis_rl);
            optionViews = new ArrayList<>();
            selectedOptions = new ArrayList<>();
        }
    }

    public interface OnMultipleChoiceClickListener {
        void onItemClick(View v, int position, MocksQuestionData question);

        void onAnswerChanged(int questionId, String answer);
    }
}
