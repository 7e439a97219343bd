/*
 * A looping, self-advancing banner carousel of HomeData.EnrollActivities items with indicator
 * dots. The inner BannerPagerAdapter supplies n + 2 pages: a copy of the last item before the
 * first and a copy of the first after the last. When scrolling settles on either copy, the pager
 * jumps without animation to the matching real page, so both swiping and auto-scroll appear
 * endless. A Handler re-posts itself every 3 seconds to advance one page; it is restarted on
 * attach and stopped on detach. Page selection updates the dots and the position read by getUrl
 * and getActivityID, and taps go to the OnItemClickListener.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.HomeData;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    AdaptiveNavViewPager viewPager;
    LinearLayout dotsContainer;
    private int bannerBgRes;

    BannerPagerAdapter adapter = new BannerPagerAdapter();
    /**
     * Stays null until setNewsItem is first called.
     */
    @NonNull
    ArrayList<HomeData.EnrollActivities> newsItems;

    public BannerView(Context context) {
        super(context);
        initViews();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first means re-attaching never leaves two pending loops, since the adapter's
        // constructor has already posted one.
        adapter.autoScrollHandler.removeMessages(BannerPagerAdapter.MSG_AUTO_SCROLL);
        adapter.autoScrollHandler.sendEmptyMessageDelayed(BannerPagerAdapter.MSG_AUTO_SCROLL, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the handler would keep re-posting itself after the view leaves the window.
        adapter.autoScrollHandler.removeMessages(BannerPagerAdapter.MSG_AUTO_SCROLL);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_banner_view, this);

        viewPager = (AdaptiveNavViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(adapter);
        // The adapter doubles as the page listener, so page changes drive both the dots and the
        // jump off the copy pages.
        viewPager.setOnPageChangeListener(adapter);
        dotsContainer = (LinearLayout) findViewById(R.id.ll_icons);

        RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.rl_icons);
        // The banner is the screen width minus the margin on each side, with height at 690:188.
        // For example, a 1080 px screen with margin_10 at 30 px gives 1020 by 277.
        int bannerWidth = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.margin_10) * 2);
        int bannerHeight = bannerWidth * 188 / 690;
        // The unqualified LayoutParams is FrameLayout.LayoutParams, so both views must be direct
        // children of this FrameLayout in the inflated layout.
        LayoutParams pagerParams = (LayoutParams) viewPager.getLayoutParams();
        LayoutParams containerParams = (LayoutParams) bannerContainer.getLayoutParams();
        pagerParams.height = bannerHeight;
        pagerParams.width = bannerWidth;
        containerParams.height = bannerHeight;
        containerParams.width = bannerWidth;
        viewPager.setLayoutParams(pagerParams);
        bannerContainer.setLayoutParams(containerParams);
    }

    public void setNewsItem(@NonNull ArrayList<HomeData.EnrollActivities> newsItems) {
        this.newsItems = newsItems;
        if (this.newsItems.size() == 0) {
            viewPager.setVisibility(GONE);
        } else {
            viewPager.setVisibility(VISIBLE);
        }
        // With one item the adapter still has 3 pages, so swiping is turned off here. The
        // auto-scroll handler also skips advancing when there are fewer than two items.
        if (this.newsItems.size() > 1) {
            viewPager.setSlidingEnable(true);
        } else {
            viewPager.setSlidingEnable(false);
        }
        adapter.setActivities(this.newsItems);
        adapter.notifyDataSetChanged();
        // Page 1 holds the first real item, because page 0 is the copy of the last one.
        viewPager.setCurrentItem(1, false);
    }

    public void setBannerViewBg(int defaultBgRes) {
        // Read only in createItemView, so it applies to pages built after it is set, such as the
        // rebuild triggered by setNewsItem.
        this.bannerBgRes = defaultBgRes;
    }

    @NonNull
    public String getUrl() {
        // Yields an empty string when the adapter has no current item.
        HomeData.EnrollActivities currentActivities = adapter.getCurrentActivity();
        return currentActivities != null ? currentActivities.getActivityUrl() : "";
    }

    @NonNull
    public String getActivityID() {
        HomeData.EnrollActivities currentActivities = adapter.getCurrentActivity();
        return currentActivities != null ? currentActivities.getEnrollActivityID() : "";
    }

    public class BannerPagerAdapter extends PagerAdapter
            implements ViewPager.OnPageChangeListener {

        private static final int MSG_AUTO_SCROLL = 1;

        /**
         * Raw pager position, including the two copy pages, not the item index; toRealPosition
         * converts it.
         */
        private int currentPosition = 0;
        /**
         * Last reported scroll state. Auto-scroll advances only when it is IDLE, so it never
         * interrupts a drag or a settling animation.
         */
        private int scrollState = 0;
        private AppCompatActivity activity;

        @NonNull
        private List<HomeData.EnrollActivities> activities = new ArrayList<HomeData.EnrollActivities>();

        @NonNull
        private List<ImageView> dotViews = new ArrayList<ImageView>();

        @NonNull
        private SparseArray<BannerImageView2> itemViews = new SparseArray<BannerImageView2>();

        public BannerPagerAdapter() {
            // Runs while BannerView is being constructed, so it posts the first tick before the
            // view is attached. The context must be an AppCompatActivity or the cast throws.
            autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 3000);
            activity = (AppCompatActivity) getContext();
        }

        public void setActivities(@NonNull List<HomeData.EnrollActivities> activities) {
            // Density converts the 6 dp dot size and 3 dp side margins to pixels. For example,
            // density 3 gives 18 px dots with 9 px on each side.
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float scale = dm.density;

            this.activities.clear();
            // The items are copied into the adapter's own list, so later changes to the caller's
            // list do not show until setActivities runs again.
            this.activities.addAll(activities);
            dotViews.clear();
            dotsContainer.removeAllViews();

            // page indicator dots are only shown when there is more than one item
            if (this.activities.size() > 1) {
                for (int i = 0; i < this.activities.size(); i++) {
                    ImageView dot = new ImageView(activity);
                    // The dot is added before its params are read, so the container has given it
                    // LinearLayout.LayoutParams to cast.
                    dotsContainer.addView(dot);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dot.getLayoutParams();
                    layoutParams.width = layoutParams.height = (int) (6 * scale);
                    layoutParams.setMargins((int) (3 * scale), 0, (int) (3 * scale), 0);
                    dot.setLayoutParams(layoutParams);
                    // The first dot starts selected, matching page 1, which setNewsItem shows.
                    dot.setImageResource(i == 0 ? R.drawable.dot_pager_sel : R.drawable.dot_pager);
                    dotViews.add(dot);
                }
            }
        }

        private BannerImageView2 createItemView(int position) {
            BannerImageView2 iv = new BannerImageView2(activity);
            // The tag is the pager position, which isViewFromObject compares with the Integer that
            // instantiateItem returns.
            iv.setTag(position);
            // Captured as the item index, so the click listener reports the item rather than the
            // pager position, including on the copy pages.
            final int realPosition = toRealPosition(position);
            HomeData.EnrollActivities info = this.activities.get(realPosition);
            iv.getTextView().setText(info.getBannerTitle());

            if (TextUtils.isEmpty(info.getEnrollActivityTip())) {
                iv.getTicView().setVisibility(INVISIBLE);
            } else {
                iv.getTicView().setText(info.getEnrollActivityTip());
                iv.getTicView().setVisibility(VISIBLE);
            }
            iv.getTicView().setText(info.getEnrollActivityTip());

            // Type 0 always shows the configurable background with its title. Type -1, or any
            // other type without a URL, shows the fixed vocabulary image and hides the title.
            // Everything else shows the background with its title.
            if (info.getActivityType() == 0) {
                iv.getImageView().setImageResource(bannerBgRes);
                iv.getLayoutTitle().setVisibility(VISIBLE);
            } else if (info.getActivityType() == -1 || TextUtils.isEmpty(info.getActivityUrl())) {
                iv.getImageView().setImageResource(R.drawable.vocabularybook_banner);
                iv.getLayoutTitle().setVisibility(GONE);
            } else {
                iv.getImageView().setImageResource(bannerBgRes);
                iv.getLayoutTitle().setVisibility(VISIBLE);
            }

            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(BannerView.this, realPosition, activities.get(realPosition));
                    }
                }
            });
            return iv;
        }

        // maps a pager position (with one extra page at each end for looping) to an item index
        private int toRealPosition(int position) {
            // With 3 items, page 0 maps to 2, pages 1 to 3 map to 0 to 2, and page 4 maps to 0;
            // any other page throws. With no items every page maps to 0.
            int count = activities.size();
            if (count < 1) {
                return 0;
            }
            if (position == 0) {
                return count - 1;
            } else if (position == count + 1) {
                return 0;
            } else if (position > 0 && position < count + 1) {
                return position - 1;
            } else {
                throw new RuntimeException("out of range: " + position + ", size " + count);
            }
        }

        @Override
        public int getCount() {
            // For example, 3 items give 5 pages, while an empty list gives 0 pages rather than 2.
            int count = activities.size();
            if (count >= 1) {
                return count + 2;
            } else {
                return count;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A cached view is reused, and a view is added to the container only when it is newly
            // created.
            BannerImageView2 iv = itemViews.get(position);
            if (iv == null) {
                iv = createItemView(position);
                itemViews.put(position, iv);
                container.addView(iv);
            }
            // The key object is the position, not the view, which is why each view carries its
            // position as a tag.
            return position;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            Object tag = view.getTag();
            // Every child this adapter adds is tagged, so an untagged child fails loudly here
            // instead of being mismatched.
            if (tag == null) {
                throw new RuntimeException("tag of view cant be null");
            }
            return tag.equals(o);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            BannerImageView2 iv = itemViews.get(position);
            if (iv != null) {
                container.removeView(iv);
                itemViews.remove(position);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so new
            // data appears even at unchanged positions.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // The raw position is kept for getCurrentActivity; the converted index only picks
            // which dot is highlighted.
            currentPosition = i;
            i = toRealPosition(i);
            for (int index = 0; index < activities.size(); index++) {
                int dotResId = index == i ? R.drawable.dot_pager_sel : R.drawable.dot_pager;
                // Guards the single-item case, where no dots were created.
                if (index < dotViews.size()) {
                    dotViews.get(index).setImageResource(dotResId);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The jump waits for IDLE so it is never seen mid-animation. For example, with 3
            // items, settling on page 0 jumps to page 3 (the last real item) and settling on page
            // 4 jumps to page 1.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int currentItem = viewPager.getCurrentItem();
                final int count = activities.size();
                if (count >= 1) {
                    if (currentItem == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (currentItem == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }

                }


            }
            scrollState = state;
        }

        /**
         * Created with the no-argument constructor, so it runs on the looper of the thread that
         * builds the view.
         */
        private Handler autoScrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AUTO_SCROLL:
                        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                            if (activities.size() > 1) {
                                // This may land on the copy page n + 1, and the IDLE handling then
                                // jumps back to page 1.
                                int next = viewPager.getCurrentItem() + 1;
                                viewPager.setCurrentItem(next, true);
                            }
                        }
                        // Always re-posted, even when skipped, so the loop runs until
                        // removeMessages clears it.
                        sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 3000);
                        break;
                }
            }
        };

        @Nullable
        public HomeData.EnrollActivities getCurrentActivity() {
            int realPosition = toRealPosition(currentPosition);
            // toRealPosition returns 0 for an empty list, so this check is what yields null in
            // that case.
            if (realPosition < 0 || realPosition >= activities.size()) {
                return null;
            }
            return activities.get(realPosition);
        }
    }

    private OnItemClickListener itemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, HomeData.EnrollActivities newsItem);
    }

}
