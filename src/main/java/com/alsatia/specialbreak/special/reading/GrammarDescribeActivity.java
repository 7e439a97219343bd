/*
 * Shows one grammar category's description in a web view and lets the user open one of that
 * category's exercise sets. A tag dialog switches the category, and the switch updates the current
 * grammar, the title, the web page and the set list together. loadGather fetches the set list per
 * category and runs again on every resume. The list appears in a slide-up panel whose grid items
 * start GraChoiceActivity, and a mask behind the panel closes it.
 */
package com.alsatia.specialbreak.special.reading;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.reading.GrammarGatherModel;
import com.alsatia.specialbreak.moudle.reading.GrammarTagModel;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.special.WebViewFragment;
import com.alsatia.specialbreak.special.listening.UserInfoManager;
import com.alsatia.specialbreak.view.CenterTitleBar;
import com.alsatia.specialbreak.view.screening.SpecialScreeningDialog;
import com.alsatia.specialbreak.view.special.SwitchTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HttpTaskFactory;
import unnamed.TokenRefreshCallback;

/**
 * 语法页面  语法选择和文档描述
 */

public class GrammarDescribeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private View gatherPanel;
    private View nullMask;
    private SwitchTitleBar switchTitleBar;
    private GrammarTagAdapter	   tagAdapter;
    private GrammarGatherAdapter   gatherAdapter;
    /**
     * Category currently shown. Its ID drives loadGather and its URL the web view, and tag clicks
     * replace it.
     */
    private GrammarTagModel.Grammar  grammar;
    private String title;
    private GrammarGatherModel	   gatherModel;
    private WebViewFragment 	   webViewFragment;
    private List<GrammarTagModel.GrammarInfo> grammarInfos = new ArrayList<>();
    private SpecialScreeningDialog screeningView;
    /**
     * Passed as the container ID to each exercise set opened from the panel.
     */
    private String containerId = ApiConfig.password;


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_grammar_list;
    }

    /**
     * grammarInfos is cast to ArrayList for the parcelable extra, so the caller must pass an
     * ArrayList or the cast throws.
     */
    public static void start(Context context, String title, List<GrammarTagModel.GrammarInfo> grammarInfos, GrammarTagModel.Grammar grammar) {
        Intent intent = new Intent(context, GrammarDescribeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("Grammar", grammar);
        intent.putExtra("containerID",UserInfoManager.getInstance().getUserToken());
        intent.putParcelableArrayListExtra("GrammarInfos", (ArrayList<? extends Parcelable>) grammarInfos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate so title, grammar and grammarInfos are already set
        // for any setup that call runs.
        title = getIntent().getStringExtra("title");
        grammarInfos = getIntent().getParcelableArrayListExtra("GrammarInfos");
        grammar = getIntent().getParcelableExtra("Grammar");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        CenterTitleBar  centerTitleBar = (CenterTitleBar) findViewById(AppResources.IdRes.titlebar);
        centerTitleBar.setOnTitleBarClickListener(new CenterTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        centerTitleBar.setTitle(title);
        findViewById(AppResources.IdRes.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A filled grid opens the panel at once; an empty one fetches first and opens the
                // panel when the data arrives.
                if (gatherAdapter.getItemCount() > 0) {
                    showGatherPanel();
                } else {
                    loadGather(true);
                }
            }
        });
        gatherPanel = findViewById(AppResources.IdRes.ll_grammar_gather);
        nullMask = findViewById(AppResources.IdRes.view_null);
        nullMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGatherPanel();
            }
        });
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.rv_list);
        gatherAdapter = new GrammarGatherAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(gatherAdapter);
        gatherAdapter.setOnItemClickListener(new GrammarGatherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, GrammarGatherModel.CollectionInfo collectionInfo) {
                // The index is zero-based, so planCollectionIdx 0 gives set number 1 in the title.
                String gatherName = "语法训练  — 第" + (collectionInfo.getPlanCollectionIdx() + 1) + "套";
                // The set's current status becomes the exercise screen's state extra.
                GraChoiceActivity.start(GrammarDescribeActivity.this,
                        collectionInfo.getPlanCollectionID(), containerId, gatherName, collectionInfo.getCurrStatus());
                hideGatherPanel();
            }
        });
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(AppResources.IdRes.fragment_webview);
        grammar.setH5Url(grammar.getH5Url());
        webViewFragment.loadUrl(grammar.getH5Url());
        webViewFragment.setTitleVisibility(View.GONE);
        screeningView = new SpecialScreeningDialog(this);
        tagAdapter = new GrammarTagAdapter(this, grammarInfos);
        tagAdapter.setSelectable(true);
        tagAdapter.setOnTagClickListener(new GrammarTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(View view, String position, GrammarTagModel.Grammar grammar) {
                // A tag pick switches the whole page to that category: title, set list (fetched
                // without opening the panel) and web page. Then the dialog closes.
                GrammarDescribeActivity.this.grammar = grammar;
                updateTitle(position, grammar.getCategoryName());
                loadGather(false);
                webViewFragment.loadUrl(grammar.getH5Url());
                GrammarDescribeActivity.this.grammar = grammar;
                screeningView.dismiss();
            }
        });
        screeningView.setAdapter(tagAdapter);
        switchTitleBar = (SwitchTitleBar)findViewById(AppResources.IdRes.switch_title);
        switchTitleBar.setSwitchName(getSwitchName());
        switchTitleBar.setOnSwitchTitleBarClickListener(new SwitchTitleBar.SwitchTitleBarClickListener() {
            @Override
            public void onTitleButtonClick(View v) {
                screeningView.show();
            }
        });
        // Puts the flagged category into the switch title; the inner variable shadows the grammar
        // field. If several entries are flagged the last one wins, and with none the title stays
        // unset.
        for (GrammarTagModel.GrammarInfo grammarInfo : grammarInfos) {
            for (GrammarTagModel.Grammar grammar : grammarInfo.getGrammarDetail()) {
                if (grammar.isSelect) {
                    updateTitle(grammarInfo.getGrammarType(), grammar.getCategoryName());
                }
            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes each set's status after returning from an exercise.
        loadGather(false);
    }

    /**
     *  更新标题
     */
    public void updateTitle(String title,String detail){
        // The separator goes onto the prefix, so "Tense" and "Past" become "Tense - Past" with
        // "Tense - " styled as the heading part.
        switchTitleBar.setTitle(buildTitle(title+" - ",detail));
    }

    public String getSwitchName(){
        return "分类切换";
    }

    /**
     * 请求语法训练列表
     * @param show 加载完成后是否显示语法训练选项
     */
    public void loadGather(final boolean show) {
        HashMap<String, String> map = new HashMap<>();
        // Uses the current grammar's category, so grammar must be set before this runs.
        map.put("categoryID", grammar.getCategoryID());
        map.put("containerID", ApiConfig.password);
        HttpTaskFactory.getTask().getWithParams(ApiConfig.findGrammarCollectionsUrl, map,
        new TokenRefreshCallback<GrammarGatherModel>() {
            @Override
            public void onSuccess(GrammarGatherModel model) {
                onModelLoaded(model);
            }

            public void onModelLoaded(GrammarGatherModel model) {
                gatherModel = model;
                gatherAdapter.setItems(gatherModel.getCollectionInfo());
                // show is true only on the start-button path, when the grid was empty.
                if (show) {
                    showGatherPanel();
                }
            }

        },GrammarGatherModel.class);
    }

    /**
     * 显示语法训练选项
     */
    public void showGatherPanel() {
        // The mask is shown with the panel so a tap outside the panel reaches hideGatherPanel.
        nullMask.setVisibility(View.VISIBLE);
        gatherPanel.setVisibility(View.VISIBLE);
        gatherPanel.startAnimation(AnimationUtils.loadAnimation(this, AppResources.AnimRes.in_from_bottom));
    }

    /**
     * 隐藏语法训练选项
     */
    public void hideGatherPanel() {
        Animation outAnim = AnimationUtils.loadAnimation(GrammarDescribeActivity.this, AppResources.AnimRes.out_from_bottom);
        gatherPanel.startAnimation(outAnim);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are hidden only when the slide-out ends, so the panel stays visible while
                // it animates away.
                gatherPanel.setVisibility(View.GONE);
                nullMask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     *
     * @param start   筛选文档的标题
     * @param detail  筛选文档的类型
     */

    public CharSequence buildTitle(String start, String detail) {
        // The prefix range from 0 to start.length() gets the 16 size and bold, and the rest gets
        // the 14 size. With start "Tense - " (8 chars) and detail "Past", characters 0–8 form the
        // heading and 8–12 the detail. getDimension returns pixels and the int cast truncates
        // them. A null detail fails at detail.length().
        SpannableString spanString = new SpannableString(start + detail);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int)getResources().getDimension(AppResources.DimenRes.font_size_16));
        spanString.setSpan(span, 0, start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan style = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(style, 0, start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan((int)getResources().getDimension(AppResources.DimenRes.font_size_14));
        spanString.setSpan(span1, start.length(), start.length() + detail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}
