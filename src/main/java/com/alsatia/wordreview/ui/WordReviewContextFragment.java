/*
 * Runs a question-by-question word review. The model passed to newInstance holds the question list
 * and the index to resume from. initUI shows that question, and checking a radio option enables
 * the next button. Pressing the button posts the chosen answer; on success the index advances and
 * the next question is drawn with an animation, or, once the index passes the last question, the
 * summary request is sent. The button's text doubles as state: when it shows the
 * word_review_bottom_title string, onClick also opens a loading dialog that the later callbacks
 * dismiss, and the host activity is told to move on through OnDetailFragmentListener.
 */
package com.alsatia.wordreview.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsatia.wordreview.model.WordTestMeasureWordsModel;
import com.alsatia.wordreview.model.WordTestTalkModel;
import com.alsatia.wordreview.ui.base.BaseFragment;
import com.alsatia.wordreview.ui.dialog.SubmitLoadingDialog;
import com.alsatia.wordreview.ui.view.SelectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.alsatia.wordreview.ApiUrls;
import unnamed.OptionLabels;
import unnamed.HttpTaskFactory;
import unnamed.R;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;
import unnamed.ToastUtils;

public class WordReviewContextFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

  private static final String ARG_PARAM1 = "ARG_PARAM1";
  private static final String ARG_PARAM2 = "ARG_PARAM2";
  private TextView mCurrentSchedule;
  private TextView mNextSubject;
  private SelectView mSelectView;
  /**
   * Letter of the checked option. It is set in onCheckedChanged and stays null until an option is
   * checked; submitAnswer sends it or matches it against the option labels.
   */
  private String mUser;
  private View mContainer;
  private SubmitLoadingDialog mSubmitLoadingDialog;
  private WordTestMeasureWordsModel.QuestGuidesBean mQuestGuidesBean;
  private WordTestMeasureWordsModel mWordTestMeasureWords;
  private TextView mTitle;
  /**
   * Zero-based index of the question on screen. It starts at the model's current index, grows by
   * one on each accepted answer, and equals the question count once the last answer is accepted.
   */
  private int currentDate = 0;
  private OnDetailFragmentListener mListener;

  /**
   * The model is read back from ARG_PARAM2 in onCreate, and because arguments are restored with
   * the fragment it survives re-creation.
   */
  public static WordReviewContextFragment newInstance(WordTestMeasureWordsModel wordTestMeasureWordsModel, int currentSchedule) {
    WordReviewContextFragment fragment = new WordReviewContextFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_PARAM1, currentSchedule);
    args.putParcelable(ARG_PARAM2, wordTestMeasureWordsModel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement OnDetailFragmentListener; it is called to open the result screen
    // once the summary request succeeds.
    if (context instanceof OnDetailFragmentListener) {
      mListener = (OnDetailFragmentListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnConstruFragmentListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mWordTestMeasureWords = getArguments().getParcelable(ARG_PARAM2);
    }
  }

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_word_review_context;
  }

  @Override
  protected void initUI(View rootView) {
    mSelectView = rootView.findViewById(R.id.radio_group1);
    mCurrentSchedule = rootView.findViewById(R.id.current_schedule_text);
    mNextSubject = rootView.findViewById(R.id.next_subject_button);
    mContainer = rootView.findViewById(R.id.container);
    mTitle = rootView.findViewById(R.id.fragment_word_trans_word);
    Log.e("a", "a" + mWordTestMeasureWords);
    mNextSubject.setOnClickListener(this);
    mSelectView.setRadioListener(this);
    mNextSubject.setEnabled(false);
    // Resumes at the index the model reports, so this needs mWordTestMeasureWords to have been set
    // by onCreate before initUI runs.
    currentDate = mWordTestMeasureWords.getCurrQuestIdx();
    // If the resume point is already the last question, the button shows the final title, which
    // onClick reads to decide whether to open the loading dialog.
    if (currentDate == mWordTestMeasureWords.getQuestGuides().size() - 1) {
      mNextSubject.setText(getResources().getString(R.string.word_review_bottom_title));
    }
    mQuestGuidesBean = mWordTestMeasureWords.getQuestGuides().get(currentDate);
    initQuestion(mQuestGuidesBean);
  }


  private void initQuestion(WordTestMeasureWordsModel.QuestGuidesBean questGuidesBean) {
    // A null choice list shows no options. Null entries are skipped, but labels still follow list
    // positions, so the label for position i is the same one submitAnswer later matches against.
    int count = 0;
    if (questGuidesBean.getQuestChoices() != null) {
      count = questGuidesBean.getQuestChoices().size();
    }
    mTitle.setText(questGuidesBean.getWordEN());
    ArrayList optionsTexts = new ArrayList<>();
    WordTestMeasureWordsModel.QuestGuidesBean.QuestChoicesBean questChoicesBean;
    for (int i = 0; i < count; i++) {
      questChoicesBean = questGuidesBean.getQuestChoices().get(i);
      if (questChoicesBean != null) {
        optionsTexts.add(OptionLabels.toOptionLetter(i) + ". " + questChoicesBean.getChoiceCN());
      }
    }
    mSelectView.setTexts(optionsTexts);
    setQuestionIndex(currentDate);
  }

  /**
   * 设置题目序号
   *
   * @param currentPractice 当前题目序号
   */
  public void setQuestionIndex(int currentPractice) {
    // currentPractice is zero-based, so it is shown plus one against the total question count.
    String schedule = String.format(getString(R.string.word_review_word_index),
        currentPractice + 1, mWordTestMeasureWords.getQuestGuides().size());
    // For text of the form label：3/10, numStart points just after the full-width colon and numEnd
    // at the slash. So 3 is coloured, bolded and enlarged 1.4 times, while 10 after the slash
    // takes the plain text colour. Without a full-width colon, indexOf gives -1 and the highlight
    // starts at 0; the format string must contain a slash for numEnd to be a valid span end.
    int numStart = schedule.indexOf("：") + 1;
    int numEnd = schedule.indexOf("/");
    SpannableString ss = new SpannableString(schedule);
    ss.setSpan(new ForegroundColorSpan(
            getResources().getColor(R.color.word_trans_text_press)),
        numStart, numEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new StyleSpan(Typeface.BOLD), numStart, numEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new RelativeSizeSpan(1.4f), numStart, numEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new ForegroundColorSpan(
            getResources().getColor(R.color.word_trans_text)), numEnd + 1,
        schedule.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mCurrentSchedule.setText(ss);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.next_subject_button) {
      if (mNextSubject.getText().equals(getResources().getString(R.string.word_review_bottom_title))) {
        mSubmitLoadingDialog = new SubmitLoadingDialog(getActivity());
        mSubmitLoadingDialog.show();
        mSubmitLoadingDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key, including back, so the dialog cannot be closed by
        // keys while a request is running.
        mSubmitLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

          @Override
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return true;
          }
        });
        mNextSubject.setEnabled(false);
        // The index only equals the question count after the last answer has been accepted, and
        // then only the summary is fetched. Otherwise the last answer is submitted first, and its
        // success handler requests the summary.
        if (currentDate == mWordTestMeasureWords.getQuestGuides().size()) {
          getUserTestTalk();
        } else {
          submitAnswer(mQuestGuidesBean.getUserQuestID());
        }
      } else {
        // Questions before the last are submitted without the loading dialog.
        submitAnswer(mQuestGuidesBean.getUserQuestID());
      }
      // The button stays disabled until a new choice is checked or the request fails, which blocks
      // a second submit while the first is still running.
      mNextSubject.setEnabled(false);
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Any check enables the button; ids outside the five answer ids leave mUser unchanged.
    mNextSubject.setEnabled(true);
    if (checkedId == R.id.word_detail_answer_a) {
      mUser = "A";
      mSelectView.setCheckAnswerButStatus(0, false);
    } else if (checkedId == R.id.word_detail_answer_b) {
      mUser = "B";
      mSelectView.setCheckAnswerButStatus(1, false);
    } else if (checkedId == R.id.word_detail_answer_c) {
      mUser = "C";
      mSelectView.setCheckAnswerButStatus(2, false);
    } else if (checkedId == R.id.word_detail_answer_d) {
      mUser = "D";
      mSelectView.setCheckAnswerButStatus(3, false);
    } else if (checkedId == R.id.word_detail_answer_e) {
      // The fifth radio maps to the letter U, which submitAnswer sends as it is unless an option
      // label equals it.
      mUser = "U";
      mSelectView.setCheckAnswerButStatus(4, false);
    }
  }

  public void submitAnswer(String userQuestID) {
    // The URL is built from the measure id; the body carries the question id and the answer.
    String url = String.format(ApiUrls.submitAnswerUrl, mWordTestMeasureWords.getUserMeasureID());
    JSONObject json = new JSONObject();
    try {
      json.put("UserQuestID", userQuestID);
      int count = 0;
      if (mQuestGuidesBean.getQuestChoices() != null) {
        count = mQuestGuidesBean.getQuestChoices().size();
      }
      WordTestMeasureWordsModel.QuestGuidesBean.QuestChoicesBean questChoicesBean;
      // UserAnswer is rewritten with mUser on every pass that does not match. When the label for
      // position i equals mUser, the choice's tag replaces it and the loop stops. Example: if the
      // label for position 1 equals mUser, pass 0 writes mUser and pass 1 overwrites it with
      // choice 1's tag. With no match, UserAnswer holds mUser; with an empty choice list it is
      // never set.
      for (int i = 0; i < count; i++) {
        questChoicesBean = mQuestGuidesBean.getQuestChoices().get(i);
        if (questChoicesBean != null) {
          if (OptionLabels.toOptionLetter(i).equals(mUser)) {
            json.put("UserAnswer", questChoicesBean.getChoiceTag());
            break;
          }
        }
        json.put("UserAnswer", mUser);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    HttpTaskFactory.getTask().postJson(url, json.toString(), new TokenRefreshCallback<String>() {

      @Override
      public void onSuccess(String s) {
        // The previous check is cleared so the next question starts with nothing selected.
        mSelectView.clearRadioButton();
        currentDate++;
        // With five questions, a success after index 3 moves the index to 4, the last one, so the
        // button switches to the final title. A success after index 4 moves it to 5, equal to the
        // count, so the summary is requested instead of a question being loaded.
        if (currentDate == mWordTestMeasureWords.getQuestGuides().size() - 1) {
          mNextSubject.setText(getResources().getString(R.string.word_review_bottom_title));
        } else if (currentDate == mWordTestMeasureWords.getQuestGuides().size()) {
          // 获取用户测试总结数据
          getUserTestTalk();
        }
        // Guards the get below, which would run past the end of the list once the index equals the
        // count.
        if (currentDate != (mWordTestMeasureWords.getQuestGuides().size())) {
          mQuestGuidesBean = mWordTestMeasureWords.getQuestGuides().get(currentDate);
          Animation nextPracticeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.next_practice);
          mContainer.startAnimation(nextPracticeAnimation);
          setQuestionIndex(currentDate);
          initQuestion(mQuestGuidesBean);
          mNextSubject.setEnabled(false);
        }
      }

      @Override
      public void onError(String error) {
        ToastUtils.showToast(getContext(), "网络异常，请重试");
        Log.e("上传用户答案失败", "上传用户答案失败" + error);
        // The dialog exists only once the final submit has begun, so it is checked for null and
        // visibility before it is dismissed.
        if (mSubmitLoadingDialog != null && mSubmitLoadingDialog.isShowing()) {
          mSubmitLoadingDialog.dismiss();
        }
        // Re-enabling the button keeps the current choice, so the same answer can be retried.
        mNextSubject.setEnabled(true);

      }
    }, String.class);
  }


  public void getUserTestTalk() {
    String url = String.format(ApiUrls.userTestTalkUrl, mWordTestMeasureWords.getUserMeasureID());
    // The summary request is made without cache. It is only reached after onClick has created
    // mSubmitLoadingDialog, so the dismiss calls below rely on that order.
    HttpTaskFactory.getTaskByCacheFlag(false).postJsonWithHeaders(RequestHeaders.getHeaders(), url, "", new TokenRefreshCallback<WordTestTalkModel>() {
      @Override
      public void onSuccess(WordTestTalkModel model) {
        mSubmitLoadingDialog.dismiss();
        // The host is handed 2 here, while WordReviewExplainFragment hands it 1 from its start
        // button.
        mListener.onToResultFragment(2);
      }

      @Override
      public void onError(String error) {
        super.onError(error);
        mSubmitLoadingDialog.dismiss();
        ToastUtils.showToast(getContext(), "生成报告失败，请重试");
        mNextSubject.setEnabled(true);
        Log.e("errorMsg", "errorMsg" + error);
      }

      @Override
      public void onError(int errCode, String error) {
        // This overload only logs, after the base callback runs.
        super.onError(errCode, error);
        Log.e("errorMsg", "errorMsg" + error);
      }
    }, WordTestTalkModel.class);
  }
}
