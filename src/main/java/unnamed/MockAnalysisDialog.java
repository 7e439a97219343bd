/*
 * Bottom-anchored dialog explaining one mock question: its number, the correct answer, the solving
 * approach and the analysis. onCreate inflates the layout, fills the four text views with sample
 * text and wires the close icon. bindData then overwrites them from a MocksQuestionData.
 * sizeToScreen shows the dialog at full screen width and 280 dp high.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksQuestionData;

/**
 * desc   : 模考题的解析的解析
 */
public class MockAnalysisDialog extends Dialog {
    private TextView titleView;
    private TextView rightAnswerView;
    private TextView ideasView;
    private TextView analysisView;

    private ImageView closeIcon;
    private ChoiceDialogAdapter optionAdapter;

    private Context context;

    private View.OnClickListener clickListener;

    public MockAnalysisDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public MockAnalysisDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window settings come before setContentView, as requestWindowFeature requires.
        getWindow().setGravity(Gravity.BOTTOM);//可以设置dialog的位置
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        setContentView(R.layout.dialog_mock_bottom_analysis);

        closeIcon = findViewById(R.id.close_iv);
        titleView = findViewById(R.id.title_tv);
        rightAnswerView = findViewById(R.id.right_answer_tv);
        ideasView = findViewById(R.id.ideas_tv);
        analysisView = findViewById(R.id.analysis_tv);

        // Sample text that stays until bindData is called.
        titleView.setText("Question 11");
        rightAnswerView.setText("正确答案： C");
        ideasView.setText("解题思路：本题对应原文中最近出现的有趣现象：野生动物回迁城市。");
        analysisView.setText("答案解析：在第一段总，作者表明大部分的经理人。。A.不能成功地定位当下潮流趋势，B.犯了只关注消费者眼中的主流趋势的错误");

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * show() runs onCreate first. The window is then sized to the screen width and 280 dp, and
     * ends up not cancellable by an outside tap.
     */
    public void sizeToScreen() {
        this.setCanceledOnTouchOutside(true);
        this.show();
        this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = ScreenUtils.dp2px(context, 280.0F);
        this.getWindow().setAttributes(params);
        this.setCanceledOnTouchOutside(false);
    }


    /**
     * Needs the views from onCreate, so it must be called after show(). Each of the three strings
     * is built from a format resource and passed to SpanFormatter.applyEnlargeAndColorSpan with
     * the content_6 color over characters 0 to 4.
     */
    public void bindData(MocksQuestionData data) {
        titleView.setText("Question".concat(String.valueOf(data.getQuestNum())));
        String answer = String.format(context.getResources().getString(R.string.correct_answer), data.getCorrectAnswer());

        rightAnswerView.setText(SpanFormatter.applyEnlargeAndColorSpan(answer, R.color.black_color_content_6, 0, 4));
       String idea = String.format(context.getResources().getString(R.string.answer_guide), data.getGuide());
        ideasView.setText(SpanFormatter.applyEnlargeAndColorSpan(idea, R.color.black_color_content_6, 0, 4));
        String analysis = String.format(context.getResources().getString(R.string.answer_analysis_s), data.getAnalysis());
        analysisView.setText(SpanFormatter.applyEnlargeAndColorSpan(analysis, R.color.black_color_content_6, 0, 4));
    }



}
