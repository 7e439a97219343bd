/*
 * Filter tab made of a label and an arrow CheckBox, inflated from sizer_tab_button. setChecked
 * keeps the label colour and the checkbox state in step. The rotate methods play a one-shot
 * animation on the checkbox without changing its checked state.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class SizerTabButton extends LinearLayout {
  private TextView nameText;
  private CheckBox checkBox;

  public SizerTabButton(Context context) {
    super(context);
    initViews(context, null);
  }

  public SizerTabButton(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public SizerTabButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.sizer_tab_button, this);

    nameText = (TextView) findViewById(R.id.tv_name);
    checkBox = (CheckBox) findViewById(R.id.cb_right);
  }

  /**
   * Reads the label back as a plain String, dropping any styling.
   */
  public String getText() {
    return nameText.getText().toString();
  }

  public void setText(CharSequence text) {
    nameText.setText(text);
  }

  /**
   * Selected uses color_ff8800 and unselected uses black_color_3; the checkbox follows the same
   * flag.
   */
  public void setChecked(boolean isSelected) {

    if (isSelected) {
      nameText.setTextColor(getContext().getResources().getColor(R.color.color_ff8800));
    } else {
      nameText.setTextColor(getContext().getResources().getColor(R.color.black_color_3));
    }

    checkBox.setChecked(isSelected);
  }


  /**
   * A new Animation is loaded on each call, so repeated calls each start from the beginning.
   */
  public void rotateArrowUp() {
    checkBox.startAnimation(
        AnimationUtils.loadAnimation(getContext(), R.anim.sizer_top_down_rotate));
  }

  /**
   * Same as rotateArrowUp but with the sizer_down_top_rotate animation.
   */
  public void rotateArrowDown() {
    checkBox.startAnimation(
        AnimationUtils.loadAnimation(getContext(), R.anim.sizer_down_top_rotate));
  }
}
