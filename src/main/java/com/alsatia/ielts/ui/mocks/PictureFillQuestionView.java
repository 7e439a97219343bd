/*
 * Shows one picture-fill question group: header texts, an optional topic and content text, an
 * optional image that can be zoomed, a list of shared choices and a list of questions. setData
 * keeps the group, hides each optional part whose string is empty, and feeds both lists, creating
 * their adapters on the first call only. The question adapter receives the group's question type
 * along with the questions and also supplies the answers through collectAnswers. Row taps go to
 * the shared QuestionClickDispatcher, and an image tap opens a ZoomImageDialog on the stored
 * group's URL.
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
import com.alsatia.ielts.model.mocks.SaveQuestionsItemData;

import java.util.ArrayList;
import java.util.List;

import unnamed.MatchChoiceAdapter;
import unnamed.QuestionAdapter;
import unnamed.ScreenUtils;
import unnamed.ExtendedMarkupSpanParser;
import unnamed.SpanTextParser;

public class PictureFillQuestionView extends FrameLayout implements View.OnClickListener, QuestionAdapter.OnQuestionClickListener {
    private Context context;

    private TextView questionNumberTv, questionNumberDesTv, promptMessageTv, contentTv;
    private RelativeLayout imageLayout;
    private ImageView zoomImageView;
    private RecyclerView optionRecyclerView, pictureFillRecycler;

    private MatchChoiceAdapter sharedChoiceAdapter;
    private QuestionAdapter pictureFillAdapter;

    private ZoomImageDialog imageZoomDialog;

    private QuestionClickDispatcher answerHandler;

    /**
     * Set by setData and read again when the image is tapped.
     */
    private MocksQuestionGroups questionGroups;

    private List<SaveQuestionsItemData> userAnswers;

    public PictureFillQuestionView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PictureFillQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PictureFillQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * All constructors end here, so every instance inflates the same layout and binds the same
     * children before any data arrives.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.frame_mock_topic_picture_fill, this);
        questionNumberTv = (TextView) findViewById(R.id.question_number_tv);
        questionNumberDesTv = (TextView) findViewById(R.id.question_number_des_tv);
        promptMessageTv = (TextView) findViewById(R.id.prompt_message_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        imageLayout = (RelativeLayout) findViewById(R.id.image_rl);
        zoomImageView = (ImageView) findViewById(R.id.zoom_image_view);
        // The whole image container opens the zoom dialog through onClick.
        imageLayout.setOnClickListener(this);
        optionRecyclerView = (RecyclerView) findViewById(R.id.option_recycler_view);
        optionRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        pictureFillRecycler = (RecyclerView) findViewById(R.id.picture_fill_recyclerview);
        pictureFillRecycler.setLayoutManager(new LinearLayoutManager(context));
        answerHandler = QuestionClickDispatcher.getInstance();
        userAnswers = new ArrayList<>();
    }

    public void setData(final MocksQuestionGroups mocksQuestionGroups) {
        this.questionGroups = mocksQuestionGroups;
        questionNumberTv.setText(mocksQuestionGroups.getQuestionNums());
        questionNumberDesTv.setText(ExtendedMarkupSpanParser.applyMarkupSpans(mocksQuestionGroups.getQuestionExplanation()));

        if (TextUtils.isEmpty(mocksQuestionGroups.getTopic())) {
            promptMessageTv.setVisibility(View.GONE);
        } else {
            promptMessageTv.setText(mocksQuestionGroups.getTopic());
            promptMessageTv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mocksQuestionGroups.getContent())) {
            contentTv.setVisibility(View.GONE);
        } else {
            // The content is converted by SpanTextParser.buildSpannable, a different parser from
            // the one used for the explanation above.
            contentTv.setText(SpanTextParser.buildSpannable(mocksQuestionGroups.getContent()));
            contentTv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mocksQuestionGroups.getImgUrl())) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            // The ImageView is as wide as the screen minus what dpToPx returns for 30, and its
            // height wraps the image. For example, on a 720 px screen where dpToPx gives 60, the
            // view is 660 px wide, capped at 720 wide and 1440 high.
            final int width = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams layoutParams = zoomImageView.getLayoutParams();
            layoutParams.width = width - ScreenUtils.dpToPx(context, 30.0F);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            zoomImageView.setLayoutParams(layoutParams);
            zoomImageView.setMaxWidth(width);
            zoomImageView.setMaxHeight(width * 2);

            // Glide cross-fades the loaded image in over 300 ms.
            DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
            Glide.with(context).load(mocksQuestionGroups.getImgUrl())
                    .transition(DrawableTransitionOptions.with(options))
                    .into(zoomImageView);
        }
        // Built once, so later setData calls only swap the choices. No click listener is set on
        // this list, so its rows report nothing to this view.
        if (sharedChoiceAdapter == null) {
            sharedChoiceAdapter = new MatchChoiceAdapter(context);
            optionRecyclerView.setAdapter(sharedChoiceAdapter);
        }
        sharedChoiceAdapter.setChoices(mocksQuestionGroups.getSharedChoices());
        // This view becomes the adapter's listener once, when the adapter is created.
        if (pictureFillAdapter == null) {
            pictureFillAdapter = new QuestionAdapter(context);
            pictureFillAdapter.setOnItemClickListener(this);
            pictureFillRecycler.setAdapter(pictureFillAdapter);
        }
        // Unlike the other question views, this adapter also receives the group's question type
        // together with the questions.
        pictureFillAdapter.setQuestions(mocksQuestionGroups.getQuestions(), mocksQuestionGroups.getQuestionType());
    }

    /**
     * Needs setData to have run first, because pictureFillAdapter is created there.
     */
    public void setCheckedAnswer(boolean checkedAnswer) {
        pictureFillAdapter.setShowAnalysis(checkedAnswer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_rl:
                // Created on the first tap and reused after that; it is shown first, then loaded
                // with the stored group's image URL.
                if (imageZoomDialog == null) imageZoomDialog = new ZoomImageDialog(context);
                imageZoomDialog.show();
                imageZoomDialog.loadImage(questionGroups.getImgUrl());
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, MocksQuestionData data) {
        answerHandler.dispatchViewClick(view, data, 0);
    }

    /**
     * Answers are collected from the adapter on each call, which requires setData to have created
     * it.
     */
    public List<SaveQuestionsItemData> getUserAnswer() {
        return pictureFillAdapter.collectAnswers();
    }
}
