/*
 * Shows the phrases of one phrase group. start passes the group ID and title as Intent extras, and
 * initViews reads them and sets up the list. initData calls loadPhrases, which sends the group ID
 * to the server and fills the list with a PhraseAdapter on success. A failed request or a non-zero
 * result code shows an error view whose retry runs loadPhrases again, and onResume and onPause
 * report the page start and end under the same name.
 */
package com.alsatia.specialbreak.special.writing.ielt;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.writing.ielt.PhraseLitesMoudle;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.StepTitleBar;
import com.alsatia.specialbreak.view.special.ListDividerDecoration;

import java.util.HashMap;

import unnamed.DensityUtil;
import unnamed.HttpTaskFactory;
import unnamed.PageStateView;
import unnamed.PageTracker;
import unnamed.TokenRefreshCallback;

/**
 * 功能：写作模块——常用词组
 */

public class CommonPhraseContentActivity extends BaseActivity implements StepTitleBar.OnTitleBarClickListener {
    private StepTitleBar titleBar;
    private RecyclerView phraseRecycler;
    private ViewGroup container;
    private PageStateView loadingHelper = new PageStateView();
    private String phraseGroupId;
    private final static String titleKey = "title";
    /**
     * Serves both as the Intent extra key in start and as the request parameter name in
     * loadPhrases.
     */
    public final static String phraseGroupIdKey = "phraseGroupID";
    private PhraseAdapter phraseAdapter;

    public static void start(Activity context,String title,String phraseGroupId)
    {
        Intent intent = new Intent(context,CommonPhraseContentActivity.class);
        intent.putExtra(phraseGroupIdKey,phraseGroupId);
        intent.putExtra(titleKey,title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.write_phrase_list_layout;
    }

    @Override
    public void initViews() {
        //接收词组分组ID
        phraseGroupId = getIntent().getStringExtra(phraseGroupIdKey);

        titleBar = findViewById(AppResources.IdRes.titlebar);
        container = findViewById(AppResources.IdRes.rl_container);
        phraseRecycler = findViewById(AppResources.IdRes.only_recy);
        phraseRecycler.setLayoutManager(new LinearLayoutManager(this));
        phraseRecycler.addItemDecoration(new ListDividerDecoration(this,1,DensityUtil.dp2px(this,0.5f), ContextCompat.getColor(this,AppResources.ColorRes.color_E1E6EA)));

        //接收标题
        String title = getIntent().getStringExtra(titleKey);
        titleBar.setTitle(title);
        titleBar.setOnTitleBarClickListener(this);
    }

    @Override
    public void initData() {
        loadPhrases();
    }

    /**
     * 功能：加载词组列表
     */
    public void loadPhrases(){
        // Shown before the request; each result path calls hideLoading before showing either the
        // list or the error view.
        loadingHelper.showLoading(container,AppResources.ColorRes.ffffff);
        HashMap<String,String> params = new HashMap<>();
        // Sends the group ID read from the Intent under the parameter name held by
        // phraseGroupIdKey.
        params.put(phraseGroupIdKey,phraseGroupId);
        HttpTaskFactory.getTask().getWithParams(ApiConfig.findPhraseLitesUrl, params, new TokenRefreshCallback(){
            @Override
            public void onSuccess(Object result) {
                // The callback casts to PhraseLitesMoudle, which matches the class passed as the
                // last argument of getWithParams.
                handleResult((PhraseLitesMoudle)result);
            }

            public void handleResult(PhraseLitesMoudle result){
                loadingHelper.hideLoading();
                // Only result code 0 fills the list; any other code goes to the error view. Each
                // successful load creates a new adapter, replacing any earlier one.
                if (result.getCode() == 0){
                    phraseAdapter = new PhraseAdapter(CommonPhraseContentActivity.this,result.getPhraseLists());
                    phraseRecycler.setAdapter(phraseAdapter);
                }else {
                    showLoadError();
                }
            }

            @Override
            public void onError(String errMsg) {
                // The base handler runs first, then the retry page is shown.
                super.onError(errMsg);
                showLoadError();
            }
        },PhraseLitesMoudle.class);
    }

    /**
     * 功能：显示加载错误页面
     */
    public void showLoadError(){
        loadingHelper.hideLoading();
        // The retry listener restarts the whole load, including the loading view.
        loadingHelper.showError(container,AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
            @Override
            public void onRetry() {
                loadPhrases();
            }
        });
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same string resource, so both calls name the
        // same page.
        PageTracker.onPageStart(getResources().getString(AppResources.StringRes.common_exercise));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getResources().getString(AppResources.StringRes.common_exercise));
    }
}
