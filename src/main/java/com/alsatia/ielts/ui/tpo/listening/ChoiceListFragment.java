/*
 * Shows one listening question whose answer is a sequence of single picks, one per table-filling
 * tip, and tells the caller whether every pick is made. initView builds the title, the
 * instructions and one row per tip in a MultiSelectAdapter. isAnswerComplete and setResultListener
 * both read the adapter's joined answer, so initView must have run before setResultListener is
 * called.
 */
package com.alsatia.ielts.ui.tpo.listening;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceDataList;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;
import com.alsatia.ielts.ui.tpo.reading.PassageHighlighter;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class ChoiceListFragment extends ListeningBaseFragment{


    private TextView titleText;
    private TextView instructionsText;
    private MultiSelectAdapter optionAdapter;

    @Override
    public boolean isAnswerComplete() {
        // The answer is complete when the joined picks are as long as the system answer; for
        // example, picks "AB" against "ABD" give 2 against 3, so false. Before the fragment is
        // added or the adapter is built, the base class decides.
        return isAdded() && optionAdapter != null ? optionAdapter.getUserAnswer2().length() == listeningQuestion.getSysAnswer().length() : super.isAnswerComplete();
    }

    @Override
    public void markReady() {
        super.markReady();
    }

    @Override
    public void setResultListener(TabSelectionCallback resultListener) {
        // Copies the adapter's joined picks into the question before the base class receives the
        // listener; optionAdapter is only assigned in initView.
        listeningQuestion.setUserAnswer(optionAdapter.getUserAnswer2());
        super.setResultListener(resultListener);
    }

    @Override
    public void setAnswerVisible(boolean visible) {

    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_listening_choicelist;
    }

    @Override
    protected void initView(View view) {
        titleText = (TextView) view.findViewById(R.id.quest);
        instructionsText = (TextView) view.findViewById(R.id.instructions);
        // Builds an index prefix such as "(3/10) " for question 3 of 10. Its length, 7, bounds the
        // grey span set below, so only the prefix is recoloured.
        String indexStr = "(" + questionIndex + "/" + questionCount + ") ";
        SpannableString indexSpan = PassageHighlighter
                .parseHighlights(indexStr + listeningQuestion.getQuestText(), listeningQuestion.getSysListeningQuestID()).getText();
        indexSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_797979)), 0, indexStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(indexSpan);

        // Instructions are set only when present; otherwise the layout's own text stays.
        if (!StringUtils.isEmpty(listeningQuestion.getInstructions())) {
            instructionsText.setText(PassageHighlighter.parseHighlights(listeningQuestion.getInstructions(), listeningQuestion.getSysListeningQuestID()).getText());
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        optionAdapter = new MultiSelectAdapter(getActivity());
        optionAdapter.setAnswerListener(stateListener);
        String oriAnswer = listeningQuestion.getUserAnswer();
        String sysAnswer = listeningQuestion.getSysAnswer();
        char[] oriArray = null;
        char[] sysArray = sysAnswer.toCharArray();
        // The choice layout is shown when an earlier answer exists or the fragment is ready; in
        // every other case it is left alone.
        if (!StringUtils.isEmpty(oriAnswer)) {
            oriArray = oriAnswer.toCharArray();
            showChoiceLayout();
        } else {
            if (ready) {
                showChoiceLayout();
            }
        }
        int index = 0;
        List<ChoiceDataList> choiceDataList = new ArrayList<>();
        // Makes one row per tip. Each row gets the full choice set and the character at the tip's
        // position in the stored answer and the system answer. With user "AC", system "ABD" and
        // three tips, the rows get A/A, C/B and none/D; the index checks keep shorter strings from
        // overrunning.
        for (String tips : listeningQuestion.getTableFillingTips()) {
            ChoiceDataList choiceData = new ChoiceDataList(listeningQuestion.getQuestChoices());
            choiceData.setTips(tips);
            if (oriArray != null && index < oriArray.length) {
                choiceData.setUserAnswer(String.valueOf(oriArray[index]));
            }
            if (index < sysArray.length) {
                choiceData.setSysAnswer(String.valueOf(sysArray[index]));
            }
            choiceDataList.add(choiceData);
            index++;
        }
        // ready also serves as the show-result flag. setData does not notify, hence the explicit
        // notify once the adapter is attached.
        optionAdapter.setData(choiceDataList, ready);

        recyclerView.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();
    }
}
