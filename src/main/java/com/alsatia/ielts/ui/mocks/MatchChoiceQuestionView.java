/*
 * Shows one match-choice question group. setData fills the header texts and hides the topic, image
 * or content block whenever its string is empty. It loads the image with Glide and hands the
 * shared choices and the questions to two lists. The group passed to setData is kept, so a tap on
 * the image can open a zoom dialog on the same URL. Taps on question rows and blanks go to the
 * shared QuestionClickDispatcher instance. setData has to run before setCheckedAnswer, because the
 * question adapter is only created there.
 */
package com.alsatia.ielts.ui.mocks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksQuestionData;
import com.alsatia.ielts.model.mocks.MocksQuestionGroups;

import unnamed.FillBlankQuestionAdapter;
import unnamed.MatchChoiceAdapter;
import unnamed.ScreenUtils;
import unnamed.ExtendedMarkupSpanParser;
import unnamed.SpanTextParser;

public class MatchChoiceQuestionView extends FrameLayout implements View.OnClickListener, FillBlankQuestionAdapter.OnFillBlankClickListener {

    private Context context;

    private TextView questionNumberTv, questionNumberDesTv, promptMessageTv, contentTv;
    private RelativeLayout imageLayout;
    private ImageView zoomImageView;
    private RecyclerView optionRecyclerView, questionRecyclerView;

    private MatchChoiceAdapter sharedChoiceAdapter;
    private FillBlankQuestionAdapter questionAdapter;

    private ZoomImageDialog imageZoomDialog;

    /**
     * Fetched once from getInstance in initViews and used by every tap handler in this view.
     */
    private QuestionClickDispatcher answerHandler;

    /**
     * The last group given to setData; it is read again when the image is tapped, so it must be
     * set before that tap.
     */
    private MocksQuestionGroups questionGroups;

    public MatchChoiceQuestionView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MatchChoiceQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MatchChoiceQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }

    /**
     * All three constructors call this, so every instance inflates the same layout and looks up
     * the same children. The lists get vertical LinearLayoutManagers here, while their adapters
     * wait for setData.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.frame_mock_match_choice_question, this);

        questionNumberTv = (TextView) findViewById(R.id.question_number_tv);
        questionNumberDesTv = (TextView) findViewById(R.id.question_number_des_tv);
        promptMessageTv = (TextView) findViewById(R.id.prompt_message_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        imageLayout = (RelativeLayout) findViewById(R.id.image_rl);
        zoomImageView = (ImageView) findViewById(R.id.zoom_image_view);
        // The whole image container, not only the ImageView, opens the zoom dialog through
        // onClick.
        imageLayout.setOnClickListener(this);
        optionRecyclerView = (RecyclerView) findViewById(R.id.option_recycler_view);
        optionRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        questionRecyclerView = (RecyclerView) findViewById(R.id.questin_recycler_view);
        questionRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        answerHandler = QuestionClickDispatcher.getInstance();

    }

    public void setData(MocksQuestionGroups mocksQuestionGroups) {
        this.questionGroups = mocksQuestionGroups;
        questionNumberTv.setText(mocksQuestionGroups.getQuestionNums());
        questionNumberDesTv.setText(ExtendedMarkupSpanParser.applyMarkupSpans(mocksQuestionGroups.getQuestionExplanation()));
        if (TextUtils.isEmpty(mocksQuestionGroups.getTopic())) {
            promptMessageTv.setVisibility(View.GONE);
        } else {
            promptMessageTv.setText(mocksQuestionGroups.getTopic());
            promptMessageTv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mocksQuestionGroups.getImgUrl())) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            // The ImageView is as wide as the screen minus what dpToPx returns for 30, and its
            // height wraps the image. For example, on a 1080 px screen where dpToPx gives 90, the
            // view is 990 px wide, capped at 1080 wide and 2160 high.
            final int width = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams layoutParams = zoomImageView.getLayoutParams();
            layoutParams.width = width - ScreenUtils.dpToPx(context, 30.0F);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            zoomImageView.setLayoutParams(layoutParams);
            zoomImageView.setMaxWidth(width);
            zoomImageView.setMaxHeight(width * 2);

            // Glide fades the loaded image in over 300 ms instead of swapping it in at once.
            DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
            Glide.with(context).load(mocksQuestionGroups.getImgUrl())
                    .transition(DrawableTransitionOptions.with(options))
                    .into(zoomImageView);
        }
        if (TextUtils.isEmpty(mocksQuestionGroups.getContent())) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setText(SpanTextParser.buildSpannable(mocksQuestionGroups.getContent()));
            contentTv.setVisibility(View.VISIBLE);
        }

        // Both adapters are built on the first setData only and reused afterwards, so listeners
        // are attached once and later calls just replace the data.
        if (sharedChoiceAdapter == null) {
            sharedChoiceAdapter = new MatchChoiceAdapter(context);
            optionRecyclerView.setAdapter(sharedChoiceAdapter);
        }
        sharedChoiceAdapter.setChoices(mocksQuestionGroups.getSharedChoices());

        if (questionAdapter == null) {
            questionAdapter = new FillBlankQuestionAdapter(context);
            questionAdapter.setOnItemClickListener(this);
            questionRecyclerView.setAdapter(questionAdapter);
        }
        questionAdapter.setQuestions(mocksQuestionGroups.getQuestions());
    }

    /**
     * Call only after setData, because questionAdapter is still null until then.
     */
    public void setCheckedAnswer(boolean checkedAnswer) {
        questionAdapter.setShowAnalysis(checkedAnswer);
    }

    @Override
    public void onItemClick(View view, int position, MocksQuestionData data) {
        // Forwards a tap on a question row with the fixed value 0 as the last argument; unlike
        // onBlankClick, the group is not passed.
        answerHandler.dispatchViewClick(view, data, 0);
    }

    @Override
    public void onBlankClick(TextView view, MocksQuestionData data) {
        // A tap on a blank also passes the group stored by setData along with the tapped question.
        answerHandler.dispatchTextClick(view, questionGroups, data, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_rl:
                // The dialog is created on the first tap and reused after that. It is shown first
                // and then loaded with the image URL of the group stored by setData.
                if (imageZoomDialog == null) imageZoomDialog = new ZoomImageDialog(context);
                imageZoomDialog.show();
                imageZoomDialog.loadImage(questionGroups.getImgUrl());
                break;
        }
    }
}
