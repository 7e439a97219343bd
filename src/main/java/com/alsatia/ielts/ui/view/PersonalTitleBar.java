/*
 * Title bar with a back view, a title and an action text, inflated from personal_title_bar. Taps
 * on back and action go to the current PersonalClickListener, which is read when each tap happens.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class PersonalTitleBar extends RelativeLayout {

  private TextView titleText;
  private TextView actionText;
  private View backView;
  /**
   * No-op default, so taps do nothing before setOnTitleBarClickListener is called.
   */
  private PersonalClickListener listener = new PersonalClickListener() {
    @Override public void onBackClick() {

    }

    @Override public void onActionClick() {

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

  public PersonalTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    inflate(getContext(), R.layout.personal_title_bar, this);

    // The title attribute comes from the CenterTitleBar styleable at index 0. An empty value
    // leaves the layout's text.
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.CenterTitleBar);
    String title = typedArray.getString(0);

    titleText = (TextView) findViewById(R.id.title);
    if (!TextUtils.isEmpty(title)) {
      titleText.setText(title);
    }

    actionText = (TextView) findViewById(R.id.action);

    backView = findViewById(R.id.back);

    backView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        listener.onBackClick();
      }
    });

    actionText.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        listener.onActionClick();
      }
    });
  }

  public void setOnTitleBarClickListener(PersonalClickListener listener) {
    // Stored as given, replacing the default read by both click handlers.
    this.listener = listener;
  }

  public void setTitle(String title) {
    titleText.setText(title);
  }

  public void setActionText(String text) {
    // Setting the text also makes the action visible.
    actionText.setVisibility(VISIBLE);
    actionText.setText(text);
  }

  public void setActionViewEnable(boolean isEnable) {
    // Enabling is separate from visibility, so a visible action can be shown disabled.
    actionText.setEnabled(isEnable);
  }

  public interface PersonalClickListener {
    void onBackClick();

    void onActionClick();
  }
}
