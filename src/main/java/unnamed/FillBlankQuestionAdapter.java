/*
 * Renders one fill-in-the-blank question per row in a FillBlankView, in one of two modes chosen by
 * showAnalysis. In answering mode the view uses CLICK editing and forwards blank taps to the
 * listener's onBlankClick. In analysis mode it uses SHOW editing, receives the user's answers and
 * reveals the analysis panel. Correct answers are parsed from a comma-and-pipe string into Answer
 * lists held on the view holder. Taps on the analysis toggle come back through onClick, using the
 * row position stored as the toggle's tag.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksQuestionData;
import com.alsatia.ielts.ui.view.fillblank.Answer;
import com.alsatia.ielts.ui.view.fillblank.FillBlankView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FillBlankQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<MocksQuestionData> questions;
    private OnFillBlankClickListener listener;
    /**
     * Chooses between answering mode (false, the default) and analysis mode for all rows at once.
     * Changing it through setShowAnalysis redraws every row.
     */
    private boolean showAnalysis;

    public FillBlankQuestionAdapter(Context context) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mock_match_choice_question, parent, false);
        // Only the analysis toggle gets this click handler, and it is the same view the holder
        // keeps as analysisToggle. Taps elsewhere in the row never reach onClick.
        view.findViewById(R.id.answer_analysis_tv).setOnClickListener(this);
        FillBlankViewHolder holder = new FillBlankViewHolder(view);
        return holder;
    }

    /**
     * 绑定viewholder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FillBlankViewHolder) {
            MocksQuestionData question = questions.get(position);
            FillBlankViewHolder choiceViewHolder = (FillBlankViewHolder) holder;
            // The correct-answer text is written in both modes; only the visibility of
            // analysisLayout differs. getCorrectAnswer must be non-null here and in
            // fillCorrectAnswers.
            choiceViewHolder.analysisText.setText(
                    "正确答案：".concat(question.getCorrectAnswer()));
            fillCorrectAnswers(choiceViewHolder, question);
            choiceViewHolder.fillBlankView.setRightAnswer(choiceViewHolder.correctAnswers);
            if (showAnalysis) {
                choiceViewHolder.analysisLayout.setVisibility(View.VISIBLE);
                fillUserAnswers(choiceViewHolder, question);
                choiceViewHolder.fillBlankView.setUserAnswer(choiceViewHolder.userAnswers);
                choiceViewHolder.fillBlankView.setContent2(
                        String.valueOf(question.getQuestNum())
                                .concat(". ")
                                .concat(question.getQuestionText()),
                        FillBlankView.EditMode.SHOW,
                        true);
                // Holders are recycled, so the blank-tap callback is cleared here. Otherwise a
                // holder last bound in answering mode would keep forwarding taps for its old
                // question.
                choiceViewHolder.fillBlankView.setOnTextViewClickListener(null);
            } else {
                choiceViewHolder.analysisLayout.setVisibility(View.GONE);
                choiceViewHolder.fillBlankView.setContent2(
                        String.valueOf(question.getQuestNum())
                                .concat(". ")
                                .concat(question.getQuestionText()),
                        FillBlankView.EditMode.CLICK,
                        true);
                // The callback captures this binding's question, so onBlankClick reports the
                // question currently shown in the row. Rebinding replaces the callback.
                choiceViewHolder.fillBlankView.setOnTextViewClickListener(new FillBlankView.OnTextViewClickListener() {
                    @Override
                    public void onTextViewClick(TextView view) {
                        if (listener != null) {
                            listener.onBlankClick(view, question);
                        }
                    }
                });
            }
            // The shared onClick finds the question through this position tag, which is refreshed
            // on every bind.
            choiceViewHolder.analysisToggle.setTag(position);
        }
    }

    /**
     * Builds one Answer per blank from getCorrectAnswer, where commas separate blanks and pipes
     * separate accepted alternatives. For "cat|kitten,dog" it yields Answer "0" with values [cat,
     * kitten] and Answer "1" with values [dog]. The pipe is escaped because split takes a regular
     * expression, where a bare pipe means alternation.
     */
    private void fillCorrectAnswers(FillBlankViewHolder choiceViewHolder, MocksQuestionData question) {
        choiceViewHolder.correctAnswers = new ArrayList<>();
        String[] correctAnswers = question.getCorrectAnswer().split(",");
        for (int i = 0; i < correctAnswers.length; i++) {
            String[] datas = correctAnswers[i].split("\\|");
            Answer answer = new Answer();
            answer.setText(i + "");
            answer.setPosition(0);
            answer.setState(1);
            answer.setValues(Arrays.asList(datas));
            choiceViewHolder.correctAnswers.add(answer);
        }
    }

    /**
     * Builds one single-value Answer per comma-separated user entry and gives every entry the same
     * result from getIsCorrect, which is one flag for the whole question. String.split drops
     * trailing empty pieces, so "a,," yields one entry while "a,,b" yields three with an empty
     * middle one. getUserAnswer must be non-null; this method runs only in analysis mode.
     */
    private void fillUserAnswers(FillBlankViewHolder holder, MocksQuestionData question) {
        holder.userAnswers = new ArrayList<>();
        String[] userAnswers = question.getUserAnswer().split(",");
        for (int i = 0; i < userAnswers.length; i++) {
            String ua = userAnswers[i];
            Answer answer = new Answer();
            answer.setText(i + "");
            answer.setPosition(0);
            answer.setState(1);
            answer.setValues(Arrays.asList(ua));
            answer.setResult(question.getIsCorrect());
            holder.userAnswers.add(answer);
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
        // Without a listener, a tap neither reads the tag nor marks the toggle selected.
        if (listener != null) {
            int position = (int) v.getTag();
            v.setSelected(true);
            listener.onItemClick(v, position, questions.get(position));
        }
    }

    public void setOnItemClickListener(OnFillBlankClickListener listener) {
        this.listener = listener;
    }

    public class FillBlankViewHolder extends RecyclerView.ViewHolder {
        public FillBlankView fillBlankView;
        private TextView analysisText;
        private RelativeLayout analysisLayout;
        private TextView analysisToggle;
        /**
         * Replaced with fresh lists on each bind, so they describe only the question most recently
         * bound to this holder.
         */
        private List<Answer> correctAnswers;
        private List<Answer> userAnswers;

        public FillBlankViewHolder(View itemView) {
            super(itemView);
            fillBlankView = itemView.findViewById(R.id.fill_blank_view);
            analysisText = itemView.findViewById(R.id.answer_analysis);
            analysisLayout = itemView.findViewById(R.id.answer_analysis_rl);
            analysisToggle = itemView.findViewById(R.id.answer_analysis_tv);
            correctAnswers = new ArrayList<>();
            userAnswers = new ArrayList<>();
        }
    }

    public interface OnFillBlankClickListener {
        void onItemClick(View v, int position, MocksQuestionData question);

        void onBlankClick(TextView textView, MocksQuestionData question);
    }
}
