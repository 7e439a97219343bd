/*
 * Base for the reading question pages. It holds the typed ReadingQuestion, keeps the host
 * activity, and in review mode (ready) shows the analysis and the formatted system answer.
 * setResultListener posts the stored user answer and the time spent, keeps a single post in
 * flight, and reports the outcome to the host callback. Subclasses write their answer into
 * question2 before calling it.
 */
package com.alsatia.ielts.ui.tpo.reading;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.Question;
import com.alsatia.ielts.model.reading.ReadingQuestion;
import com.alsatia.ielts.ui.tpo.QuestionFragment;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpTaskFactory;
import unnamed.TokenRefreshCallback;

public abstract class ReadingQuestionFragment extends QuestionFragment {

    protected ReadingQuestion question2;
    protected ReadingPassageActivity passageActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof ReadingPassageActivity)
            passageActivity = (ReadingPassageActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ready marks review mode, and only then is the analysis panel filled.
        if (ready) {
            rootView.setBackgroundResource(R.color.color_fafafa);

            refreshView();
        }
    }

    @Override
    protected void refreshView() {
        View analysisLayout = rootView.findViewById(R.id.answer_layout);
        // Layouts without the answer panel are left unchanged.
        if (analysisLayout != null) {
            analysisLayout.setVisibility(View.VISIBLE);

            TextView analysis = (TextView) rootView.findViewById(R.id.tv_analysis);
            analysis.setText(question2.getAnalysis());

            TextView answer = (TextView) rootView.findViewById(R.id.tv_answer);
            StringBuilder stringBuilder = new StringBuilder(getString(R.string.sysanswer));

            // Groups split on "|" have their tags joined with "、", and the groups are joined with
            // "  |  ", e.g. "AB|C" becomes the prefix plus "A、B  |  C".
            String[] sysAnswer = question2.getSysAnswer().split("\\|");
            for (int index = 0; index < sysAnswer.length; index++) {
                String ansGroupStr = sysAnswer[index];

                char[] chars = ansGroupStr.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    char c = chars[i];
                    stringBuilder.append(c);

                    if (i< chars.length -1 ) {
                        stringBuilder.append("、");
                    }
                }

                if (index < sysAnswer.length - 1) {
                    stringBuilder.append("  |  ");
                }
            }

            answer.setText(stringBuilder);
        }
    }

    @Override
    public void bindQuestion(Question question, int index, int count) {
        // Kept both as the reading type and in the base field, so base and subclass code see the
        // same question.
        this.question2 = (ReadingQuestion) question;

        this.question = question;
        this.questionIndex = index;
        this.questionCount = count;
    }

    @Override
    public void setResultListener(final TabSelectionCallback listener) {
        // A second call while a post is pending does nothing, so tapping next twice sends one
        // request.
        if (!submitted) {
            submitted = true;

            // Input stays locked while the request is out and is unlocked in either callback.
            setAnswerVisible(false);

            JSONObject object = new JSONObject();
            try {
                object.put("userReadingID", question2.getUserReadingQuestID());
                object.put("userAnswer", question2.getUserAnswer());

                // Time spent is sent in whole seconds.
                object.put("costTime", (int) (getElapsedTime() / 1000));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpTaskFactory.getTask().postJson("https://exam-app.example/tpo/reading/saveUserAnswer", object.toString(), new TokenRefreshCallback<String>() {
                @Override
                public void onSuccess(String data) {

                    submitted = false;
                    // A saved answer resets the page's time, so a later resubmit counts from zero.
                    setAccumulatedTime(0);

                    // questionIndex is one-based, so the host gets the zero-based pager position.
                    listener.onSubmitSuccess(questionIndex - 1);

                    setAnswerVisible(true);
                }

                @Override
                public void onError(String msg) {

                    submitted = false;

                    listener.onSubmitError();

                    setAnswerVisible(true);
                }
            }, String.class);
        }
    }
}
