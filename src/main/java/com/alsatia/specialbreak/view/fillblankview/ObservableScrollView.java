/*
 * A ScrollView that passes each scroll-position change, with new and old offsets, to one optional
 * listener after the normal ScrollView handling.
 */
package com.alsatia.specialbreak.view.fillblankview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的 ScrollView
 */

public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept; calling setOnScrollChangeListener again replaces it, and null
     * turns forwarding off.
     */
    private OnScrollChangedListener listenerl;

    public void setOnScrollChangeListener(OnScrollChangedListener listener) {
        this.listenerl = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(listenerl != null) {
            listenerl.onScrolled(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrolled(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
