/*
 * Lists the phrase groups and opens a group's phrases when one is tapped. initData calls
 * loadPhraseGroups, which fetches all groups and keeps the response in phraseGroups. It converts
 * each group to a SingleLinRecyItemMoudle with its ID and name and shows them through
 * TextItemAdapter. The adapter reports taps to onKeyedValue with the row title and position, which
 * looks up the group ID by that position and starts CommonPhraseContentActivity. A failure or
 * non-zero code shows an error view whose retry reloads the groups.
 */
package com.alsatia.specialbreak.special.writing.ielt;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.KeyedCallback;
import com.alsatia.specialbreak.moudle.SingleLinRecyItemMoudle;
import com.alsatia.specialbreak.moudle.writing.ielt.PhraseGroupItemMoudle;
import com.alsatia.specialbreak.moudle.writing.ielt.PhraseGroupMoudle;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.special.speaking.ielt.TextItemAdapter;
import com.alsatia.specialbreak.view.StepTitleBar;
import com.alsatia.specialbreak.view.special.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Map;

import unnamed.DensityUtil;
import unnamed.HttpTaskFactory;
import unnamed.PageStateView;
import unnamed.ResponseCallback;
import unnamed.TokenRefreshCallback;

/**
 * 功能：写作模块——常用词组分组列表
 */

@Route(path = "/write/phrase")
public class CommonPhraseListActivity extends BaseActivity implements KeyedCallback<Integer>{
    private StepTitleBar titleBar;
    private RecyclerView phraseRecycler;
    private ViewGroup container;
    public PageStateView loadingHelper = new PageStateView();
    /**
     * Kept from the last successful response so that onKeyedValue can map a row position back to a
     * group ID.
     */
    private PhraseGroupMoudle phraseGroups;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.write_phrase_list_layout;
    }

    @Override
    public void initViews() {
        titleBar = findViewById(AppResources.IdRes.titlebar);
        titleBar.setTitle(getString(AppResources.StringRes.common_phrase));
        container = findViewById(AppResources.IdRes.rl_container);
        phraseRecycler = findViewById(AppResources.IdRes.only_recy);
        phraseRecycler.setLayoutManager(new LinearLayoutManager(this));
        phraseRecycler.addItemDecoration(new ListDividerDecoration(this,1,DensityUtil.dp2px(this,0.5f), ContextCompat.getColor(this,AppResources.ColorRes.color_E1E6EA)));

        //返回按钮
        titleBar.setOnTitleBarClickListener(new StepTitleBar.OnTitleBarClickListener(){
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        loadPhraseGroups();
    }

    /**
     * 功能：加载词组分组列表
     */
    public void loadPhraseGroups(){
        // Hidden again in handleResult, or in showLoadError when the request fails.
        loadingHelper.showLoading(container,AppResources.ColorRes.ffffff);
        // The request sends no parameters. The casts pick which overload of getWithParams is used.
        HttpTaskFactory.getTask().getWithParams(ApiConfig.findPhraseGroupsUrl, (Map) null, (ResponseCallback) new TokenRefreshCallback(){
            @Override
            public void onSuccess(Object result) {
                handleResult((PhraseGroupMoudle)result);
            }

            public void handleResult(PhraseGroupMoudle result){
                loadingHelper.hideLoading();
                if (result.getCode() == 0){
                    // Stored before the adapter is set, so the groups are in place by the time a
                    // row can be tapped.
                    phraseGroups = result;
                    ArrayList<SingleLinRecyItemMoudle> singleLinRecys = new ArrayList<>();
                    // Rows are built in the same order as result.getPhraseGroups(), which lets a
                    // row position index phraseGroups directly: tapping the third row gives
                    // position 2 and the ID of the third group.
                    for (PhraseGroupItemMoudle phraseGroupItemMoudle : result.getPhraseGroups()){
                        SingleLinRecyItemMoudle singleLinRecyItem = new SingleLinRecyItemMoudle();
                        singleLinRecyItem.setId(phraseGroupItemMoudle.getPhraseGroupID());
                        singleLinRecyItem.setTitle(phraseGroupItemMoudle.getPhraseGroupName());
                        singleLinRecys.add(singleLinRecyItem);
                    }
                    TextItemAdapter adapter = new TextItemAdapter(CommonPhraseListActivity.this,singleLinRecys);
                    phraseRecycler.setAdapter(adapter);

                    //绑定TextItemAdapter点击事件监听
                    adapter.setItemClickListener(CommonPhraseListActivity.this);
                }else {
                    showLoadError();
                }
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                showLoadError();
            }
        },PhraseGroupMoudle.class);
    }

    /**
     * 功能：显示加载错误页面
     */
    public void showLoadError(){
        loadingHelper.hideLoading();
        loadingHelper.showError(container,AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
            @Override
            public void onRetry() {
                loadPhraseGroups();
            }
        });
    }

    @Override
    public void onKeyedValue(String title, Integer position) {
        // The tapped row's title becomes the next screen's title, and the position indexes the
        // stored groups to find the ID that is sent.
        CommonPhraseContentActivity.start(this,title,phraseGroups.getPhraseGroups().get(position).getPhraseGroupID());
    }
}
