/*
 * WebView that reports every scroll change to the listener held by the ListenerHolder singleton.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import unnamed.ListenerHolder;

/**
 * 可以监听 Web View 的滚动
 */
public class ScrollWebView extends WebView {
  public ScrollWebView(Context context) {
    super(context);
  }

  public ScrollWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Sends the current offsets plus deltas. The vertical delta is oldt - t, so scrolling from 100
    // to 140 reports -40.
    ListenerHolder.getInstance().getListener()
        .onBoundsChanged(getScrollX(), getScrollY(), (l - oldl), (oldt - t));
  }
}
