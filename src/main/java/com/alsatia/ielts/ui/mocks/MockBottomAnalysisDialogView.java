/*
 * Shows the answer analysis for one mock-test question inside a self-inflating FrameLayout: a
 * numbered title, the correct answer, an optional answer guide and the analysis text. setData
 * fills these from a MocksQuestionData. The close icon reports through an optional
 * DialogClickListener. Guide and analysis text pass through SpanTextParser, and their first five
 * characters are then set in bold.
 */
package com.alsatia.ielts.ui.mocks;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksQuestionData;

import unnamed.SpanTextParser;

public class MockBottomAnalysisDialogView extends FrameLayout {

    private ImageView closeIv;
    private TextView titleTv;
    private TextView rightAnswerTv;
    private TextView ideasTv;
    private TextView analysisTv;
    private DialogClickListener dialogClickListener;

    private Context context;

    public MockBottomAnalysisDialogView(Context context) {
        super(context);
        this.context = context;
        // Every constructor runs initView, so the child views exist whichever constructor the
        // inflater or code uses.
        initView();
    }

    public MockBottomAnalysisDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MockBottomAnalysisDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, which is why findViewById works here.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_mock_bottom_analysis, this);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        rightAnswerTv = (TextView) findViewById(R.id.right_answer_tv);
        ideasTv = (TextView) findViewById(R.id.ideas_tv);
        analysisTv = (TextView) findViewById(R.id.analysis_tv);
        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A close tap with no listener set does nothing.
                if (dialogClickListener != null) {
                    dialogClickListener.onCloseClick2();
                }
            }
        });
    }

    public void setData(MocksQuestionData data) {
        // Example: question number 7 gives the title "Question 7".
        titleTv.setText("Question ".concat(String.valueOf(data.getQuestNum())));
        String correctText = String.format(context.getResources().getString(R.string.correct_answer), data.getCorrectAnswer());
        rightAnswerTv.setText(correctText);
        // An empty or null guide hides its line. Because setData can be called again, the else
        // branch also makes the line visible again.
        if (TextUtils.isEmpty(data.getGuide())) {
            ideasTv.setVisibility(GONE);
        } else {
            // The parser result must be a SpannableString for this cast. The formatted text must
            // also be at least five characters long for the 0 to 5 span to be valid. The end index
            // is exclusive, so indices 0 to 4 are bold.
            SpannableString spannableString = (SpannableString) SpanTextParser.buildSpannable(String.format(context.getResources().getString(R.string.answer_guide), data.getGuide()));
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ideasTv.setText(spannableString);
            ideasTv.setVisibility(VISIBLE);
        }
        // The analysis line is never hidden, even when the analysis is empty, and gets the same
        // bold first five characters.
        SpannableString spannableString = (SpannableString) SpanTextParser.buildSpannable(String.format(context.getResources().getString(R.string.answer_analysis_s), data.getAnalysis()));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        analysisTv.setText(spannableString);
    }


    public interface DialogClickListener {
        void onCloseClick2();
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

}
