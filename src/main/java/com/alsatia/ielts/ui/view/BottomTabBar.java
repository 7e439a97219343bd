/*
 * Builds a bottom navigation bar from a static list of four tab specs, adding one
 * BottomTabItemView per spec with equal weight. The first tab added starts selected. A click on
 * another tab moves the selected state to it and reports that tab's text resource id to the
 * OnTabSelectedListener. A click on the tab that is already selected produces no callback.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.BottomTabItemData;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends LinearLayout {
    /**
     * Shared by every instance; a bar reads it once, in its constructor, so changes affect only
     * bars created afterwards.
     */
    public static List<BottomTabItemData> tabItems = new ArrayList<>();

    static {
        tabItems.add(new BottomTabItemData(R.string.home, R.drawable.tab_home_selector));
        // The news and curriculum text resources are paired with their own selector drawables.
        tabItems.add(new BottomTabItemData(R.string.news, R.drawable.tab_news_selector));
        tabItems.add(new BottomTabItemData(R.string.curriculum, R.drawable.tab_curriculum_selector));
        tabItems.add(new BottomTabItemData(R.string.self, R.drawable.tab_self_selector));
    }

    private BottomTabItemView selectedTab;
    /**
     * No-op default lets clicks be handled before any listener is set.
     */
    private OnTabSelectedListener listener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(int textId) {

        }
    };

    public BottomTabBar(Context context) {
        super(context);
        initTabs();
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    public BottomTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabs();
        setWeightSum(1f);

    }

    private void initTabs() {
        for (BottomTabItemData data : tabItems) {
            BottomTabItemView tabItem = new BottomTabItemView(getContext(), data);
            tabItem.setOnItemClickListener(new BottomTabItemView.OnItemClickListener() {
                @Override
                public void onItemClick(BottomTabItemView tab, int textId) {
                    // Tabs are compared by text id, so clicking the selected tab, or a tab whose
                    // spec repeats its text id, changes nothing. setSelected on a ViewGroup also
                    // reaches its children, which lets their selector drawables switch state.
                    if (selectedTab.getTextId() != textId) {
                        selectedTab.setSelected(false);
                        tab.setSelected(true);
                        selectedTab = tab;
                        listener.onTabSelected(textId);
                    }
                }
            });
            // 添加子view，按权重平分
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;

            addView(tabItem, layoutParams);
            if (selectedTab == null) {
                selectedTab = tabItem;
                selectedTab.setSelected(true);
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int textId);
    }

    public void setOnItemClickListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
