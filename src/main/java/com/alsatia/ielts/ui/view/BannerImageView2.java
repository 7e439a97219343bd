/*
 * Inflates a fixed banner layout into this FrameLayout and gives callers its image, two text views
 * and title container through getters, so the caller fills in the picture and captions. All three
 * constructors run the same setup, so the child references are ready as soon as the view is
 * constructed.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class BannerImageView2 extends FrameLayout {
    private ImageView imageView;
    private TextView titleView;
    private TextView ticView;
    private View titleLayout;

    public BannerImageView2(Context context) {
        super(context);
        initViews();
    }

    public BannerImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BannerImageView2(Context context, AttributeSet attrs, int attrStyle) {
        super(context, attrs, attrStyle);
        initViews();

    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_banner_image_view, this);
        imageView = (ImageView) findViewById(R.id.iv_pic);
        titleView = (TextView) findViewById(R.id.tv_title);
        ticView = (TextView) findViewById(R.id.tv_tic);
        titleLayout = findViewById(R.id.ll_title);
        // Width fills the parent and height wraps the content; a parent that adds this view with
        // its own layout params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return titleView;
    }

    public TextView getTicView() {
        return ticView;
    }

    public View getLayoutTitle() {
        return titleLayout;
    }


}
