/*
 * Loads a practice list from the url passed to start() and shows it as paper cards filtered by TPO
 * range, topic and difficulty. The response becomes listData. Each filter choice writes a screen
 * value into listData, scrolls to the top and calls refreshList, which hands getScreenData() to
 * PaperListAdapter. Three tabs open shared dropdown panels: a single-layer panel reused for range,
 * topic and difficulty, and a double-layer panel for a topic's child topics. currentTabId records
 * which tab owns the open panel, so the right arrow is reset. Tapping a passage opens the screen
 * for the practice type and sets needsRefresh, so onResume reloads the list with the same filters.
 */
package com.alsatia.ielts.ui.tpo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.practice.PracticeListObj;
import com.alsatia.ielts.model.practice.QuestItems;
import com.alsatia.ielts.model.practice.TopicChildren;
import com.alsatia.ielts.model.practice.Topics;
import com.alsatia.ielts.ui.sizer.ChildTopicSizer;
import com.alsatia.ielts.ui.sizer.DifficultySizer;
import com.alsatia.ielts.ui.sizer.PracticeSizerDoubleLayer;
import com.alsatia.ielts.ui.sizer.PracticeSizerSingleLayer;
import com.alsatia.ielts.ui.sizer.TopicSizer;
import com.alsatia.ielts.ui.sizer.TpoRangeSizer;
import com.alsatia.ielts.ui.tpo.listening.ListeningActivity;
import com.alsatia.ielts.ui.tpo.reading.ReadingPassageActivity;
import com.alsatia.ielts.ui.tpo.speaking.SpeakingActivity;
import com.alsatia.ielts.ui.tpo.writing.WritingActivity;
import com.alsatia.ielts.ui.view.CenterTitleBar;
import com.alsatia.ielts.ui.view.SizerTabButton;

import java.util.Iterator;
import java.util.List;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageStatusController;
import unnamed.StringUtils;
import unnamed.TokenRefreshCallback;

/**
 * 练习列表项Activity
 * tpo 层用到
 */
public class PracticeListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These values travel as the "page" extra and become the listType of both adapters. Types 1
     * and 2 show difficulty, and type 4 shows a continue label for in-progress items.
     */
    public static final int TYPE_READING = 1;
    public static final int TYPE_LISTENING = 2;
    public static final int TYPE_SPEAKING = 3;
    public static final int TYPE_WRITING = 4;
    /**
     * 组件
     */
    private CenterTitleBar titleBar;
    private SizerTabButton allTab;
    private SizerTabButton classifyTab;
    private SizerTabButton levelTab;

    private RecyclerView practiceList;
    private PaperListAdapter paperAdapter;

    private TpoRangeSizer tpoRangeSizer;                //TPO范围
    private TopicSizer topicSizer;                      //话题分类
    private ChildTopicSizer childTopicSizer;            //子话题
    private DifficultySizer difficultySizer;            //难度

    /**
     * Once a topic or child topic is chosen, these ids are set, and the classify tab then opens
     * the double-layer panel at that choice instead of the topic list.
     */
    private String selectedTopicId;
    private String selectedChildTopicId;

    private PracticeSizerDoubleLayer doubleLayerSizer;
    private PracticeSizerSingleLayer singleLayerSizer;

    /**
     * Holds the view id of the tab that last opened a panel. It is used to toggle a tab's panel
     * closed and to reset the right arrow when a panel exits.
     */
    private int currentTabId;
    private String title;
    private String url;
    /**
     * 练习类型
     */
    private int practiceType;

    private String[] sizerTitles;
    private View levelDivider;
    /**
     * TPO范围选择回调
     */
    private TpoRangeSizer.TpoRangeListener tpoRangeListener = new TpoRangeSizer.TpoRangeListener() {
        @Override
        public void onTpoRangSelected(PracticeListObj.TpoRangs value) {
            /**
             * 1.选中背景颜色
             * 2.更换tab的文字
             * 3.箭头的方向
             * 4.选中/未选中状态
             */
            tpoRangeValue = value.getValue();
            // The new range value is kept in a field and also applied to listData, so a later
            // reload can reapply it.
            listData.screenTpo(tpoRangeValue);//过滤tpo list
            // Choosing the entry named sizerTitles[0] returns the tab to its default text and
            // unchecked look. Any other entry shows the range's name as the checked tab text.
            if (TextUtils.equals(sizerTitles[0], value.getName())) {
                allTab.setChecked(false);
                allTab.setText(getApplication().getResources().getString(R.string.sizer_tpo));
            } else {
                allTab.setChecked(true);
                allTab.setText(value.getName());
            }
            allTab.rotateArrowDown();

            singleLayerSizer.setShownAnimated(false);

            // Scrolls to the top before the list is replaced, so the view does not stay at an
            // offset beyond the shorter filtered list.
            practiceList.scrollToPosition(0);
            //刷新列表
            refreshList();
        }
    };
    /**
     * 话题分类选择回调
     */
    private TopicSizer.TopicListener topicListener = new TopicSizer.TopicListener() {
        @Override
        public void onTopicSelected(Topics item) {
            // Choosing the entry named sizerTitles[1] only resets the tab text and closes the
            // panel. Any other topic opens its child topics in the double-layer panel.
            if (TextUtils.equals(sizerTitles[1], item.getSysTopicName())) {
                classifyTab.setText(getApplication().getResources().getString(R.string.sizer_classify));
            } else {
                //弹出子话题
                doubleLayerSizer.setSelectedIds(item.getSysTopicID(), selectedChildTopicId);
                // childTopicSizer reports through childTopicCallback, so choices made in this
                // panel reach onTopicSelected or onChildSelected below.
                doubleLayerSizer.setSizerCallback(childTopicSizer);
                doubleLayerSizer.setVisibility(View.VISIBLE);
            }
            singleLayerSizer.setShownAnimated(false);
        }
    };
    /**
     * 练习数据
     */
    private PracticeListObj listData = new PracticeListObj();
    /**
     * 筛选得来的tpo id值
     */
    private String tpoRangeValue = "";
    /**
     * -1 and the empty topicId are the values before the user chooses anything. handleResult
     * passes all three filter fields to setSizerData on every load.
     */
    private int difficultyValue = -1;
    private String topicId = "";
    /**
     * 练习难度回调
     */
    private DifficultySizer.DifficultyListener difficultyListener = new DifficultySizer.DifficultyListener() {
        @Override
        public void onDifficultySelected(PracticeListObj.Difficulties item) {
            // Same pattern as the range tab: the field is kept, listData is filtered, and
            // sizerTitles[2] resets the tab.
            difficultyValue = item.getValue();
            listData.screenDifficulty(difficultyValue);//过滤难度list

            if (TextUtils.equals(sizerTitles[2], item.getName())) {
                levelTab.setChecked(false);
                levelTab.setText(getApplication().getResources().getString(R.string.sizer_difficuty));
            } else {
                levelTab.setText(item.getName());
                levelTab.setChecked(true);
            }
            levelTab.rotateArrowDown();

            singleLayerSizer.setShownAnimated(false);

            practiceList.scrollToPosition(0);
            //刷新练习列表
            refreshList();
        }
    };
    /**
     * 是否需要刷新
     */
    private boolean needsRefresh = false;

    /**
     * 加载类
     */
    private PageStatusController loadingHelper = new PageStatusController();
    /**
     * 话题分类回调
     */
    private ChildTopicSizer.ChildTopicCallback childTopicCallback = new ChildTopicSizer.ChildTopicCallback() {
        // Reads listData at call time, so the sizer sees the topics of the latest response.
        @Override
        public List<Topics> getTopics() {
            return listData.getSysTopics();
        }

        @Override
        public void onTopicSelected(Topics topics) {
            // Picking a top-level entry clears every child check and both saved ids, so the next
            // classify tap shows the plain topic list again.
            selectedTopicId = selectedChildTopicId = "";
            //清楚选中效果
            Iterator<Topics> iterator = listData.getSysTopics().iterator();
            while (iterator.hasNext()) {
                Topics topic = iterator.next();
                Iterator<TopicChildren> iterator2 = topic.getSysTopicChildren().iterator();
                while (iterator2.hasNext()) {
                    iterator2.next().setChecked(false);
                }
            }
            //重置分类tab
            classifyTab.setChecked(false);
            classifyTab.setText(getApplication().getResources().getString(R.string.sizer_classify));
            classifyTab.rotateArrowDown();
            // The id "all" maps to an empty topicId, which is the same value used before any topic
            // was chosen.
            if (TextUtils.equals(topics.getSysTopicID(), "all")) {
                topicId = "";
            } else {
                topicId = topics.getSysTopicID();
            }
            listData.setScreenTopic(topicId);
            //隐藏双层将sizer
            doubleLayerSizer.setVisibility(View.GONE);

            practiceList.scrollToPosition(0);
            //刷新练习列表
            refreshList();
        }

        // Handles a pick in the double-layer panel: position 0 is the topic itself, and any higher
        // position is one of its children.
        @Override
        public void onChildSelected(Topics topics, int position) {
            //清除选中效果
            Iterator<Topics> iterator = listData.getSysTopics().iterator();
            while (iterator.hasNext()) {
                Topics tp = iterator.next();
                // The chosen topic's own children keep their check state, so the sizer's current
                // mark is not undone here.
                if (!tp.equals(topics)) {
                    Iterator<TopicChildren> iterator2 = tp.getSysTopicChildren().iterator();
                    while (iterator2.hasNext()) {
                        TopicChildren item = iterator2.next();
                        // Children with an empty id are left as they are.
                        if (!TextUtils.isEmpty(item.getSysTopicID())) {
                            item.setChecked(false);
                        }
                    }
                }
            }
            selectedTopicId = topics.getSysTopicID();
            // Position 0 filters by the whole topic and marks the child selection as "all". For
            // example, position 2 instead filters by getSysTopicChildren().get(2)'s id and shows
            // that child's name on the tab.
            if (position == 0) {
                classifyTab.setText(topics.getSysTopicName());
                topicId = selectedTopicId;
                selectedChildTopicId = "all";
            } else {
                classifyTab.setText(topics.getSysTopicChildren().get(position).getSysTopicName());
                selectedChildTopicId = topics.getSysTopicChildren().get(position).getSysTopicID();
                topicId = topics.getSysTopicChildren().get(position).getSysTopicID();
            }
            // Scrolling and refreshList follow, as for the other filters.
            listData.setScreenTopic(topicId);
            //1.选中背景颜色
            classifyTab.setChecked(true);
            //2.箭头方向
            classifyTab.rotateArrowDown();
            //隐藏双层框sizer
            doubleLayerSizer.setVisibility(View.GONE);

            practiceList.scrollToPosition(0);
            //刷新练习列表
            refreshList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras and sizerTitles are read before super.onCreate, so they are already set while
        // BaseActivity's onCreate runs.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        //得到数组
        sizerTitles = getResources().getStringArray(R.array.sizer_title);
        practiceType = getIntent().getIntExtra("page", 0);
        super.onCreate(savedInstanceState);
        // A missing "page" extra defaults to 0. Either that or an empty url closes the screen at
        // once.
        if (practiceType == 0 || StringUtils.isEmpty(url)) {
            onBackPressed();
        }
    }

    /**
     * The extra keys here must match those read in onCreate.
     */
    public static void start(Context context, int practiceType, String title, String url) {
        Intent intent = new Intent(context, PracticeListActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("page", practiceType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_practice_list;
    }

    @Override
    public void initViews() {
        titleBar = (CenterTitleBar) findViewById(R.id.titlebar);
        allTab = (SizerTabButton) findViewById(R.id.tv_all);
        classifyTab = (SizerTabButton) findViewById(R.id.tv_classify);
        levelTab = (SizerTabButton) findViewById(R.id.tv_level);
        levelDivider = findViewById(R.id.tv_level_line);
        practiceList = (RecyclerView) findViewById(R.id.rv_practice);

        doubleLayerSizer = (PracticeSizerDoubleLayer) findViewById(R.id.sizer_double);
        singleLayerSizer = (PracticeSizerSingleLayer) findViewById(R.id.sizer_single);
        allTab.setText(getResources().getString(R.string.sizer_tpo));
        classifyTab.setText(getResources().getString(R.string.sizer_classify));
        levelTab.setText(getResources().getString(R.string.sizer_difficuty));

        allTab.setOnClickListener(this);
        classifyTab.setOnClickListener(this);
        levelTab.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        practiceList.setLayoutManager(layoutManager);
        // Allowed because the RecyclerView's own size does not depend on the number of cards.
        practiceList.setHasFixedSize(true);//优化性能
        //设置适配器
        paperAdapter = new PaperListAdapter(this, listData.sysPapers, practiceType);
        // Starts with listData.sysPapers of the empty PracticeListObj. refreshList later replaces
        // it with getScreenData().
        practiceList.setAdapter(paperAdapter);
        //设置适配器回调
        paperAdapter.setPassageSelectListener(new PaperListAdapter.PassageSelectListener() {
            @Override
            public void onPassageSelected(String name, QuestItems item) {
                //根据不同的类型分别进入不同的页面
                switch (practiceType) {
                    case TYPE_READING:
                        ReadingPassageActivity.launch(PracticeListActivity.this, name, item.getId(), item.getCurrQuestIdx(), item.getFinishedStatus());
                        break;
                    case TYPE_LISTENING:
                        //listening
                        ListeningActivity.launch(PracticeListActivity.this, name, item.getId(), item.getCurrQuestIdx(), item.getFinishedStatus());
                        break;
                    case TYPE_SPEAKING:
                        //speaking
                        SpeakingActivity.start(PracticeListActivity.this, name, item.getId(), item.getCurrQuestIdx());
                        break;
                    case TYPE_WRITING:
                        //writting
                        WritingActivity.start(PracticeListActivity.this, name, item.getId(), item.getFinishedStatus());
                        break;
                }
                // Set after launching, so onResume reloads the list when the user comes back and
                // progress labels are current.
                needsRefresh = true;
            }
        });
        // The floating header groups rows by paper id and shows the same name and passage count as
        // the card. A negative position yields empty strings.
        practiceList.addItemDecoration(new SuspendHeaderDecoration(this, new SuspendHeaderDecoration.SuspendTextProvider() {
            @Override
            public String getSectionName(int position) {
                //返回试卷ID作为分组标识
                return position >= 0 ? listData.getScreenData().get(position).getSysPaperID() : "";
            }

            @Override
            public String getLeftText(int position) {
                return position >= 0 ? listData.getScreenData().get(position).getSysPaperName() : "";
            }

            @Override
            public String getRightText(int position) {
                return position >= 0 ? "共\b" + listData.getScreenData().get(position).getSysReadingPassages().size() + "\b篇" : "";
            }
        }));
        titleBar.setTitle(title);
        titleBar.setOnTitleBarClickListener(new CenterTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                PracticeListActivity.this.onBackPressed();
            }
        });
        setupSizers();
    }

    private void setupSizers() {
        // Speaking and writing have no difficulty, matching PassageListAdapter, which hides the
        // difficulty label unless listType is 1 or 2.
        switch (practiceType) {
            case PracticeListActivity.TYPE_SPEAKING:
            case PracticeListActivity.TYPE_WRITING:
                levelTab.setVisibility(View.GONE);
                levelDivider.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        tpoRangeSizer = new TpoRangeSizer();
        topicSizer = new TopicSizer();
        childTopicSizer = new ChildTopicSizer(childTopicCallback);
        difficultySizer = new DifficultySizer();

        // The single-layer panel is shared by three tabs, so its exit resets the arrow of
        // whichever tab currentTabId names.
        singleLayerSizer.setExitListener(new PracticeSizerSingleLayer.SingleLayerExitListener() {
            @Override
            public void onExit() {
                switch (currentTabId) {
                    case R.id.tv_all:
                        allTab.rotateArrowDown();
                        break;
                    case R.id.tv_classify:
                        classifyTab.rotateArrowDown();
                        break;
                    case R.id.tv_level:
                        levelTab.rotateArrowDown();
                        break;
                }
            }
        });

        // Only the classify tab opens the double-layer panel, so its exit always resets that
        // arrow.
        doubleLayerSizer.setExitListener(new PracticeSizerDoubleLayer.DoubleLayerExitListener() {
            @Override
            public void onExit() {
                classifyTab.rotateArrowDown();
            }
        });
    }

    @Override
    public void initData() {
        // Cleared first, so onResume does not reload again until another passage is opened.
        needsRefresh = false;
        //获取练习列表
        showLoading((ViewGroup) findViewById(R.id.ll_loading));
        // GET on the url with no parameters. The response is parsed into PracticeListObj and
        // delivered to onSuccess, or a message to onError.
        HttpTaskFactory.getTask().getWithParams(url, null, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((PracticeListObj) response);
            }

            @Override
            public void onError(String toast) {
                LogUtil.info("Pobj:error", toast);
                hideLoading();
                showError((ViewGroup) findViewById(R.id.ll_loading));
            }

            public void handleResult(PracticeListObj pObj) {
                hideLoading();
                //返回码是0，显示列表
                if (pObj.getCode() == 0) {
                    // Replaces the whole listData object. The callbacks and header provider read
                    // the field at call time, so they use the new data. Filters are reapplied
                    // first, then sizer views are initialised, then the list is refreshed.
                    listData = pObj.getData();
                    //初始化筛选数据
                    listData.setSizerData(tpoRangeValue, difficultyValue, topicId);
                    //初始化筛选界面
                    listData.initSizerViewData(sizerTitles);
                    refreshList();
                } else {
                    //显示错误信息
                    showError((ViewGroup) findViewById(R.id.ll_loading));
                }
            }
        }, PracticeListObj.class);
    }

    @Override
    public void onClick(View v) {
        // Each tab first resets the arrow of any other tab whose panel is open and closes the
        // other panel type, so only one panel shows at a time.
        switch (v.getId()) {
            case R.id.tv_all:
                //弹出筛选界面
                if (listData.getDifficulties().size() > 0) {
                    // A second tap on the tab that owns the open panel just closes it. A tap from
                    // another tab keeps the panel open and swaps its content below.
                    if (singleLayerSizer.getVisibility() == View.VISIBLE) {
                        if (currentTabId == v.getId()) {
                            allTab.rotateArrowDown();
                            singleLayerSizer.setShownAnimated(false);
                            break;
                        } else {
                            if (currentTabId == classifyTab.getId()) {
                                classifyTab.rotateArrowDown();
                            } else if (currentTabId == levelTab.getId()) {
                                levelTab.rotateArrowDown();
                            }
                        }
                    }
                    if (doubleLayerSizer.getVisibility() == View.VISIBLE) {
                        classifyTab.rotateArrowDown();
                        doubleLayerSizer.setVisibility(View.GONE);
                    }

                    // Ranges and the listener are set again on each open, so the panel reflects
                    // the current listData.
                    tpoRangeSizer.setTpoRangs(listData.getTpoIdRangs());
                    tpoRangeSizer.setSelectListener(tpoRangeListener);

                    singleLayerSizer.setSizerCallback(tpoRangeSizer);
                    singleLayerSizer.setShownAnimated(true);
                    // Recorded before the arrow turns up, so a later exit resets this tab.
                    currentTabId = v.getId();
                    allTab.rotateArrowUp();
                }
                break;
            case R.id.tv_classify:
                if (listData.getSysTopics().size() > 0) {
                    if (singleLayerSizer.getVisibility() == View.VISIBLE) {
                        if (currentTabId == allTab.getId()) {
                            allTab.rotateArrowDown();
                        } else if (currentTabId == levelTab.getId()) {
                            levelTab.rotateArrowDown();
                        }
                    }
                    // A second tap on the classify tab closes whichever of its two panels is open.
                    // Single-layer close also unchecks the tab.
                    if (doubleLayerSizer.getVisibility() == View.VISIBLE) {
                        if (currentTabId == v.getId()) {
                            classifyTab.rotateArrowDown();
                            doubleLayerSizer.setShownAnimated(false);
                            break;
                        }
                    }
                    if (singleLayerSizer.getVisibility() == View.VISIBLE) {
                        if (currentTabId == v.getId()) {
                            classifyTab.setChecked(false);
                            classifyTab.rotateArrowDown();
                            singleLayerSizer.setShownAnimated(false);
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(selectedTopicId)) {
                        //弹出分类
                        for (int i = 0; i < listData.getSysTopics().size(); i++) {
                            // With no saved topic, the first topic is marked checked and all
                            // others are cleared before the list is shown.
                            if (i == 0) {
                                listData.getSysTopics().get(i).setChecked(true);
                            } else {
                                listData.getSysTopics().get(i).setChecked(false);
                            }
                        }
                        topicSizer.setTopics(listData.getSysTopics());
                        topicSizer.setSelectListener(topicListener);
                        singleLayerSizer.setShownAnimated(true);
                        singleLayerSizer.setSizerCallback(topicSizer);
                    } else {
                        //弹出双层子话题
                        if (singleLayerSizer.getVisibility() == View.VISIBLE) {
                            singleLayerSizer.setShownAnimated(false);
                        }
                        // The saved ids let the double-layer panel reopen at the last topic and
                        // child choice.
                        doubleLayerSizer.setSelectedIds(selectedTopicId, selectedChildTopicId);
                        doubleLayerSizer.setSizerCallback(childTopicSizer);
                        doubleLayerSizer.setShownAnimated(true);
                    }
                    currentTabId = v.getId();
                    classifyTab.rotateArrowUp();
                }
                break;
            case R.id.tv_level:
                //弹出筛选界面
                if (listData.getDifficulties().size() > 0) {
                    // Mirrors the TPO tab: toggle closed on a repeat tap, otherwise reset the
                    // other tab's arrow.
                    if (singleLayerSizer.getVisibility() == View.VISIBLE) {
                        if (currentTabId == v.getId()) {
                            levelTab.rotateArrowDown();
                            singleLayerSizer.setShownAnimated(false);
                            break;
                        } else {
                            if (currentTabId == allTab.getId()) {
                                allTab.rotateArrowDown();
                            } else if (currentTabId == classifyTab.getId()) {
                                classifyTab.rotateArrowDown();
                            }
                        }

                    }
                    // The double-layer panel belongs to the classify tab, so it closes here and
                    // its arrow is reset.
                    if (doubleLayerSizer.getVisibility() == View.VISIBLE) {
                        doubleLayerSizer.setVisibility(View.GONE);
                        classifyTab.rotateArrowDown();
                    }
                    //弹出筛选界面
                    difficultySizer.setDifficulties(listData.getDifficulties());
                    // The listener is set again before each open, as for the other tabs.
                    difficultySizer.setSelectListener(difficultyListener);
                    currentTabId = v.getId();
                    singleLayerSizer.setSizerCallback(difficultySizer);
                    singleLayerSizer.setShownAnimated(true);
                    levelTab.rotateArrowUp();
                }
                break;
            default:
                break;
        }
    }

    public void refreshList() {
        // setPapers sends no notification, so notifyDataSetChanged at the end is what redraws the
        // cards. An empty filtered result shows the no-data view in ll_loading.
        paperAdapter.setPapers(listData.getScreenData());
        if (listData.getScreenData().size() > 0) {
            loadingHelper.hideNullData();
        } else {
            loadingHelper.showNullData((ViewGroup) findViewById(R.id.ll_loading));
        }
        paperAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after a passage screen was launched. The saved filter fields are reapplied
        // to the new data in handleResult.
        if (needsRefresh) {
            initData();
        }
    }
}
