/*
 * Screen where a user picks a feedback type, types a message and posts it. On creation it fetches
 * the type list and later hands that same list object to FeedbackTypeAdapter, so selection flags
 * set here appear when the adapter rebinds. The submit button is enabled only while the editor
 * holds text. The submitting flag allows one request at a time and is cleared on error or success;
 * success also closes the screen.
 */
package com.alsatia.feedback;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alsatia.feedback.model.FeedbackTypeInfo;
import com.alsatia.feedback.model.FeedbackTypes;
import com.alsatia.ielts.ui.view.screening.FlowLayoutManager;
import com.alsatia.feedback.view.LimitScrollEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ResponseCallback;
import unnamed.HttpTaskFactory;
import unnamed.PageTracker;
import unnamed.TokenRefreshCallback;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener,
        FeedbackTypeAdapter.FeedbackTypeItemClickListener, LimitScrollEditText.OnTextChangeListener {

    private PersonalTitleBar titleBar;
    private RecyclerView typeList;
    private LimitScrollEditText contentEdit;
    private LinearLayout submitButton;
    private ImageView loadingView;

    private FeedbackTypeAdapter adapter;
    private List<FeedbackTypeInfo> feedbackTypes;
    /**
     * Quest type of the tapped item; it stays -1, and is sent as -1, if the user submits without
     * choosing a type.
     */
    private int selectedQuestType = -1;
    /**
     * True from the start of a post until its callback runs; it blocks repeat taps from sending
     * duplicate requests.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        titleBar = (PersonalTitleBar) findViewById(R.id.titlebar);
        // Back in the title bar goes through onBackPressed, so it behaves like the system back
        // key; the action button does nothing on this screen.
        titleBar.setOnTitleBarClickListener(new PersonalTitleBar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onActionClick() {

            }
        });
        //输入框
        contentEdit = findViewById(R.id.question_type_des_et);
        // The length cap and change listener are set on the custom editor; onTextChanged2 then
        // drives the submit button's enabled state.
        contentEdit.setMaxLength(300);
        contentEdit.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        contentEdit.setHint("请输入文字");
        contentEdit.setOnTextChangeListener(this);

        submitButton = findViewById(R.id.dialog_wordbook_measure_btn);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        loadingView = findViewById(R.id.submit_loading);
        loadingView.setVisibility(View.GONE);

        typeList = findViewById(R.id.question_type_recyclerview);
        FlowLayoutManager manager = new FlowLayoutManager();
        typeList.setLayoutManager(manager);
        // Empty until the type request returns; the adapter starts with its own empty list, so no
        // row exists to click before then.
        feedbackTypes = new ArrayList<>();
        adapter = new FeedbackTypeAdapter();
        adapter.setOnItemClickListener(this);
        typeList.setAdapter(adapter);

        //加载数据
        loadFeedbackTypes();
    }

    public void loadFeedbackTypes() {
        String url = ApiConfig.TYPES_URL;
        // The cache flag is false for this request, and onSuccess casts the response to
        // FeedbackTypes, the class passed last. Both error callbacks do nothing, so the list stays
        // empty.
        HttpTaskFactory.getTaskByCacheFlag(false).getWithParams(url, (Map) null, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object response) {
                onTypesLoaded((FeedbackTypes) response);
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onError(int code, String message) {
            }

            public void onTypesLoaded(FeedbackTypes response) {
                // From here on the activity and the adapter hold the same list object, which
                // onItemClick relies on when it flips selection flags.
                feedbackTypes = response.getFeedbackTypes();
                adapter.setItems(feedbackTypes);
            }
        }, FeedbackTypes.class);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Keeps exactly one item selected: tapping position 2 of four items clears 0, 1 and 3,
        // sets 2, and records its quest type; notifyDataSetChanged then rebinds every row so the
        // old highlight goes away.
        selectedQuestType = feedbackTypes.get(position).getQuestType();
        for (int index = 0; index < feedbackTypes.size(); index++) {
            if (index == position) {
                feedbackTypes.get(index).setSelected(true);
            } else {
                feedbackTypes.get(index).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_wordbook_measure_btn) {
            submitFeedback();
        }
    }

    public void submitFeedback() {
        // The analytics event is logged on every tap, before the in-flight check, so it counts
        // taps rather than requests.
        MobclickAgent.onEvent(this, "feed_back_submit");
        if (!submitting) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_rotate));
            submitting = true;

            // Carries the content plus device product, model and OS release, serialized to JSON
            // with Gson; extra is left unset.
            FeedbackRequest request = new FeedbackRequest();
            request.setQuestType(selectedQuestType);
            request.setContent(contentEdit.getEditText().getText().toString());
            request.setProduct(Build.PRODUCT);
            request.setModel(Build.MODEL);
            request.setOsVersion(Build.VERSION.RELEASE);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            HttpTaskFactory.getTask().postJson(ApiConfig.SUBMIT_URL, gson.toJson(request),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(Object response) {
                            onSubmitSuccess((String) response);
                        }

                        @Override
                        public void onError(String message) {
                            // Resets the guard and stops the spinner so the user can retry; the
                            // error message is shown as a toast.
                            submitting = false;
                            loadingView.clearAnimation();
                            loadingView.setVisibility(View.GONE);
                            Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                        // The response is cast to String, matching the class passed to postJson;
                        // the screen closes after the toast.
                        public void onSubmitSuccess(String response) {
                            Toast.makeText(FeedbackActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            submitting = false;
                            loadingView.clearAnimation();
                            loadingView.setVisibility(View.GONE);
                            finish();
                        }
                    }, String.class);
        }
    }

    @Override
    public void onTextChanged2() {
        // Re-evaluated on every change, so deleting the last character disables submit again.
        if (contentEdit.getTextCount() > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart here and to onPageEnd in onPause, bracketing
        // the time the screen is in the foreground.
        PageTracker.onPageStart("意见反馈");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd("意见反馈");
    }
}
