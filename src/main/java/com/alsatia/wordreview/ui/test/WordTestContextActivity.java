/*
 * Runs a multiple-choice word test on one screen. It receives the test model through its intent
 * and plays a countdown GIF until CountDownHelper finishes, then shows the first question. Picking
 * an option records its letter and enables the next button; each press posts the answer, and only
 * on success does it advance currentDate and redraw the question. After the last answer the button
 * becomes the report button, which fetches the report, opens WordTestTalkActivity and closes this
 * screen. Back presses are ignored until the countdown ends and then ask for confirmation.
 */
package com.alsatia.wordreview.ui.test;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatia.wordreview.model.WordTestMeasureWordsModel;
import com.alsatia.wordreview.model.WordTestTalkModel;
import com.alsatia.wordreview.ui.base.BaseActivity;
import com.alsatia.wordreview.ui.dialog.SubmitLoadingDialog;
import com.alsatia.wordreview.ui.dialog.SureCancelPromptDialog;
import com.alsatia.wordreview.ui.view.CenterTitleBar;
import com.alsatia.wordreview.ui.view.GifView;
import com.alsatia.wordreview.ui.view.SelectView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppResources;
import com.alsatia.wordreview.ApiUrls;
import unnamed.CountDownHelper;
import unnamed.HttpTaskFactory;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

public class WordTestContextActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, CenterTitleBar.OnTitleBarClickListener {
    private ImageView mBack;
    private GifView mGvLocalPhoto;
    private TextView mCountDown;
    private TextView mNextSubject;
    private TextView mCurrentSchedule;
    private SelectView mSelectView;
    private CenterTitleBar mCenterTitleBar;
    private CenterTitleBar mTitleBar;
    /**
     * Intent extra keys written by start.
     */
    private static final String TITLE_STR = "titleStr";
    private static final String MEASURE_WORDS = "measureWords";
    /**
     * Stays false until the countdown finishes; while it is false, onBackPressed does nothing.
     */
    private Boolean isBack = false;
    private TextView mTitle;
    private WordTestMeasureWordsModel mWordTestMeasureWords;
    private SubmitLoadingDialog mSubmitLoadingDialog;
    private View mContainer;
    /**
     * Activity reference used inside callbacks for toasts, animations and finishing; assigned in
     * getInitialRequest, onBackPressed and the report branch of onClick.
     */
    private Activity mActivity;
    /**
     * Zero-based index into getQuestGuides() of the question on screen.
     */
    private int currentDate = 0;
    private WordTestMeasureWordsModel.QuestGuidesBean mQuestGuidesBean;
    /**
     * Letter of the chosen option, posted as userAnswer.
     */
    private String mUser;
    private SureCancelPromptDialog mPromptDialog;
    private View mView;

    /**
     * The model travels as a Parcelable extra and is read back in initUI; the screen is started
     * for result with request code 0.
     */
    public static void start(Activity activity, String title, WordTestMeasureWordsModel measureWords) {
        Intent intent = new Intent(activity, WordTestContextActivity.class);
        intent.putExtra(TITLE_STR, title);
        intent.putExtra(MEASURE_WORDS, measureWords);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public int getContentViewId() {
        return AppResources.layout.activity_word_test_context;
    }

    @Override
    public void initUI() {
        mSelectView = (SelectView) findViewById(AppResources.id.radio_group1);
        mCurrentSchedule = (TextView) findViewById(AppResources.id.current_schedule_text);
        mNextSubject = (TextView) findViewById(AppResources.id.next_subject_button);
        mContainer = (View) findViewById(AppResources.id.container);
        mGvLocalPhoto = (GifView) findViewById(AppResources.id.gv_photo);
        mBack = (ImageView) findViewById(AppResources.id.back);
        mView=(View)findViewById(AppResources.id.view);
        mCenterTitleBar = (CenterTitleBar) findViewById(AppResources.id.titlebar);
        mTitle = (TextView) findViewById(AppResources.id.fragment_word_trans_word);
        // getInitialRequest reads this model, so it must be set before that method runs.
        mWordTestMeasureWords = getIntent().getParcelableExtra(MEASURE_WORDS);
        Log.e("a", "a" + mWordTestMeasureWords);
        mNextSubject.setOnClickListener(this);
        mSelectView.setRadioListener(this);
        mCenterTitleBar.setOnTitleBarClickListener(this);
    }

    /**
     * With no super call, the back key never closes the screen on its own; only the prompt's sure
     * button finishes it, while close and cancel just dismiss the prompt.
     */
    @Override
    public void onBackPressed() {
        if (isBack) {
            mActivity = this;
            mPromptDialog = showPromptDialog(this, false, "返回将退出测评");
            mPromptDialog.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPromptDialog.dismiss();
                }
            });
            mPromptDialog.setSureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPromptDialog.dismiss();
                    mActivity.finish();
                }
            });
            mPromptDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPromptDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void getInitialRequest() {
        mActivity = this;
        Log.e("a", "a" + mWordTestMeasureWords.getQuestGuides());
        // The countdown is set to 2800 with a 1000 interval; while it runs, each tick hides the
        // back icon.
        CountDownHelper.getInstance()
                .setTotalTime(2800L)
                .setInterval(1000L)
                .setOnTickListener(new CountDownHelper.OnTickListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mBack.setVisibility(View.INVISIBLE);
                        // Reopens and restarts the countdown GIF on every tick; a failed asset
                        // open is only printed.
                        try {
                            InputStream is = WordTestContextActivity.this.getAssets().open("count_down.gif");
                            mGvLocalPhoto.setGifStream(is);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setOnFinishListener(new CountDownHelper.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        // From here on back presses are handled, and the next button stays
                        // disabled until an option is picked. At least one entry in getQuestGuides
                        // is needed, since index 0 is read directly.
                        isBack = true;
                        mBack.setVisibility(View.VISIBLE);
                        mView.setVisibility(View.VISIBLE);
                        mNextSubject.setEnabled(false);
                        currentDate = 0;
                        mQuestGuidesBean = mWordTestMeasureWords.getQuestGuides().get(currentDate);
                        initQuestion(mQuestGuidesBean);
                    }
                }).start();
    }

    /**
     * Builds one label per non-null choice from tag, dot, space and text; e.g. tag A with text
     * apple gives "A. apple". A null choice list yields no labels, and the progress label is
     * refreshed last.
     */
    private void initQuestion(WordTestMeasureWordsModel.QuestGuidesBean questGuidesBean) {
        int size = questGuidesBean.getQuestChoices() != null ? questGuidesBean.getQuestChoices().size() : 0;
        mTitle.setText(questGuidesBean.getWordEN());
        ArrayList<String> choints = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            WordTestMeasureWordsModel.QuestGuidesBean.QuestChoicesBean questChoices = questGuidesBean.getQuestChoices().get(i);
            if (questChoices != null) {
                choints.add(questChoices.getChoiceTag() + ". " + questChoices.getChoiceCN());
            }
        }
        mSelectView.setTexts(choints);
        setQuestionIndex(currentDate);
    }

    /**
     * The formatted text must contain a full-width colon followed later by a slash. The number
     * between them gets the pressed colour at 1.4 times size, and the part after the slash gets
     * the plain text colour. With questionIndex 2 and 20 questions, the format receives 3 and 20.
     */
    public void setQuestionIndex(int questionIndex) {
        String totalQuestion = String.format(getString(AppResources.string.word_review_word_index),
                (questionIndex + 1), mWordTestMeasureWords.getQuestGuides().size());
        int index1 = totalQuestion.indexOf("：");
        int index2 = totalQuestion.indexOf("/");
        SpannableString spannableString = new SpannableString(totalQuestion);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.color.word_trans_text_press)), index1 + 1, index2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(1, index1 + 1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan((float) 1.4), index1 + 1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.color.word_trans_text)), index2 + 1, totalQuestion.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCurrentSchedule.setText(spannableString);
    }


    @Override
    public void netErrorCallback() {

    }

    @Override
    public void onClick(View v) {
        // The button's text picks the mode: the report text means all answers are in, and any
        // other text means the current question is answered.
        if (v.getId() == AppResources.id.next_subject_button) {
            if (mNextSubject.getText() == "查看报告") {
                mActivity = this;
                // The loading dialog cannot be closed by touching outside or by any key, since the
                // key listener consumes every event; only the report callbacks dismiss it.
                mSubmitLoadingDialog = new SubmitLoadingDialog(this);
                mSubmitLoadingDialog.show();
                mSubmitLoadingDialog.setCanceledOnTouchOutside(false);
                mSubmitLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                getUserTestTalk();
            } else {
                // The current question's answer is posted with its own ID; the index moves on
                // only once the server accepts it.
                submitAnswer(mQuestGuidesBean.getUserQuestID(), mUser);
            }
            // Disabled after either action so that a second press cannot send a duplicate request;
            // the callbacks decide when it comes back.
            mNextSubject.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked option makes the next button usable. Each branch stores the answer letter
        // and passes the option's position, 0 to 4, to the SelectView; e.g. the second option
        // stores B and passes 1. The fifth option sends U.
        mNextSubject.setEnabled(true);
        if (checkedId == AppResources.id.word_detail_answer_a) {
            mUser = "A";
            mSelectView.setCheckAnswerButStatus(0, false);
        } else if (checkedId == AppResources.id.word_detail_answer_b) {
            mUser = "B";
            mSelectView.setCheckAnswerButStatus(1, false);
        } else if (checkedId == AppResources.id.word_detail_answer_c) {
            mUser = "C";
            mSelectView.setCheckAnswerButStatus(2, false);
        } else if (checkedId == AppResources.id.word_detail_answer_d) {
            mUser = "D";
            mSelectView.setCheckAnswerButStatus(3, false);
        } else if (checkedId == AppResources.id.word_detail_answer_e) {
            mUser = "U";
            mSelectView.setCheckAnswerButStatus(4, false);
        }

    }

    /**
     * 提交用户答案
     */
    public void submitAnswer(String id, String user) {
        // The URL carries the measure ID, and the body is a JSON object such as {"userQuestID":
        // id, "userAnswer": "B"}.
        String url = String.format(ApiUrls.SUBMIT_ANSWER_URL, mWordTestMeasureWords.getUserMeasureID());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userQuestID", id);
            jsonObject.put("userAnswer", user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTaskFactory.getTask().postJson(url, jsonObject.toString(), new TokenRefreshCallback<String>() {
            @Override
            public void onSuccess(String resultBean) {
                // The next question is drawn only after the server accepts the answer; on error
                // the index and the question on screen stay as they are. After the last answer
                // the button switches to report mode.
                if (currentDate == mWordTestMeasureWords.getQuestGuides().size() - 1) {
                    mNextSubject.setText("查看报告");
                    mNextSubject.setEnabled(true);
                    return;
                }
                // E.g. with 20 questions, success at index 5 moves to index 6, while success at
                // index 19 is caught by the check above.
                currentDate++;
                mQuestGuidesBean = mWordTestMeasureWords.getQuestGuides().get(currentDate);
                // Clears the previous choice so it does not carry over; the button stays disabled
                // until a new option is picked.
                mSelectView.clearRadioButton();
                // The slide-in animation runs on the question container before the new question
                // text is set.
                Animation animation = AnimationUtils.loadAnimation(mActivity, AppResources.anim.next_practice);
                mContainer.startAnimation(animation);
                setQuestionIndex(currentDate);
                initQuestion(mQuestGuidesBean);
                mNextSubject.setEnabled(false);
            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(mActivity, "上传用户答案失败", Toast.LENGTH_SHORT).show();
            }
        }, String.class);
    }

    public void getUserTestTalk() {
        String url = String.format(ApiUrls.TEST_TALK_URL, mWordTestMeasureWords.getUserMeasureID());
        // Sends RequestHeaders and no parameters; the response body is parsed into a
        // WordTestTalkModel.
        HttpTaskFactory.getTaskByCacheFlag(false).getWithHeaders(RequestHeaders.getHeaders(), url, null,
                new TokenRefreshCallback<WordTestTalkModel>() {
                    @Override
                    public void onSuccess(WordTestTalkModel wordTestTalk) {
                        // On success this screen closes once the report screen is started; on
                        // errors the loading dialog closes and the button can be pressed again.
                        mSubmitLoadingDialog.dismiss();
                        // The report screen gets its title and the parsed model.
                        WordTestTalkActivity.start(mActivity, "测评报告", wordTestTalk);
                        mActivity.finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Each error overload first runs the TokenRefreshCallback handling through
                        // super, then does the same local cleanup.
                        super.onError(errorMsg);
                        Log.e("errorMsg", "errorMsg" + errorMsg);
                        mSubmitLoadingDialog.dismiss();
                        mNextSubject.setEnabled(true);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        Log.e("errorMsg", "errorMsg" + errorMsg);
                        mSubmitLoadingDialog.dismiss();
                        mNextSubject.setEnabled(true);
                    }
                }, WordTestTalkModel.class);
    }

    @Override
    public void onBackClick() {
        // The title bar's back goes through the same confirmation, so it is also ignored during
        // the countdown.
        onBackPressed();
    }
}
