/*
 * Lets the user edit an existing exam plan, starting on the score selection step. As the app bar
 * collapses, the title bar fades from clear to white, and the title, status bar style and back
 * arrow switch at half the scroll range. The back arrow saves through updateExamPlan and leaves
 * only once that request succeeds.
 */
package com.alsatia.ielts.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;

import unnamed.PageTracker;
import unnamed.ActivityStyleHelper;
import unnamed.StatusBarHelper;

public class ModifyExamPlayActivity extends ExamPlayBaseActivity {

    private ImageView backButton;
    private View titleBackground;
    View contentLayout;
    private TextView titleView;
    AppBarLayout appBarLayout;


    public static void launch(Activity whichActivity) {
        Intent intent = new Intent(whichActivity, ModifyExamPlayActivity.class);
        whichActivity.startActivity(intent);
        // Zero transition resources turn off the usual animation when this activity opens.
        whichActivity.overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_modify_exam_play;
    }

    @Override
    public void initViews() {
        ActivityStyleHelper.setTranslucent(this);
        ActivityStyleHelper.setStatusBarColor(this, R.color.transparence);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the update request, so the screen closes only when the request
                // succeeds.
                updateExamPlan();
            }
        });
        titleBackground = findViewById(R.id.fl_layout);
        titleView = (TextView) findViewById(R.id.title_tv);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        contentLayout = findViewById(R.id.fl_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float abs = verticalOffset;
                abs = Math.abs(abs);
                float over = Float.valueOf(abs) / Float.valueOf(appBarLayout.getTotalScrollRange());
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int offset = Math.abs(verticalOffset);
                // f is the offset divided by the scroll range and sets the title background alpha:
                // with a range of 400 and an offset of 100, f is 0.25 and the alpha is 63.
                if (offset <= totalScrollRange) {
                    float f = (float) offset / (float) totalScrollRange;
                    int al = (int) ((float) 255 * f);
                    int xx = (int) (1 - f) * 255;
                    titleBackground.setBackgroundColor(Color.argb(al, 255, 255, 255));
                    // In the first half the title alpha is 255 - 255f (191 at f 0.25),
                    // setLightStatusBar gets false and the back icon is white; past the halfway
                    // point the title uses alpha al, setLightStatusBar gets true and the icon
                    // turns dark.
                    if (offset <= totalScrollRange / 2) {
                        titleView.setTextColor(Color.argb((int) (255 - (float) 255 * f), xx, xx, xx));
                        StatusBarHelper.setLightStatusBar(false, ModifyExamPlayActivity.this);
                        tintIcon(backButton, R.color.ffffff);
                    } else {
                        titleView.setTextColor(Color.argb(al, xx, xx, xx));
                        StatusBarHelper.setLightStatusBar(true, ModifyExamPlayActivity.this);
                        tintIcon(backButton, R.color.black_color_3);
                    }
                }
            }
        });
        // Opens the score selection step as the first screen.
        showScoreSelection();
    }

    public void tintIcon(ImageView imageView, @ColorRes int color) {
        // mutate gives this view its own drawable state, so the tint does not change other users
        // of the same drawable resource.
        final Drawable drawable = DrawableCompat.wrap(imageView.getDrawable().mutate());
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(imageView.getResources().getColor(color)));
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart("修改备考计划");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd("修改备考计划");
    }
}
