/*
 * Compound view that inflates home_tpo_view into itself and fills its title, subhead and image
 * children from XML attributes at construction. Every constructor runs initViews, so the child
 * references exist before setTitle or setSubhead can be called, and those setters then overwrite
 * the texts directly.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class HomeTpoView extends RelativeLayout {
    private TextView titleView;
    private TextView subheadView;
    private ImageView imageView;

    public HomeTpoView(Context context) {
        super(context);
        initViews(context, null);
    }

    public HomeTpoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public HomeTpoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.home_tpo_view, this);

        // Attributes are read by position in the HomeTpoView styleable: 0 is the title, 1 the
        // subhead and 2 the image drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTpoView);
        String textTitle = typedArray.getString(0);
        String textSubhead = typedArray.getString(1);
        Drawable textImageDrawable = typedArray.getDrawable(2);

        titleView = (TextView) findViewById(R.id.title);
        // An empty or missing attribute leaves whatever text the inflated layout already holds.
        if (!TextUtils.isEmpty(textTitle)) {
            titleView.setText(textTitle);
        }
        subheadView = (TextView) findViewById(R.id.subhead);
        if (!TextUtils.isEmpty(textSubhead)) {
            subheadView.setText(textSubhead);
        }
        imageView = (ImageView) findViewById(R.id.image);
        // Likewise the layout's own image stays when no drawable attribute is given.
        if (textImageDrawable != null) {
            imageView.setImageDrawable(textImageDrawable);
        }
    }

    public void setTitle(String title){
         titleView.setText(title);
    }
    
    public void setSubhead(String subhead){
        subheadView.setText(subhead);
    }
}
