/*
 * Shows a measure's tips before it starts. Each question-info entry goes to the top list when its
 * first tip has a non-empty title and to the bottom list otherwise, and the entry's tips name
 * becomes that list's heading. The start button tells the host, through OnDetailFragmentListener,
 * to move on with code 1. The host can change the button's label and enabled state through the two
 * public setters.
 */
package com.alsatia.wordreview.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.wordreview.model.WordTestUserInfoModel;
import com.alsatia.wordreview.ui.adapter.WordTestExplainBottomAdapter;
import com.alsatia.wordreview.ui.adapter.WordTestExplainTopAdapter;
import com.alsatia.wordreview.ui.base.BaseFragment;
import com.alsatia.wordreview.ui.manager.TopLinearLayoutManager;
import com.alsatia.wordreview.ui.view.CenterTitleBar;

import java.util.List;

import unnamed.R;

public class WordReviewExplainFragment extends BaseFragment implements View.OnClickListener, CenterTitleBar.OnTitleBarClickListener {

  private static final String ARG_PARAM1 = "ARG_PARAM1";
  private static final String ARG_PARAM2 = "ARG_PARAM2";
  private static final String TITLE_STR = "titleStr";  // 标题
  private RecyclerView mTopList;
  private RecyclerView mBottomList;
  private TopLinearLayoutManager mTopLayoutManager;
  private TopLinearLayoutManager mBottomLayoutManager;
  private LinearLayout mBeginButton;
  private WordTestExplainTopAdapter mTopListAdapter;
  private WordTestExplainBottomAdapter mBottomAdapter;
  private TextView mTopTitle;
  private TextView mBottomTitle;
  private WordTestUserInfoModel.MeasureInfosBean mMeasureInfosBean;
  private List<WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean> mQustInfoList;
  private WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean mTopMeasureQuestInfoBean;
  private WordTestUserInfoModel.MeasureInfosBean.MeasureQuestInfoBean mBottomMeasureQuestInfoBean;
  private TextView mBottomTextView;
  private Context mContext;
  private OnDetailFragmentListener mListener;

  /**
   * The measure info is read back from ARG_PARAM1 in onCreate and must be non-null by the time
   * initUI runs.
   */
  public static WordReviewExplainFragment newInstance(WordTestUserInfoModel.MeasureInfosBean wordTestUserInfoModel, int position) {
    WordReviewExplainFragment fragment = new WordReviewExplainFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_PARAM1, wordTestUserInfoModel);
    args.putInt(ARG_PARAM2, position);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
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
      mMeasureInfosBean = getArguments().getParcelable(ARG_PARAM1);
    }
  }


  @Override
  public int getLayoutRes() {
    return R.layout.word_review;
  }

  @Override
  protected void initUI(View rootView) {
    mBeginButton = rootView.findViewById(R.id.fragment_word_trans_next_ll);
    mTopList = rootView.findViewById(R.id.word_test_explain_top_list);
    mBottomList = rootView.findViewById(R.id.word_test_explain_bottom_list);
    mTopTitle = rootView.findViewById(R.id.word_test_top_title);
    mBottomTitle = rootView.findViewById(R.id.word_test_bottom_title);
    mBottomTextView = rootView.findViewById(R.id.bottom_word_test_activity);
    mBeginButton.setOnClickListener(this);
    mTopLayoutManager = new TopLinearLayoutManager(getContext());
    mBottomLayoutManager = new TopLinearLayoutManager(getContext());
    // Both lists have scrolling switched off through the custom manager, so they do not scroll on
    // their own.
    mTopLayoutManager.setScrollEnabled(false);
    mBottomLayoutManager.setScrollEnabled(false);
    mTopList.setLayoutManager(mTopLayoutManager);
    mBottomList.setLayoutManager(mBottomLayoutManager);
    mTopListAdapter = new WordTestExplainTopAdapter(getContext());
    mBottomAdapter = new WordTestExplainBottomAdapter(getContext());
    mTopList.setAdapter(mTopListAdapter);
    mBottomList.setAdapter(mBottomAdapter);
    mQustInfoList = mMeasureInfosBean.getMeasureQuestInfo();
    // Each entry overwrites the previous one on its side, so only the last titled entry sets the
    // top heading and data, and likewise for the bottom. For example, with entries titled,
    // untitled, titled, the third fills the top list and the second fills the bottom. Every entry
    // must have at least one tip, because get(0) is read without a check.
    for (int i = 0; i < mQustInfoList.size(); i++) {
      if (!mQustInfoList.get(i).getTipsContents().get(0).getTipsTitle().equals("")) {
        mTopMeasureQuestInfoBean = mQustInfoList.get(i);
        mTopTitle.setText(mTopMeasureQuestInfoBean.getTipsName());
        mTopListAdapter.setData(mTopMeasureQuestInfoBean.getTipsContents());
      } else {
        mBottomMeasureQuestInfoBean = mQustInfoList.get(i);
        mBottomTitle.setText(mBottomMeasureQuestInfoBean.getTipsName());
        mBottomAdapter.setData(mBottomMeasureQuestInfoBean.getTipsContents());
      }
    }
    // A status of 1 swaps the bottom label to the same final title the review screen uses; any
    // other value keeps the layout's text.
    if (mMeasureInfosBean.getCurrStatus() == 1) {
      mBottomTextView.setText(getResources().getString(R.string.word_review_bottom_title));
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.fragment_word_trans_next_ll) {
      // 1 is the code for this screen; the review screen sends 2 once its summary loads.
      mListener.onToResultFragment(1);
    }
  }

  @Override
  public void onBackClick() {
    // Hands the title bar's back action to the base fragment's back handling.
    onBackPressed();
  }

  /**
   * Call only after initUI has run, since the label is looked up there and is null before that.
   */
  public void setButtonTextView(String content) {
    mBottomTextView.setText(content);
  }

  /**
   * Enables or disables the start button; like setButtonTextView, it needs initUI to have run.
   */
  public void setIsClickAble(Boolean isClick) {
    mBeginButton.setEnabled(isClick);
  }

}
