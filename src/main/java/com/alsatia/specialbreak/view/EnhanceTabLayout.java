/*
 * Wraps a TabLayout, inflated from a layout resource, in a FrameLayout and gives each tab a custom
 * view made of a text and an indicator bar. Colors, sizes and the tab mode are read from styled
 * attributes once, during construction. addTab keeps the title, the custom view and the TabLayout
 * tab at the same index, and the built-in selection listener recolors every tab so only the
 * selected one shows the selected text color and a visible indicator. setupWithViewPager adds a
 * second listener that switches the pager page and then repeats the same recoloring through the
 * cached custom views.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 增强tab
 */

public class EnhanceTabLayout extends FrameLayout {

    //Tabs
    private List<String> tabTitles;
    /**
     * Inflated into this layout by initView; every tab operation goes to it.
     */
    private TabLayout tabLayout;
    //自定义View Cache
    private List<View> customViews;
    private int indicatorColor;             //indicator color
    private int indicatorWidth;
    /**
     * Pixel height given to each indicator once its text has been laid out.
     */
    private int indicatorHeight;
    private int textColor;                  //text color
    private int selectedTextColor;
    private int textSize;                   //text size
    /**
     * 1 selects MODE_FIXED; any other value, including the default 2, selects MODE_SCROLLABLE.
     */
    private int tabMode;                    //TabLayout mode

    public EnhanceTabLayout(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Defaults: the accent color for the indicator and the selected text, gray for other text, a 1
     * px indicator, width 0, text size 13 and mode 2.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.EnhanceTabLayout);
        indicatorColor = typedArray.getColor(AppResources.StyleableRes.EnhanceTabLayout_tabIndicatorColor, context.getResources().getColor(AppResources.ColorRes.colorAccent));
        textColor = typedArray.getColor(AppResources.StyleableRes.EnhanceTabLayout_tabTextColor, Color.parseColor("#666666"));
        selectedTextColor = typedArray.getColor(AppResources.StyleableRes.EnhanceTabLayout_tabSelectTextColor, context.getResources().getColor(AppResources.ColorRes.colorAccent));
        indicatorHeight = typedArray.getDimensionPixelSize(AppResources.StyleableRes.EnhanceTabLayout_tabIndicatorHeight, 1);
        indicatorWidth = typedArray.getDimensionPixelSize(AppResources.StyleableRes.EnhanceTabLayout_tabIndicatorWidth, 0);
        textSize = typedArray.getDimensionPixelSize(AppResources.StyleableRes.EnhanceTabLayout_tabTextSize, 13);
        tabMode = typedArray.getInt(AppResources.StyleableRes.EnhanceTabLayout_tab_Mode, 2);
        // The TypedArray goes back to its pool here, so every value must be read before this call.
        typedArray.recycle();
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes must be read first, because setTabMode below and the tab listener use the
        // fields they fill.
        readAttributes(context, attrs);
        //初始化常用元素
        tabTitles = new ArrayList<>();
        customViews = new ArrayList<>();
        // With attachToRoot set to true the inflated layout becomes a child of this FrameLayout,
        // so findViewById can locate the TabLayout inside it.
        tabLayout = (TabLayout) LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.enhance_tab_layout, this, true).findViewById(AppResources.IdRes.enhance_tab_view);
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Example with three tabs and position 1 selected: tab 1 gets selectedTextColor
                // and a visible indicator, while tabs 0 and 2 get textColor and an invisible
                // indicator.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View customView = tabLayout.getTabAt(i).getCustomView();
                    // Returns at the first tab that has no custom view, so tabs after it keep
                    // their previous colors.
                    if (customView == null)
                        return;
                    TextView tabItemText = (TextView) customView.findViewById(AppResources.IdRes.tab_item_text);
                    View tabItemIndicator = customView.findViewById(AppResources.IdRes.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        tabItemText.setTextColor(selectedTextColor);
                        tabItemIndicator.setBackgroundColor(indicatorColor);
                        tabItemIndicator.setVisibility(VISIBLE);
                    } else {
                        tabItemText.setTextColor(textColor);
                        // INVISIBLE rather than GONE keeps the bar's space, so tab heights stay
                        // the same when the selection moves.
                        tabItemIndicator.setVisibility(INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Returns the field itself, so any change a caller makes also changes what
     * ViewPagerTabListener iterates.
     */
    public List<View> getCustomViewList() {
        return customViews;
    }

    /**
     * Adds to the existing listeners; the recoloring listener from initView keeps running.
     */
    public void addTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Only tab-to-pager is wired: a tab selection moves the pager, and no page-change listener is
     * registered on the pager.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(viewPager, this));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }


    /**
     * Adds to tabTitles, customViews and the TabLayout in the same order, keeping the three
     * aligned by index.
     */
    public void addTab(String title) {
        tabTitles.add(title);

        View tabView = createTabView(getContext(), title, indicatorWidth, indicatorHeight, textSize);
        customViews.add(tabView);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
    }

    /**
     * Static, so it uses only its arguments and no instance colors; the layout is inflated without
     * a parent and gets its layout params when the tab adds it.
     */
    public static View createTabView(Context context, String title, int indicatorWidth, int indicatorHeight, int textSize) {
        // 加载布局
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.tab_item_layout, null);
        //tab_item_text
        final TextView textView = (TextView) view.findViewById(AppResources.IdRes.tab_item_text);
        // The single-argument setTextSize reads the number in sp units.
        textView.setTextSize(textSize);
        //设置文字
        textView.setText(title);
        //下划线
        final View indicator = view.findViewById(AppResources.IdRes.tab_item_indicator);

        //动态设置tab_indicator
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 布局完成后取得文字宽度
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the indicator is sized only once, after
                // the first layout pass.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = indicator.getLayoutParams();
                // The indicator takes the measured text width; a title 48 px wide gets a 48 px
                // bar, indicatorHeight px tall.
                params.width = textView.getWidth();
                params.height = indicatorHeight;
                indicator.setLayoutParams(params);
            }
        });
        return view;
    }

    /**
     * Pager-linked selection listener that repeats the tab recoloring without keeping the layout
     * alive.
     */
    public static class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {

        private final ViewPager viewPager;
        /**
         * A weak reference, so this listener, registered on the TabLayout, does not hold the
         * EnhanceTabLayout in memory.
         */
        private final WeakReference<EnhanceTabLayout> layoutRef;

        public ViewPagerTabListener(ViewPager viewPager, EnhanceTabLayout tabLayout) {
            this.viewPager = viewPager;
            this.layoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The page switches before the reference is checked, so the pager still follows the
            // tab after the layout has been collected.
            viewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout tabLayout = layoutRef.get();
            if (tabLayout == null)
                return;

            List<View> customViews = tabLayout.getCustomViewList();
            // With no tabs added there is nothing to recolor.
            if (customViews == null || customViews.size() == 0)
                return;
            for (int i = 0; i < customViews.size(); i++) {
                View customView = customViews.get(i);
                // Stops at the first missing view, as the listener in initView does.
                if (customView == null)
                    return;
                TextView tabItemText = (TextView) customView.findViewById(AppResources.IdRes.tab_item_text);
                View tabItemIndicator = customView.findViewById(AppResources.IdRes.tab_item_indicator);
                if (i == tab.getPosition()) {
                    // The nested class reads the outer class's private color fields directly.
                    tabItemText.setTextColor(tabLayout.selectedTextColor);
                    tabItemIndicator.setBackgroundColor(tabLayout.indicatorColor);
                    tabItemIndicator.setVisibility(VISIBLE);
                } else {
                    tabItemText.setTextColor(tabLayout.textColor);
                    tabItemIndicator.setVisibility(INVISIBLE);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
