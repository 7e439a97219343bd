/*
 * Started with an int type in the intent, which initData reads to pick the title and content
 * strings. The back view finishes the screen through the activity's onClick.
 */
package com.alsatia.ielts.ui.usedirection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;

/**
 * 使用指引: explains how to use one part of the app. Type 1 is the word book, type 2 the mock
 * tests of the home page; other types show the general guide.
 */
public class HowToUseActivity extends BaseActivity {

    private static final String EXTRA_TYPE = "type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HowToUseActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // Started from a view's context, which is not always an activity.
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a non-activity context unless this flag is
            // set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_how_to_use;
    }

    @Override
    public void initViews() {
        // The activity itself is the listener, and onClick handles the tap.
        findViewById(R.id.how_to_use_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing extra reads as 0, which falls through to the general guide.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        TextView titleView = (TextView) findViewById(R.id.how_to_use_title);
        TextView contentView = (TextView) findViewById(R.id.how_to_use_content);
        switch (type) {
            case 1:
                titleView.setText(R.string.how_to_use_wordbook_title);
                contentView.setText(R.string.how_to_use_wordbook);
                break;
            case 2:
                titleView.setText(R.string.how_to_use_tpo_title);
                contentView.setText(R.string.how_to_use_tpo);
                break;
            // Only the content is set here, so the title keeps the text the layout gives it.
            default:
                contentView.setText(R.string.how_to_use_general);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.how_to_use_back) {
            finish();
        }
    }
}
