/*
 * Lists speaking questions for either one part-one topic or one part-two topic group, and opens a
 * single question when one is tapped. start passes the title, topic id and group id as intent
 * extras; initViews reads them, and a null group id selects mode 1 with the header hidden,
 * otherwise mode 2 with the header shown. loadQuestions runs on every onResume and calls one of
 * two endpoints by mode: mode 1 puts all questions in the RecyclerView, mode 2 puts the first
 * topic part in the header and later parts in the list. Header taps and row taps both start
 * SpeakCardQuestionActivity with subjectId and the chosen question id.
 */
package com.alsatia.specialbreak.special.speaking.ielt;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.KeyedCallback;
import com.alsatia.specialbreak.moudle.speaking.ielt.PartOneQuestListMoudle;
import com.alsatia.specialbreak.moudle.speaking.ielt.PartTwoQuestListItemMoudle;
import com.alsatia.specialbreak.moudle.speaking.ielt.PartTwoQuestListMoudle;
import com.alsatia.specialbreak.moudle.speaking.ielt.QuestItemMoudle;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.StepTitleBar;
import com.alsatia.specialbreak.view.special.ListDividerDecoration;

import java.util.HashMap;

import unnamed.DensityUtil;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageStateView;
import unnamed.TokenRefreshCallback;

public class SpeakCardQuestionListActivity extends BaseActivity  implements KeyedCallback<QuestItemMoudle> {

    /**
     * Extra keys written by start and read back in initViews; both sides must use the same
     * constants.
     */
    private static final String TITLE_KEY = "title";
    private static final String SYS_TOPIC_ID_KEY = "sysTopId";
    private StepTitleBar titleBar;
    private String title;
    private RecyclerView questionList;
    private ViewGroup container;
    public PageStateView loadingHelper = new PageStateView();
    /**
     * Formatted into both list URLs and passed to every question screen this activity opens.
     */
    private String subjectId = ApiConfig.password;
    private String sysTopicId;
    private QuestionListAdapter questionAdapter;
    private LinearLayout headerLayout;
    private ImageView statusIcon;
    private TextView questOneText, questTwoText,questTwoTitle,questThreeTitle;
    private NestedScrollView headerScrollView;
    /**
     * Id of the header question, set only by a successful part-two load; a header tap before that
     * passes null.
     */
    private String topicQuestId;
    private static  final String TOPIC_GROUP_ID_KEY = "sysTopicGroupID";
    private String topicGroupId;
    // 1: questions of a single topic (part one), 2: questions of a topic group (part two)
    private int partMode = 1;

    /**
     * sysTopicGroupID decides the mode: null for a part-one topic, as SpeakCardPartOneFragment
     * passes, or a group id for part two.
     */
    public static void start(Context context, String title, String sysTopicId,String sysTopicGroupID) {
        Intent starter = new Intent(context, SpeakCardQuestionListActivity.class);
        starter.putExtra(TITLE_KEY, title);
        starter.putExtra(SYS_TOPIC_ID_KEY, sysTopicId);
        starter.putExtra(TOPIC_GROUP_ID_KEY, sysTopicGroupID);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_quest_list_ac;
    }

    @Override
    public void initViews() {
        title = getIntent().getStringExtra(TITLE_KEY);
        sysTopicId = getIntent().getStringExtra(SYS_TOPIC_ID_KEY);
        topicGroupId = getIntent().getStringExtra(TOPIC_GROUP_ID_KEY);
        titleBar = (StepTitleBar) findViewById(AppResources.IdRes.quest_list_title);
        this.titleBar.setTitle(this.title);
        this.titleBar.setOnTitleBarClickListener(new StepTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                SpeakCardQuestionListActivity.this.finish();
            }

        });

        container = (ViewGroup) findViewById(AppResources.IdRes.rl_container);
        questionList = (RecyclerView) findViewById(AppResources.IdRes.only_recy);
        headerLayout = (LinearLayout) findViewById(AppResources.IdRes.quest_list_header_quest_lin);
        // The activity itself receives header taps in onClick.
        headerLayout.setOnClickListener(this);
        statusIcon = (ImageView) findViewById(AppResources.IdRes.quest_list_header_quest_status);
        questOneText = (TextView) findViewById(AppResources.IdRes.quest_list_header_quest_one);
        questTwoText = (TextView) findViewById(AppResources.IdRes.quest_list_header_quest_two);
        headerScrollView = (NestedScrollView) findViewById(AppResources.IdRes.quest_list_header_scollview);
        questTwoTitle = (TextView) findViewById(AppResources.IdRes.quest_list_header_quest_two_title);
        questThreeTitle = (TextView) findViewById(AppResources.IdRes.quest_list_header_quest_three_title);

        questionList.setLayoutManager(new LinearLayoutManager(this));
        questionList.addItemDecoration(new ListDividerDecoration(this, 1,
                DensityUtil.dpToPx(this, 0.5f), ContextCompat.getColor(this, AppResources.ColorRes.color_E1E6EA)));
        questionList.setNestedScrollingEnabled(false);
        questionList.setFocusable(false);
        // Scrolls headerScrollView to the top after the first layout pass; the listener removes
        // itself first, so it runs only once and later layouts keep the user's scroll position.
        headerScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerScrollView.scrollTo(0, 0);
            }
        });
        // The mode is chosen once here and read by loadQuestions on every reload and retry.
        if(topicGroupId == null){
            partMode = 1;
            headerLayout.setVisibility(View.GONE);
        }else {
            partMode = 2;
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from a question screen, so the header
        // status icon and the list are fetched again.
        loadQuestions();
    }



    @Override
    public void onClick(View v) {
        // super.onClick runs for every click; the header is then recognised by its id.
        super.onClick(v);
        if(v.getId() == AppResources.IdRes.quest_list_header_quest_lin){
            // topicQuestId comes from the first question of the first topic part and stays null
            // until a part-two load succeeds.
            SpeakCardQuestionActivity.start(this,subjectId,topicQuestId);
        }
    }

    @Override
    public void onKeyedValue(String key, QuestItemMoudle value) {
        // Only the tapped item's question id is passed on, together with subjectId.
        SpeakCardQuestionActivity.start(this,subjectId,value.getSysTopicQuestID());
    }



    public void loadQuestions() {
        // The loading view covers container in both modes until a callback hides it.
        loadingHelper.showLoading(container, AppResources.ColorRes.ffffff);
        if(partMode == 1) {
            // The endpoint template takes subjectId; the topic id is sent as the sysTopicID
            // parameter.
            String url = String.format(ApiConfig.findTopicPart1QuestListsUrl, subjectId);
            HashMap<String, String> params = new HashMap<>();
            params.put("sysTopicID", sysTopicId);
            HttpTaskFactory.getTask().getWithParams(url, params, new TokenRefreshCallback() {
                @Override
                public void onSuccess(Object data) {
                    onPartOneLoaded((PartOneQuestListMoudle) data);
                }

                public void onPartOneLoaded(PartOneQuestListMoudle questList) {
                    loadingHelper.hideLoading();
                    if (questList.getCode() == 0) {
                        // A new adapter for each load replaces the old one, so a reload shows the
                        // fresh list instead of adding to it.
                        questionAdapter = new QuestionListAdapter(SpeakCardQuestionListActivity.this, questList.getTopicQuestions(), 1);
                        questionList.setAdapter(questionAdapter);
                        questionAdapter.setListener(SpeakCardQuestionListActivity.this);
                    } else {
                        showLoadError();
                    }
                }
                @Override
                public void onError(String err) {
                    super.onError(err);
                    showLoadError();
                }
            }, PartOneQuestListMoudle.class);
        }else {
            String url = String.format(ApiConfig.findTopicPart2QuestListsUrl, subjectId);
            HashMap<String, String> params = new HashMap<>();
            // In mode 2 the group id, not the topic id, selects the questions.
            params.put("sysTopicGroupID", this.topicGroupId);
            HttpTaskFactory.getTask().getWithParams(url, params, new TokenRefreshCallback() {
                @Override
                public void onSuccess(Object data) {
                    onPartTwoLoaded((PartTwoQuestListMoudle) data);
                }

                public void onPartTwoLoaded(PartTwoQuestListMoudle questList) {
                    loadingHelper.hideLoading();
                    if (questList.getCode() == 0) {
                        // the first part fills the header, the following part fills the list
                        for(int i=0;i<questList.getTopicParts().size();i++){
                            // Index 0 fills the header views; each later index goes to the
                            // RecyclerView.
                            if(i == 0){
                                PartTwoQuestListItemMoudle moudle = questList.getTopicParts().get(i);
                                questTwoTitle.setText(moudle.getTopicPart());
                                // Expects the first part to hold at least one question; only that
                                // first question's getSysQuestEN text is shown.
                                questOneText.setText(moudle.getTopicQuestions().get(0).getSysQuestEN());
                                topicQuestId = moudle.getTopicQuestions().get(0).getSysTopicQuestID();
                                // currStatus 0 clears the icon with resource 0, and any other
                                // value shows topiccard_already_icon, so a reload also clears an
                                // icon set earlier.
                                if(moudle.getTopicQuestions().get(0).getCurrStatus() == 0){
                                    statusIcon.setImageResource(0);
                                }else{
                                    statusIcon.setImageResource(AppResources.DrawableRes.topiccard_already_icon);
                                }
                            }else{
                                questThreeTitle.setText(questList.getTopicParts().get(1).getTopicPart());
                                questionAdapter = new QuestionListAdapter(SpeakCardQuestionListActivity.this, questList.getTopicParts().get(i).getTopicQuestions(), 1);
                                questionList.setAdapter(questionAdapter);
                                questionAdapter.setListener(SpeakCardQuestionListActivity.this);
                            }
                        }

                    } else {
                        showLoadError();
                    }
                }
                @Override
                public void onError(String err) {
                    super.onError(err);
                    // Only the part-two request logs the error text before the retry view appears.
                    LogUtil.error(err);
                    showLoadError();
                }
            }, PartTwoQuestListMoudle.class);
        }
    }

    /**
     * Shared by both modes: retry calls loadQuestions, which reads partMode again and repeats the
     * same request.
     */
    public void showLoadError() {
        loadingHelper.hideLoading();
        loadingHelper.showError(container, AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
            @Override
            public void onRetry() {
                loadQuestions();
            }
        });
    }


}
