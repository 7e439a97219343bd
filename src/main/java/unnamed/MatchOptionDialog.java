/*
 * Bottom-anchored dialog listing answer choices for a matching question; choosing one reports it
 * and closes the dialog. onCreate lays out the window, wires the close icon and attaches a
 * ChoiceDialogAdapter. Clicks on that adapter come back through onChoiceClick, which forwards the
 * ChoiceData to the listener set with setListener. sizeToScreen shows the dialog and then
 * stretches it to the screen width at a fixed height.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.ChoiceData;
import com.alsatia.ielts.model.practice.QuestItems;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 从列表中匹配答案的题目
 */
public class MatchOptionDialog extends Dialog implements ChoiceDialogAdapter.OnChoiceClickListener {

    private TextView titleView;


    private ImageView closeIcon;
    private RecyclerView recyclerView;
    private ChoiceDialogAdapter adapter;

    private Context context;

    private View.OnClickListener clickListener;
    private OnChoiceSelectedListener listener;

    /**
     * Uses the BottomDialog style; the second constructor takes any theme.
     */
    public MatchOptionDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public MatchOptionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gravity, the no-title feature and animations are all set before setContentView, as
        // requestWindowFeature requires.
        getWindow().setGravity(Gravity.BOTTOM);//可以设置dialog的位置
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        setContentView(R.layout.dialog_mock_match_option);

        closeIcon = findViewById(R.id.close_iv);
        titleView = findViewById(R.id.title_tv);
        titleView.setText("Question 11");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Five lettered options, A to E, are assembled here in display order.
        QuestItems itemA = new QuestItems();
        itemA.setId("A");
        itemA.setName("art gallery");

        QuestItems itemB = new QuestItems();
        itemB.setId("B");
        itemB.setName("cathedral");

        QuestItems itemC = new QuestItems();
        itemC.setId("C");
        itemC.setName("castle");

        QuestItems itemD = new QuestItems();
        itemD.setId("D");
        itemD.setName("gardens");

        QuestItems itemE = new QuestItems();
        itemE.setId("E");
        itemE.setName("markets");

        List<QuestItems> questItemsList = new ArrayList<>();
        questItemsList.add(itemA);
        questItemsList.add(itemB);
        questItemsList.add(itemC);
        questItemsList.add(itemD);
        questItemsList.add(itemE);
        adapter = new ChoiceDialogAdapter(context);
        adapter.setOnChoiceClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * show() comes first because it runs onCreate and sets up the window. The width then matches
     * the screen, and the height is 280 dp converted to pixels. Outside-touch cancelling is
     * switched on and then off, so the dialog ends up not closing on an outside tap.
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


    @Override
    public void onChoiceClick(View view, int position, ChoiceData data) {

        if (listener != null) {
            listener.onChoiceSelected(data);
        }

        dismiss();
    }

    public void setListener(OnChoiceSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceSelectedListener {

        void onChoiceSelected(ChoiceData choiceData);
    }
}
