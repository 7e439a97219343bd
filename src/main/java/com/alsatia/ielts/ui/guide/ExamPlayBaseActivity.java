/*
 * Base class for the exam-plan screens. It collects answers into a new ToeflUserInfo and copies
 * the target score and exam date into the UserInfo taken from UserInfoManager. Each show method
 * replaces the fragment in R.id.content. saveExamPlan posts the whole ToeflUserInfo as JSON and
 * then goes home; updateExamPlan posts only the date and target score read from UserInfo and then
 * goes back. This class returns layout 0 and leaves initViews and initData empty, so subclasses
 * supply the layout and views.
 */
package com.alsatia.ielts.ui.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ToeflUserInfo;
import com.alsatia.ielts.model.UserInfo;
import com.alsatia.ielts.ui.HomeActivity;
import com.alsatia.ielts.ui.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpTaskFactory;
import unnamed.ResponseCallback;
import unnamed.TokenRefreshCallback;

public class ExamPlayBaseActivity extends BaseActivity {

    private UserInfo userInfo;
    private ToeflUserInfo toeflUserInfo;
    private boolean isSaving;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        userInfo = UserInfoManager.getInstance().getUserInfo();
        toeflUserInfo = new ToeflUserInfo();
        // The target score stays at -1 until setTargetScore runs.
        toeflUserInfo.setTargetScore(-1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    public void showIdentityFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, new WelcomeFragment());
        // commitAllowingStateLoss lets the swap go through even after the activity state is saved,
        // but the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void showExamFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Later steps slide in with the left animations; the first screen appears without an
        // animation.
        transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out);
        transaction.replace(R.id.content, new UserIdentityFragment());
        transaction.commitAllowingStateLoss();
    }

    public void showExamHistoryFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out);
        transaction.replace(R.id.content, new ExamHistoryFragment());
        transaction.commitAllowingStateLoss();
    }

    public void showDateSelection() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out);
        // The same fragment serves both the date and score steps, told apart by its argument: 0
        // here and 1 in showScoreSelection.
        transaction.replace(R.id.content, ExamPlanFragment.newInstance(0));
        transaction.commitAllowingStateLoss();
    }

    public void showScoreSelection() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out);
        transaction.replace(R.id.content, ExamPlanFragment.newInstance(1));
        transaction.commitAllowingStateLoss();
    }

    public ToeflUserInfo getToeflUserInfo() {
        return toeflUserInfo;
    }

    public void setIdentity(int identity) {
        toeflUserInfo.setIdentity(identity);
    }

    public void setTakenExam(int takenExam) {
        toeflUserInfo.setTakenExam(takenExam);
        // Answering yes resets any earlier score to -1; the score picked next replaces it.
        if (takenExam == 1) {
            toeflUserInfo.setExamScore(-1);
        }
    }

    public void setExamScore(int examScore) {
        toeflUserInfo.setExamScore(examScore);
    }

    public void setRegExam(int regExam) {
        toeflUserInfo.setRegExam(regExam);
    }

    /**
     * Written to both objects so that updateExamPlan, which reads UserInfo, sends the new value.
     */
    public void setTargetScore(int targetScore) {
        toeflUserInfo.setTargetScore(targetScore);
        userInfo.setTargetScore(targetScore);
    }

    public void setExamDate(int examDate) {
        toeflUserInfo.setExamDate(examDate);
        userInfo.setExamDate(examDate);
    }

    /**
     * Days until the exam go only to UserInfo and are not set on ToeflUserInfo.
     */
    public void setExamDays(int deltaDays) {
        userInfo.setExamDays(deltaDays);
    }

    /**
     * 进入主页
     */
    public void backToHome() {
        HomeActivity.start(this);
        finish();
    }

    public void saveExamPlan(final View loadingView, final ImageView loadingImageView) {
        // isSaving ignores repeat taps while a save is in progress; both callbacks reset it.
        if (!isSaving) {
            loadingView.setVisibility(View.VISIBLE);
            loadingImageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_rotate));
            isSaving = true;
            Gson gson = new Gson();
            HttpTaskFactory.getTask().postJson("https://ielts-api.example/examPlanInfo/saveExamPlanInfo", gson.toJson(getToeflUserInfo()), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    isSaving = false;
                    loadingImageView.clearAnimation();
                    // The loading view is left visible because home opens and this activity
                    // finishes.
                    backToHome();
                }

                @Override
                public void onError(String message) {
                    isSaving = false;
                    loadingImageView.clearAnimation();
                    // On failure the overlay is hidden and a network error toast is shown, so the
                    // user can try again.
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(ExamPlayBaseActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }, String.class);

        }
    }

    /**
     * 更新考试计划
     */
    public void updateExamPlan() {
        JSONObject params = new JSONObject();
        try {
            // If a put throws, the exception is only printed and the request is still sent with
            // whatever fields were added.
            params.put("examDate", userInfo.getExamDate());
            params.put("targetScore", userInfo.getTargetScore());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTaskFactory.getTask().postJsonWithHeaders(null, "https://ielts-api.example/examPlanInfo/updateExamPlanInfo", params.toString(), new TokenRefreshCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Success leaves through the normal back path; on error nothing happens and the
                // screen stays open.
                onBackPressed();
            }

            @Override
            public void onError(String message) {

            }
        }, String.class);
    }
}
