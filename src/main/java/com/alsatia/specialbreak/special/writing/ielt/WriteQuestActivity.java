/*
 * Shows the questions for one writing topic, fetched from the server. The user can step to the
 * previous or next topic, or open a question's sample or guide text. The topic to request is held
 * in topicType, topicThemeId and topicDate, taken from the start intent and overwritten by the
 * previous/next buttons before loadQuest runs again. A successful reply sets the title, stores the
 * neighbouring topic keys, enables or disables the buttons and passes the questions to
 * WriteQuestListFragment. That fragment calls onSampleOrGuide, which swaps in a TextQuestFragment
 * until back returns to the list.
 */
package com.alsatia.specialbreak.special.writing.ielt;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources.ColorRes;
import com.alsatia.specialbreak.AppResources.IdRes;
import com.alsatia.specialbreak.AppResources.LayoutRes;
import com.alsatia.specialbreak.AppResources.StringRes;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteQuestMoulde;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.HashMap;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageStateView;
import unnamed.PageTracker;
import unnamed.TokenRefreshCallback;

public class WriteQuestActivity extends BaseActivity implements WriteQuestListFragment.SampleGuideListener{

    private TextView prevButton;
    private TextView nextButton;
    private String topicType;
    private int topicThemeId;
    /**
     * The neighbour keys come from the last successful reply and are copied into the current keys
     * when a navigation button is tapped.
     */
    private String nextTopicDate;
    private String prevTopicDate;
    private int nextTopicThemeId;
    private int prevTopicThemeId;
    private ViewGroup containerLayout;
    private PageStateView loadingHelper = new PageStateView();
    private WriteQuestMoulde quest;
    private TextQuestFragment detailFragment;
    private WriteQuestListFragment listFragment;
    private RelativeLayout bottomLayout;
    private StepTitleBar titleBar;
    private String topicDate;
    private int pageIdx;//0-按日期判断上一题/下一题 其他-按主题ID判断

    /**
     * The same key strings name the intent extras and the request parameters in loadQuest.
     */
    private static final String TOPIC_TYPE_KEY = "topicType";
    private static final String TOPIC_DATE_KEY = "topicDate";
    private static final String PAGE_IDX_KEY = "pageIdx";
    private static final String THEME_ID_KEY = "topicThemeID";

    /**
     * lastPage is stored as pageIdx in the new activity and decides how availability of the
     * previous and next topics is judged.
     */
    public static void start(Activity fromWhere, String topicType, int topicThemeID, String topicDate, int lastPage){
        Intent intent = new Intent(fromWhere, WriteQuestActivity.class);
        intent.putExtra(TOPIC_TYPE_KEY, topicType);
        intent.putExtra(THEME_ID_KEY, topicThemeID);
        intent.putExtra(TOPIC_DATE_KEY, topicDate);
        intent.putExtra(PAGE_IDX_KEY, lastPage);
        fromWhere.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.write_quest_ac_layout;
    }

    @Override
    public void initViews() {
        topicType = getIntent().getStringExtra(TOPIC_TYPE_KEY);
        // The theme ID is 0 when the extra is missing.
        topicThemeId = getIntent().getIntExtra(THEME_ID_KEY, 0);
        topicDate = getIntent().getStringExtra(TOPIC_DATE_KEY);
        // The default is the field's current value, which is 0 on a new instance.
        pageIdx = getIntent().getIntExtra(PAGE_IDX_KEY, pageIdx);
        bottomLayout = findViewById(IdRes.activity_quest_buttom_rela);
        titleBar = findViewById(IdRes.titlebar);
        containerLayout = findViewById(IdRes.rl_container);
        prevButton = findViewById(IdRes.activity_quest_buttom_pre);
        nextButton = findViewById(IdRes.activity_quest_buttom_next);
        // The list fragment is created here and shown at once. Its questions arrive later, when
        // initData calls loadQuest.
        listFragment = WriteQuestListFragment.newInstance();
        showQuestList();
        // The activity itself handles both button clicks in onClick.
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        titleBar.setOnTitleBarClickListener(new StepTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                handleBack();
            }
        });
    }

    @Override
    public void initData() {
        loadQuest();
    }

    /**
     * Covers the container with a loading view, posts the current topic keys to the
     * topic-questions endpoint and handles the parsed WriteQuestMoulde. The reply either fills the
     * page or replaces the loading view with a retry view.
     */
    public synchronized void loadQuest(){
        loadingHelper.showLoading(containerLayout, ColorRes.ffffff);
        HashMap<String, String> params = new HashMap<>();
        params.put(TOPIC_TYPE_KEY, topicType);
        params.put(THEME_ID_KEY, String.valueOf(topicThemeId));
        // An empty date is left out, so the request then carries only the topic type and theme ID.
        if(!TextUtils.isEmpty(topicDate)){
            params.put(TOPIC_DATE_KEY, topicDate);
        }
        HttpTaskFactory.getTask().request(ApiConfig.findTopicQuestionsUrl,
                params, new TokenRefreshCallback(){
                    @Override
                    public void onSuccess(Object targetBean) {
                        onQuestLoaded((WriteQuestMoulde) targetBean);
                    }

                    public void onQuestLoaded(WriteQuestMoulde targetBean){
                        loadingHelper.hideLoading();
                        // Code 0 counts as success; any other code shows the retry view instead of
                        // the data.
                        if (targetBean.getCode() == 0){
                            quest = targetBean;
                            titleBar.setTitle(quest.getTopicTitle());
                            nextTopicDate = targetBean.getNextTopicDate();
                            prevTopicDate = targetBean.getPrevTopicDate();
                            nextTopicThemeId = targetBean.getNextTopicThemeID();
                            prevTopicThemeId = targetBean.getPrevTopicThemeID();
                            // With pageIdx 0, a button is enabled only when its neighbour date is
                            // non-empty. Otherwise a neighbour theme ID of -1 disables it. For
                            // example, prevTopicThemeID -1 and nextTopicThemeID 12 give a disabled
                            // previous button and an enabled next button.
                            if (pageIdx == 0){
                                if (TextUtils.isEmpty(prevTopicDate)){
                                    prevButton.setEnabled(false);
                                }else {
                                    prevButton.setEnabled(true);
                                }
                                if (TextUtils.isEmpty(nextTopicDate)){
                                    nextButton.setEnabled(false);
                                }else {
                                    nextButton.setEnabled(true);
                                }
                            }else {
                                if (prevTopicThemeId == -1){
                                    prevButton.setEnabled(false);
                                }else {
                                    prevButton.setEnabled(true);
                                }
                                if (nextTopicThemeId == -1){
                                    nextButton.setEnabled(false);
                                }else {
                                    nextButton.setEnabled(true);
                                }
                            }
                            listFragment.setItems(targetBean.getTopicQuestions());
                        } else  {
                            showRetryView();
                        }
                    }

                    @Override
                    public void onError(String reason) {
                        // The parent callback runs first, then the reason is logged and the retry
                        // view replaces the loading view.
                        super.onError(reason);
                        LogUtil.error(reason);
                        showRetryView();
                    }
                }, WriteQuestMoulde.class);
    }

    /**
     * Retrying calls loadQuest again with whatever topic keys are current.
     */
    public void showRetryView(){
        loadingHelper.hideLoading();
        loadingHelper.showError(containerLayout, ColorRes.ffffff, new PageStateView.RetryListener() {
            @Override
            public void onRetry() {
                loadQuest();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == IdRes.activity_quest_buttom_pre){
            // Both the theme ID and the date are copied, so the next request carries whichever key
            // the current navigation mode depends on.
            topicThemeId = prevTopicThemeId;
            topicDate = prevTopicDate;
            loadQuest();
        }else if(view.getId() == IdRes.activity_quest_buttom_next){
            topicThemeId = nextTopicThemeId;
            topicDate = nextTopicDate;
            loadQuest();
        }
    }

    /**
     * The bottom navigation bar is hidden while a text is shown. The detail fragment is created
     * once and reused, so setContent runs after the switch to put the new text into a reused
     * instance.
     */
    public void showDetail(String content){
        bottomLayout.setVisibility(View.GONE);
        if(detailFragment == null){
            detailFragment = TextQuestFragment.newInstance(content);
        }
        switchFragment(IdRes.activity_quest_framelayout, detailFragment, 0, 0);
        detailFragment.setContent(content);
    }

    /**
     * Brings back the navigation bar and the topic title that onSampleOrGuide replaced.
     */
    public void showQuestList(){
        bottomLayout.setVisibility(View.VISIBLE);
        if(quest != null){
            titleBar.setTitle(quest.getTopicTitle());
        }
        switchFragment(IdRes.activity_quest_framelayout, listFragment, 0, 0);
    }

    @Override
    public void onSampleOrGuide(String titile, String content) {
        titleBar.setTitle(titile);
        showDetail(content);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Shared by the system back key and the title bar back button. From a detail text it returns
     * to the list; from the list it closes the activity.
     */
    public void handleBack() {
        if (getCurrentFragment() instanceof TextQuestFragment) {
            showQuestList();
        } else {
            finish();
        }
    }

    /**
     * Ends the page tracking that onResume starts, using the same page name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getResources().getString(StringRes.write_exercise));
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(getResources().getString(StringRes.write_exercise));
    }
}
