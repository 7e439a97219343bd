/*
 * Shows the original passage of a mock topic: the sentences go into a RecyclerView through
 * SentenceAdapter, and when mockType is 1 an English title and an optional subtitle are shown
 * above them. Two tabs switch displayMode between 0 (English) and 1 (translation); a switch sends
 * the mode to the adapter and shows or hides the Chinese title lines. As in the detail fragment,
 * setOrgTexts and initView each render only once both the text data and the views are ready. The
 * host must implement OnOriginalModeListener.
 */
package com.alsatia.ielts.ui.mocks;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksOrgTextsData;

import unnamed.ExtendedMarkupSpanParser;
import unnamed.SentenceAdapter;

public class MockTopicOriginalFragment extends
        BaseFragment2 implements View.OnClickListener {

    private static final String ARG_PARAM1 = "mockType";

    private LinearLayout headerEnLayout;
    private LinearLayout secondaryEnLayout;

    private TextView headerEnView, headerCnView;
    private TextView secondaryEnView, secondaryCnView;
    private TextView englishTextView, translateTextView;

    private RecyclerView recyclerView;
    private SentenceAdapter sentenceAdapter;

    private OnOriginalModeListener listener;

    /**
     * Stored so that a flag set before the adapter exists is applied by renderContent.
     */
    private boolean showTranslation;

    /**
     * 0 while the English tab is active and 1 while the translation tab is; initView starts it at
     * 0.
     */
    private int displayMode;
    /**
     * Becomes true at the end of initView, once the views and the adapter exist.
     */
    private boolean dataReady;

    private MocksOrgTextsData orgTexts;


    /**
     * Read from the arguments in onCreate and defaulting to 0; only the value 1 shows the title
     * blocks.
     */
    private int mockType;


    public static MockTopicOriginalFragment newInstance(int mockType) {
        MockTopicOriginalFragment fragment = new MockTopicOriginalFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, mockType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mockType = getArguments().getInt(ARG_PARAM1, 0);
        }
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_mock_topic_original;
    }

    @Override
    protected void initView(View view) {

        headerEnLayout = (LinearLayout) view.findViewById(R.id.header_rl_en);
        secondaryEnLayout = (LinearLayout) view.findViewById(R.id.secondary_rl_en);

        headerEnView = (TextView) view.findViewById(R.id.header_tv_en);
        headerCnView = (TextView) view.findViewById(R.id.header_tv_cn);

        secondaryEnView = (TextView) view.findViewById(R.id.secondary_tv_en);
        secondaryCnView = (TextView) view.findViewById(R.id.secondary_tv_cn);

        englishTextView = (TextView) view.findViewById(R.id.english_tv);
        translateTextView = (TextView) view.findViewById(R.id.translate_tv);
        englishTextView.setOnClickListener(this);
        translateTextView.setOnClickListener(this);

        // Each fresh view starts on the English tab.
        englishTextView.setSelected(true);
        translateTextView.setSelected(false);
        displayMode = 0;

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sentenceAdapter = new SentenceAdapter(getActivity());
        recyclerView.setAdapter(sentenceAdapter);

        // Data that arrived before the view existed is rendered here.
        dataReady = true;
        if (orgTexts != null) {
            renderContent();
        }
    }

    /**
     * Requires a non-null orgTexts and the views bound in initView. With mockType 1, the English
     * title is shown and the Chinese one is hidden until the translation tab is chosen. The
     * subtitle block is hidden when the English subtitle is null or empty. Any other type hides
     * both blocks.
     */
    public void renderContent() {

        sentenceAdapter.setSentences(orgTexts.getSentences());
        sentenceAdapter.setShowTranslation(showTranslation);

        if (mockType == 1) {

            headerEnView.setText(ExtendedMarkupSpanParser.applyMarkupSpans(orgTexts.getTitleEN()));
            headerCnView.setText(orgTexts.getTitleCN());
            headerEnLayout.setVisibility(View.VISIBLE);
            headerEnView.setVisibility(View.VISIBLE);
            headerCnView.setVisibility(View.GONE);

            if (TextUtils.isEmpty(orgTexts.getSubTitleEN())) {
                secondaryEnLayout.setVisibility(View.GONE);
            } else {
                secondaryEnView.setText(orgTexts.getSubTitleEN());
                secondaryCnView.setText(orgTexts.getSubTitleCN());
                secondaryEnLayout.setVisibility(View.VISIBLE);
                secondaryEnView.setVisibility(View.VISIBLE);
                secondaryCnView.setVisibility(View.GONE);
            }

        } else {
            headerEnLayout.setVisibility(View.GONE);
            secondaryEnLayout.setVisibility(View.GONE);
        }

    }

    public void setOrgTexts(MocksOrgTextsData orgTexts) {

        this.orgTexts = orgTexts;
        if (dataReady) {
            renderContent();
        }
    }

    /**
     * Can be called before initView; the flag is stored, and the null check skips the adapter
     * until it exists.
     */
    public void setShowTranslation(boolean show) {
        this.showTranslation = show;
        if (sentenceAdapter != null) {
            sentenceAdapter.setShowTranslation(show);
        }
    }

    /**
     * Passes the mode value straight to the adapter's setTranslationVisibility; it needs the
     * adapter created in initView.
     */
    public void setSentenceHighlight(int position) {

        sentenceAdapter.setTranslationVisibility(position);
    }

    /**
     * Has an effect only when mockType is 1, since other types keep the title blocks hidden.
     */
    public void setSubtitleVisibility(int visibility) {
        if (mockType == 1) {
            headerCnView.setVisibility(visibility);
            secondaryCnView.setVisibility(visibility);
        }
    }

    /**
     * Tapping the tab that is already active does nothing; switching updates both tabs' selected
     * state, the adapter and the Chinese title lines together.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.english_tv:
                if (displayMode != 0) {
                    displayMode = 0;
                    englishTextView.setSelected(true);
                    translateTextView.setSelected(false);
                    setSentenceHighlight(displayMode);
                    setSubtitleVisibility(View.GONE);
                }
                break;
            case R.id.translate_tv:
                if (displayMode != 1) {
                    displayMode = 1;
                    englishTextView.setSelected(false);
                    translateTextView.setSelected(true);
                    setSentenceHighlight(displayMode);
                    setSubtitleVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Fails fast with a RuntimeException if the host context does not implement
     * OnOriginalModeListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnOriginalModeListener) {
            listener = (OnOriginalModeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnOriginalModeListener {
        void onModeChanged(int mode);
    }
}
