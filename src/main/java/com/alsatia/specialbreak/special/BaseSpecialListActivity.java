/*
 * Base for list screens with a filter dialog. In initViews it wires a title bar whose back button
 * calls onBackPressed and a switch title bar that opens the screening dialog. It also sets up a
 * vertical RecyclerView whose adapter comes from createAdapter. Picking an option in the dialog
 * calls onSubItemSelected, setSelectedFilter and onItemSelected in that order, then closes the
 * dialog and scrolls the list to the top. initData only calls loadData, which subclasses
 * implement.
 */
package com.alsatia.specialbreak.special;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.view.CenterTitleBar;
import com.alsatia.specialbreak.view.screening.ScreeningAdapter;
import com.alsatia.specialbreak.view.screening.ScreeningData;
import com.alsatia.specialbreak.view.screening.SpecialScreeningDialog;
import com.alsatia.specialbreak.view.special.SwitchTitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageStateView;

public abstract class BaseSpecialListActivity extends BaseActivity {

    public SwitchTitleBar switchTitleBar;
    public RecyclerView recyclerView;
    public SpecialScreeningDialog screeningDialog;
    public ViewGroup container;
    private ScreeningAdapter screeningAdapter;
    /**
     * Never filled in this class; its current contents go to the adapter each time the dialog
     * opens, so changes made after initViews appear on the next open.
     */
    public List<ScreeningData.ScreeningCategory> screeningItems = new ArrayList<>();
    public PageStateView loader = new PageStateView();

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.special_activity_word_list;
    }

    @Override
    public void initViews() {

        container = findViewById(AppResources.IdRes.rl_container);
        CenterTitleBar titleBar = findViewById(AppResources.IdRes.titlebar);
        titleBar.setOnTitleBarClickListener(new CenterTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                BaseSpecialListActivity.this.onBackPressed();
            }
        });
        titleBar.setTitle(getTitleText());

        screeningDialog = new SpecialScreeningDialog(this);
        screeningAdapter = new ScreeningAdapter(this, screeningItems);
        screeningAdapter.setOnItemSelectListener(new ScreeningAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(View view, String condition,
                                       String itemName, ScreeningData.ScreeningOption item) {
                // The option's name is passed as the value, next to the category name.
                onSubItemSelected(itemName, item.name);
                setSelectedFilter(condition);
                BaseSpecialListActivity.this.onItemSelected(itemName, item);
                //dismiss
                screeningDialog.dismiss();
                // Results for the new filter are shown from the first item.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        screeningDialog.setAdapter(screeningAdapter);

        switchTitleBar = findViewById(AppResources.IdRes.switch_title);
        switchTitleBar.setSwitchName(getSwitchName());
        switchTitleBar.setOnSwitchTitleBarClickListener(new SwitchTitleBar.SwitchTitleBarClickListener() {
            @Override
            public void onTitleButtonClick(View v) {
                // Hands the adapter the current category list before showing, so the dialog
                // reflects changes made since it was last open.
                screeningAdapter.setData(screeningItems);
                screeningDialog.show();
            }
        });
        recyclerView = findViewById(AppResources.IdRes.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Declares that the RecyclerView's own size does not depend on its contents, which lets it
        // skip a full relayout when items change.
        recyclerView.setHasFixedSize(true);
        // createAdapter is called once, during initViews, which onCreate runs before initData and
        // loadData.
        recyclerView.setAdapter(createAdapter());

    }

    public abstract void onItemSelected(String itemName, ScreeningData.ScreeningOption item);

    public abstract void onSubItemSelected(String itemName, String value);

    public abstract void setSelectedFilter(String condition);

    @Override
    public void initData() {
        //加载数据
        loadData();
    }

    public abstract String getTitleText();

    public abstract String getSwitchName();

    public abstract void loadData();

    public abstract RecyclerView.Adapter createAdapter();

    /**
     * Returns tag followed by text, with the tag in bold at the font_size_16 dimension and the
     * text at the font_size_14 dimension. getDimension gives pixels, and AbsoluteSizeSpan with an
     * int reads them as pixels. Example: tag "A:" and text "xyz" give "A:xyz", with the tag span
     * over 0–2 and the text span over 2–5.
     */
    public CharSequence buildSpannedText(String tag, String text) {
        SpannableString spannedStr = new SpannableString(tag + text);
        spannedStr.setSpan(new AbsoluteSizeSpan((int) getResources()
                        .getDimension(AppResources.DimenRes.font_size_16)), 0,
                tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedStr.setSpan(new StyleSpan(Typeface.BOLD), 0,
                tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedStr.setSpan(new AbsoluteSizeSpan((int) getResources()
                .getDimension(AppResources.DimenRes.font_size_14)), tag.length(),
                tag.length() + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedStr;
    }

}
