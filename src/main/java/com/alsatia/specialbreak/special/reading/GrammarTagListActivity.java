/*
 * Lists grammar categories grouped by type, fetched from the server when data initialises, and
 * opens the description page for a tapped category. A tap marks that category as the only selected
 * one across all groups. It then hands the whole list and the category to GrammarDescribeActivity,
 * whose title loop looks for that flag.
 */
package com.alsatia.specialbreak.special.reading;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.reading.GrammarTagModel;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.CenterTitleBar;
import com.alsatia.specialbreak.view.screening.ScreeningItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HttpTaskFactory;
import unnamed.TokenRefreshCallback;

/**
 * Registered with ARouter under this path; the launching intent carries the title extra read in
 * onCreate.
 */
@Route(path = "/read/graList")
public class GrammarTagListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private GrammarTagAdapter tagAdapter;
    private String title;
    private List<GrammarTagModel.GrammarInfo> grammarInfos = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_grammar_tag_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the title is set for any setup that call runs.
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        CenterTitleBar centerTitleBar = (CenterTitleBar) findViewById(AppResources.IdRes.titlebar);
        centerTitleBar.setOnTitleBarClickListener(new CenterTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        centerTitleBar.setTitle(title);
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ScreeningItemDecoration(this));
        tagAdapter = new GrammarTagAdapter(this, grammarInfos);
        // Not selectable here, unlike the tag dialog on the description page.
        tagAdapter.setSelectable(false);
        tagAdapter.setOnTagClickListener(new GrammarTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(View view, String name, GrammarTagModel.Grammar grammar) {
                // Flags in every group are cleared first so only the tapped category stays
                // selected. The field is read at tap time, so the loop sees the list from the last
                // load.
                for (GrammarTagModel.GrammarInfo grammarInfo : grammarInfos) {
                    for (GrammarTagModel.Grammar category : grammarInfo.getGrammarDetail()) {
                        category.isSelect = false;
                    }
                }
                grammar.isSelect = true;
                GrammarDescribeActivity.start(view.getContext(), title, grammarInfos, grammar);
            }
        });
        recyclerView.setAdapter(tagAdapter);
    }

    @Override
    public void initData() {
        showLoading((ViewGroup) findViewById(AppResources.IdRes.rl_container));

        // The types request sends an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        HttpTaskFactory.getTask().getWithParams(ApiConfig.findGrammarTypesUrl, map,
                new TokenRefreshCallback<GrammarTagModel>() {

                    @Override
                    public void onSuccess(GrammarTagModel model) {
                        onModelLoaded(model);
                    }

                    @Override
                    public void onError(String msg) {
                        // Runs the callback's own error handling before swapping the loading view
                        // for the error view.
                        super.onError(msg);
                        hideLoading();
                        showError((ViewGroup) findViewById(AppResources.IdRes.rl_container));
                    }

                    public void onModelLoaded(GrammarTagModel model) {
                        hideLoading();
                        // The field is replaced so later taps, and the description page they open,
                        // use the loaded list; the adapter gets the same list.
                        grammarInfos = model.getGrammarInfo();
                        tagAdapter.setGrammarData(grammarInfos);
                    }
                }, GrammarTagModel.class);
    }
}
