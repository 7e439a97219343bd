/*
 * Shows single-choice questions with their options and, when answers are shown, marks right and
 * wrong choices. setQuestions and setShowAnswers both rebind every row. Each bind rebuilds the
 * option views through bindOptions, then either locks them and marks them against the stored
 * answers or unlocks and clears them. Picking an option writes the choice into the question model
 * and reports it through OnChoiceListener, while the analysis button reports its row through the
 * same listener.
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
import com.alsatia.ielts.ui.mocks.ChoiceOptionView;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Used to create the ChoiceOptionView for each option.
     */
    private Context context;
    private OnChoiceListener listener;
    private List<MocksQuestionData> questions;
    /**
     * When true, options are read-only and marked against the correct answer, and the analysis
     * panel shows.
     */
    private boolean showAnswers;


    public SingleChoiceAdapter(Context context){
        this.context = context;
        questions = new ArrayList<>();
        showAnswers = false;
    }

    public void setQuestions(List<MocksQuestionData> questions){
        // Stored by reference, so setUserAnswer in onOptionClick changes these same question
        // objects.
        this.questions = questions;
        this.notifyDataSetChanged();
    }

    public void setShowAnswers(boolean showAnswers){
        this.showAnswers = showAnswers;
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mock_single_choice, parent, false);

        view.findViewById(R.id.answer_analysis_tv).setOnClickListener(this);

        return new SingleChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof SingleChoiceViewHolder){
            final MocksQuestionData q = questions.get(position);
            SingleChoiceViewHolder viewHolder = (SingleChoiceViewHolder) holder;
            // The number and text are joined first, then the markup spans are applied to the whole
            // string.
            viewHolder.questionView.setText(ExtendedMarkupSpanParser.applyMarkupSpans(String.valueOf(q.getQuestNum()).concat(". ").concat(q.getQuestionText())));
            viewHolder.analysisView.setText("正确答案：".concat(q.getCorrectAnswer()));

            // Must run before the state loop below, which walks the optionViews this call
            // rebuilds.
            bindOptions(viewHolder, q);

            if (showAnswers) {
                for (ChoiceOptionView optionView: viewHolder.optionViews){
                    optionView.setTextViewEnabled(false);

                    // Example: correct B and user B marks only B right. Correct B and user A marks
                    // A wrong and B right, and other options are reset. A null user answer
                    // compares unequal, so only the correct option is marked.
                    if (q.getCorrectAnswer().equals(q.getUserAnswer())){
                        if (optionView.getOption().equals(q.getCorrectAnswer())) {
                            optionView.setRightState();
                        }else{
                            optionView.resetState();
                        }
                    }else{
                        if (optionView.getOption().equals(q.getUserAnswer())){
                            optionView.setWrongState();
                        }else if (optionView.getOption().equals(q.getCorrectAnswer())){
                            optionView.setRightState();
                        }else{
                            optionView.resetState();
                        }
                    }
                }

                viewHolder.analysisLayout.setVisibility(View.VISIBLE);
            }else{
                // Options are enabled and cleared for answering.
                for (ChoiceOptionView optionView: viewHolder.optionViews){
                    optionView.setTextViewEnabled(true);
                    optionView.resetState();
                }

                viewHolder.analysisLayout.setVisibility(View.GONE);
            }

            // onClick reads this tag to find the tapped question.
            viewHolder.analysisButton.setTag(position);

        }
    }

    public void bindOptions(SingleChoiceViewHolder holder, final MocksQuestionData question){
        // Clears old option views before adding new ones. optionViews is cleared too, so a
        // recycled holder keeps only the current options.
        holder.choiceGroup.removeAllViews();
        holder.optionViews.clear();
        // Each option takes its tag and text from the matching ChoiceData, in list order.
        for (int i = 0; i < question.getChoices().size() ; i++) {
            // Final copy so the click listener can reach this holder's option list.
            final SingleChoiceViewHolder viewHolder = holder;
            ChoiceData data = (ChoiceData) question.getChoices().get(i);
            final ChoiceOptionView optionView = new ChoiceOptionView(context);
            optionView.setOption(data.getChoiceTag());
            optionView.setText(data.getChoiceText());
            optionView.setOnTextViewClickListener(new ChoiceOptionView.OptionClickListener() {
                @Override
                public void onOptionClick(String option) {
                    // The choice is stored on the model first, so a later bind in answer mode
                    // shows it.
                    question.setUserAnswer(option);
                    // onChoiceSelected gets the question ID, not the row position.
                    if (listener != null)
                        listener.onChoiceSelected(question.getQuestionID(), option);

                    // clear every other option of this question
                    for (ChoiceOptionView other: viewHolder.optionViews){
                        if (other != optionView)
                            other.resetState();
                    }
                }
            });


            holder.choiceGroup.addView(optionView);
            holder.optionViews.add(optionView);
        }
    }




    @Override
    public int getItemCount() {
        return questions !=null ?questions.size():0;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag is set on each bind; the button is marked selected before the listener runs.
            final int position = (int) view.getTag();
            view.setSelected(true);
            listener.onItemClick(view, position, questions.get(position));
        }
    }

    public void setOnItemClickListener(OnChoiceListener onItemClickListener){
        this.listener = onItemClickListener;
    }

    /**
     * onItemClick serves the analysis button; onChoiceSelected serves option taps.
     */
    public interface OnChoiceListener{
        void onItemClick(View view, int position, MocksQuestionData question);
        void onChoiceSelected(int questionID, String option);
    }

    public class SingleChoiceViewHolder extends RecyclerView.ViewHolder{
        public TextView questionView;
        private LinearLayout choiceGroup;
        /**
         * Option views of the current question, rebuilt by bindOptions on each bind.
         */
        private List<ChoiceOptionView> optionViews;
        private TextView analysisButton;
        private TextView analysisView;
        private RelativeLayout analysisLayout;

        public SingleChoiceViewHolder(View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.question_tv);
            choiceGroup = itemView.findViewById(R.id.single_choice_group);
            analysisButton = itemView.findViewById(R.id.answer_analysis_tv);
            analysisView = itemView.findViewById(R.id.answer_analysis);
            analysisLayout = itemView.findViewById(R.id.answer_analysis_rl);
            optionViews = new ArrayList<>();
        }
    }
}
