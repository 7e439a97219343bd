/*
 * Shows the question-reading step with the English question, its Chinese text and the Chinese
 * analysis. Its button posts this step to the server and, only after the post succeeds, moves the
 * activity on to the next step index.
 */
package com.alsatia.specialbreak.special.speaking;

import android.view.View;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpTaskFactory;
import unnamed.TokenRefreshCallback;

/**
 * 审题步骤的Fragment
 */
public class ThinkingStepFragment extends SpeakingStepFragment {

    private TextView questionEnView;
    private TextView questionCnView;
    private TextView analysisCnView;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_step_thinking;
    }

    @Override
    protected void initViews(View view) {
        questionEnView = (TextView) view.findViewById(AppResources.IdRes.tv_question_en);
        questionEnView.setText(subQuestion.getQuestionTextEN());

        questionCnView = (TextView) view.findViewById(AppResources.IdRes.tv_question_cn);
        questionCnView.setText(subQuestion.getQuestionTextCN());

        analysisCnView = (TextView) view.findViewById(AppResources.IdRes.tv_analysis_cn);
        analysisCnView.setText(subQuestion.getAnalysisCN());

        setNextStepButton((TextView) view.findViewById(AppResources.IdRes.tv_next_step));
    }

    /**
     * Both the label and the action are fixed here; this step never disables the button.
     */
    public void setNextStepButton(TextView view) {
        view.setText("下一步");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNextStep();
            }
        });
    }

    /**
     * Uses the same save URL and body fields as the recording step: group ID, user-question ID,
     * the current step index and an empty userAnswer.
     */
    private void submitNextStep() {
        String url = String.format(ApiConfig.saveSpeakingQuestionUrl, activity.containerId);
        JSONObject params = new JSONObject();

        try {
            params.put("groupID", activity.groupId);
            params.put("userQuestionID", subQuestion.getUserQuestionID());
            params.put("sysStepIdx", stepIndex);
            params.put("userAnswer", "");
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }

        HttpTaskFactory.getTask().postJsonWithHeaders(null, url, params.toString(), new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                onSubmitSuccess((String) result);
            }

            public void onSubmitSuccess(String submitID) {

                // Advancing happens only inside the success callback, so the user stays on this
                // step until the post succeeds; the completed index passed is stepIndex + 1.
                activity.onStepCompleted(stepIndex + 1);

            }
        }, String.class);
    }


}
