/*
 * Shows a titled list of ChoiceData options in a self-inflating FrameLayout and forwards events to
 * one MatchOptionDialogListener. A tap on an option arrives through ChoiceDialogAdapter's callback
 * and is passed on as onOptionSelected, and a tap on the close icon is passed on as onCloseClick.
 * setData replaces the title and hands the choices to the adapter, which is created and attached
 * once when the view is built.
 */
package com.alsatia.ielts.ui.mocks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.ChoiceData;

import java.util.List;

import unnamed.ChoiceDialogAdapter;

public class MockMatchOptionDialogView extends FrameLayout implements ChoiceDialogAdapter.OnChoiceClickListener {

    private ImageView closeIv;
    private TextView titleTv;
    private RecyclerView recyclerView;
    private ChoiceDialogAdapter adapter;
    private MatchOptionDialogListener dialogClickListener;

    private Context context;

    public MockMatchOptionDialogView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MockMatchOptionDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MockMatchOptionDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_mock_match_option, this);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the close tap is ignored.
                if (dialogClickListener != null) {
                    dialogClickListener.onCloseClick();
                }
            }
        });
        // The adapter is created on the constructor path, so setData can be called as soon as the
        // view exists.
        adapter = new ChoiceDialogAdapter(context);
        adapter.setOnChoiceClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void setData(String title, List<ChoiceData> choiceData) {
        titleTv.setText(title);
        adapter.setChoices(choiceData);
    }


    public interface MatchOptionDialogListener {
        void onCloseClick();
        void onOptionSelected(ChoiceData data);
    }

    public void setDialogClickListener(MatchOptionDialogListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    public void onChoiceClick(View view, int position, ChoiceData mChoiceData) {
        // Only the choice object is passed on; the view and position are dropped. With no listener
        // set, the tap is ignored.
        if (dialogClickListener != null) {
            dialogClickListener.onOptionSelected(mChoiceData);
        }
    }
}
