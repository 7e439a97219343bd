/*
 * Binds fill-in-the-blank questions, each row a FillBlankView holding one question's blanks, and
 * collects what the user typed. setQuestions swaps the list, forgets tracked blank views and works
 * out the longest first correct answer across all questions. Binding builds correct answers from
 * the comma and slash separated answer string; in analysis mode it also shows the user's answers,
 * and otherwise the row is editable. Each bound non-sample row registers its blank view in
 * blankViews, which collectAnswers later walks to turn typed values into SaveQuestionsItemData
 * keyed by question ID.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksQuestionData;
import com.alsatia.ielts.model.mocks.SaveQuestionsItemData;
import com.alsatia.ielts.ui.view.fillblank.Answer;
import com.alsatia.ielts.ui.view.fillblank.FillBlankView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private Context context;
    private List<MocksQuestionData> questions;
    /**
     * Blank views of non-sample rows, in the order they were first bound; read by collectAnswers.
     */
    private List<FillBlankView> blankViews;
    private boolean showAnalysis;
    private OnQuestionClickListener listener;
    /**
     * First correct alternative with the most characters across all questions; completion rows use
     * it as the value of every blank.
     */
    private String longestAnswer;
    private String questionType;

    public QuestionAdapter(Context context){
        this.context = context;
        questions = new ArrayList<>();
        blankViews = new ArrayList<>();
        showAnalysis = false;
    }

    public void setQuestions(List<MocksQuestionData> questions, String type){
        this.questions = questions;
        this.questionType = type;
        // Views tracked for the old list are dropped, so collectAnswers does not read rows of
        // questions that are gone.
        blankViews.clear();
        this.notifyDataSetChanged();

        // Must be computed from the new list before completion rows bind, since
        // buildCompletionAnswers reads it.
        longestAnswer = findLongestAnswer();
    }

    public void setShowAnalysis(boolean showAnalysis){
        this.showAnalysis = showAnalysis;
        notifyDataSetChanged();
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mock_match_choice_question, parent, false);

        view.findViewById(R.id.answer_analysis_tv).setOnClickListener(this);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof QuestionViewHolder){
            MocksQuestionData question = questions.get(position);
            QuestionViewHolder questionHolder = (QuestionViewHolder)holder;

            // A question number of 0 marks a sample row. Its text goes through
            // ExtendedMarkupSpanParser into sampleView, and its blank view is removed from
            // blankViews, so a recycled holder that once held a real question adds nothing to
            // collectAnswers.
            if (question.getQuestNum() == 0){
                blankViews.remove(questionHolder.blankView);
                questionHolder.sampleView.setText(ExtendedMarkupSpanParser.applyMarkupSpans(question.getQuestionText()));
                questionHolder.analysisLayout.setVisibility(View.GONE);
                questionHolder.sampleView.setVisibility(View.VISIBLE);
            }else {
                questionHolder.sampleView.setVisibility(View.GONE);
                // Each view is kept once and tagged with the row it is bound to, so collectAnswers
                // maps it to its question.
                if (!blankViews.contains(questionHolder.blankView))
                    blankViews.add(questionHolder.blankView);
                questionHolder.blankView.setTag(R.id.fill_blank_view, position);
                questionHolder.analysisView.setText("正确答案：".concat(question.getCorrectAnswer()));

                // Correct answers are built and set on every bind, so the blank view matches this
                // question even when the holder was recycled.
                buildCorrectAnswers(questionHolder, question);
                questionHolder.blankView.setRightAnswer(questionHolder.correctBlanks);

                if (showAnalysis) {
                    questionHolder.analysisLayout.setVisibility(View.VISIBLE);
                    // In analysis mode the user's saved answers are shown read-only and the
                    // text-view click listener is removed.
                    buildUserAnswers(questionHolder, question);
                    questionHolder.blankView.setUserAnswer(questionHolder.userBlanks);
                    questionHolder.blankView.setContent2(String.valueOf(question.getQuestNum()).concat(". ").concat(question.getQuestionText()), FillBlankView.EditMode.SHOW, true);
                    questionHolder.blankView.setOnTextViewClickListener(null);
                }else{
                    questionHolder.analysisLayout.setVisibility(View.GONE);
                    // For these two types the correct answers just set are replaced, so each blank
                    // holds the longest answer rather than its own.
                    if(questionType.equals("Completion") || questionType.equals("PictureCompletion")) {
                        buildCompletionAnswers(questionHolder, question);
                        questionHolder.blankView.setRightAnswer(questionHolder.correctBlanks);
                    }
                    questionHolder.blankView.setContent2(String.valueOf(question.getQuestNum()).concat(". ").concat(question.getQuestionText()), FillBlankView.EditMode.EDIT, true);
                }

                // onClick reads this tag to find the question; only non-sample rows set it.
                questionHolder.analysisButton.setTag(position);
            }
        }
    }


    private void buildCorrectAnswers(QuestionViewHolder viewHolder,  MocksQuestionData questionData) {
        viewHolder.correctBlanks = new ArrayList<>();

        // Example: "a/b,c" gives two Answers, text "0" with values [a, b] and text "1" with values
        // [c]; commas divide blanks and slashes divide accepted alternatives.
        String[] pairs = questionData.getCorrectAnswer().split(",");
        for (int i = 0; i < pairs.length; i++) {
            String[] values = pairs[i].split("\\/");
            Answer answer = new Answer();
            answer.setText(i+"");
            answer.setPosition(0);
            answer.setState(1);
            answer.setValues(Arrays.asList(values));
            viewHolder.correctBlanks.add(answer);
        }
    }

    // every blank gets the longest correct answer of the whole list as its value
    private void buildCompletionAnswers(QuestionViewHolder viewHolder,  MocksQuestionData questionData) {
        viewHolder.correctBlanks = new ArrayList<>();

        // Only the blank count comes from the correct answer: "x,y" gives two blanks, both with
        // the longest answer as their single value.
        String[] pairs = questionData.getCorrectAnswer().split(",");
        for (int i = 0; i < pairs.length; i++) {
            Answer answer = new Answer();
            answer.setText(i+"");
            answer.setPosition(0);
            answer.setState(1);
            answer.setValues(Arrays.asList(new String[]{longestAnswer}));
            viewHolder.correctBlanks.add(answer);
        }
    }

    /**
     * Only each blank's first alternative counts, and the strict comparison keeps the earliest of
     * equal lengths. Example: answers "cat/kitten,dog" and "elephant" compare cat, dog and
     * elephant and return elephant. An empty question list returns an empty string.
     */
    public String findLongestAnswer(){
        String answer = "";
        int length = 0;

        for (int i = 0; i < questions.size(); i++) {
            MocksQuestionData data = questions.get(i);
            String[] pairs = data.getCorrectAnswer().split(",");
            for (int k = 0; k < pairs.length; k++) {
                String[] values = pairs[k].split("\\/");
                if (values[0].length() > length) {
                    answer = values[0];
                    length = answer.length();
                }
            }
        }

        return answer;
    }

    private void buildUserAnswers(QuestionViewHolder viewHolder,  MocksQuestionData questionData) {
        viewHolder.userBlanks = new ArrayList<>();

        // String.split drops trailing empty parts, so "a,,c" gives three blanks but "a,b," gives
        // two.
        String[] pairs = questionData.getUserAnswer().split(",");
        for (int i = 0; i < pairs.length; i++) {
            String value = pairs[i];
            Answer answer = new Answer();
            answer.setText(i+"");
            answer.setPosition(0);
            answer.setState(1);
            answer.setValues(Arrays.asList(new String[]{value}));
            // Every blank gets the question-level correctness flag, not a per-blank result.
            answer.setResult(questionData.getIsCorrect());

            viewHolder.userBlanks.add(answer);
        }
    }


    @Override
    public int getItemCount() {
        return questions !=null ?questions.size():0;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag is the row position stored on the analysis button during binding.
            final int position = (int) view.getTag();
            view.setSelected(true);
            listener.onItemClick(view, position, questions.get(position));
        }
    }

    public void setOnItemClickListener(OnQuestionClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }

    public interface OnQuestionClickListener{
        void onItemClick(View view, int position, MocksQuestionData question);
    }


    public class QuestionViewHolder extends RecyclerView.ViewHolder{
        private TextView sampleView;
        public FillBlankView blankView;
        private TextView analysisButton;
        private TextView analysisView;
        private RelativeLayout analysisLayout;
        /**
         * Filled at bind time by buildCorrectAnswers or buildCompletionAnswers; userBlanks is
         * filled the same way by buildUserAnswers.
         */
        private List<Answer> correctBlanks;
        private List<Answer> userBlanks;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            sampleView = itemView.findViewById(R.id.sample_tv);
            blankView = itemView.findViewById(R.id.fill_blank_view);
            analysisView = itemView.findViewById(R.id.answer_analysis);
            analysisLayout = itemView.findViewById(R.id.answer_analysis_rl);
            analysisButton = itemView.findViewById(R.id.answer_analysis_tv);
            correctBlanks = new ArrayList<>();
            userBlanks = new ArrayList<>();


        }
    }



    public List<SaveQuestionsItemData> collectAnswers(){
        List<SaveQuestionsItemData> items = new ArrayList<>();
        // Walks views in first-bind order, so the result follows that order, not question order.
        for (int i = 0; i < blankViews.size(); i++) {
            FillBlankView blankView = blankViews.get(i);
            List<Answer> answers = blankView.getUserAnswer();
            StringBuffer buffer = new StringBuffer();
            boolean first = true;
            boolean entered = false;
            for (Answer answer: answers){
                // A separator precedes every value but the first, so an empty value keeps its slot.
                String value = answer.getValues().get(0);
                if (first) {
                    buffer.append(value);
                    first = false;
                }else {
                    buffer.append(",").append(value);
                }
                if (!TextUtils.isEmpty(value))
                    entered = true;
            }

            // A view whose values are all empty yields no item, so untouched questions are left
            // out.
            if (!entered)
                continue;

            // each blank view is attributed to the question of the row it was bound to
            int questionID = 0;
            int index = (Integer) blankView.getTag(R.id.fill_blank_view);
            questionID = questions.get(index).getQuestionID();

            SaveQuestionsItemData data = new SaveQuestionsItemData();
            data.setQuestionID(questionID);
            data.setUserAnswer(buffer.toString());
            items.add(data);
        }

        return items;
    }

}
