/*
 * Custom title bar that inflates its own layout holding a title, a back view and an action text.
 * The title can come from the CenterTitleBar styleable attribute in XML or from setTitle. Both
 * buttons forward clicks to a single TitleBarClickListener, which starts as a do-nothing listener
 * and is replaced by setOnTitleBarClickListener.
 */
package com.alsatia.feedback;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PersonalTitleBar extends RelativeLayout {

    private TextView titleView;
    private TextView actionButton;
    private View backButton;
    
    /**
     * A no-op default, so taps before a listener is set do not hit a null reference.
     */
    private TitleBarClickListener clickListener = new TitleBarClickListener() {
        @Override
        public void onBackClick() {
        }

        @Override
        public void onActionClick() {

        }
    };

    public PersonalTitleBar(Context context) {
        super(context);
        initViews(context, null);
    }

   
    public PersonalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public PersonalTitleBar(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflates into this view, so the findViewById calls below find the title, back and action
        // children.
        inflate(getContext(), R.layout.personal_title_bar, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CenterTitleBar);
        String title = typedArray.getString(R.styleable.CenterTitleBar_title);

        titleView = (TextView) findViewById(R.id.title);
        // An empty or missing attribute leaves whatever title the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        actionButton = (TextView) findViewById(R.id.action);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads clickListener at click time, so a listener set after construction still
                // receives the tap.
                clickListener.onBackClick();
            }
        });
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onActionClick();
            }
        });
    }

    public void setOnTitleBarClickListener(TitleBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setActionText(String actionText) {
        // Setting the text also makes the action visible.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(actionText);
    }

    public void setActionViewEnable(boolean enable) {
        actionButton.setEnabled(enable);
    }

    public interface TitleBarClickListener {
        void onBackClick();

        void onActionClick();
    }

}
