/*
 * Fades a header view as a sibling RecyclerView moves, and swaps the back icon once the list
 * reaches the top.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alsatia.ielts.R;

/**
 * 题目准备界面标题渐变的 Behavior
 */
public class PreparationBehavior extends CoordinatorLayout.Behavior<View> {

  private float lastRatio;
  private Context mContext;


  public PreparationBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;


  }

  @Override public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    return dependency instanceof RecyclerView;
  }

  @Override public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

    // The ratio is the list's top offset over the header height, capped at 1. With the list at y
    // 150 under a 300-high header it is 0.5 and alpha is 0.5; at y 300 or more alpha is 0.
    float ratio = dependency.getY() / (float) child.getHeight();

    if (ratio > 1f) {
      ratio = 1f;
    }
    child.setAlpha(1 - ratio);
    // At or above the top (ratio 0 or less) btn_back is used, otherwise the inverted icon. iv_back
    // is looked up in the parent on every change.
    if (ratio <= 0) {
      ((ImageView) parent.findViewById(R.id.iv_back)).setImageResource(R.drawable.btn_back);
    } else {
      ((ImageView) parent.findViewById(R.id.iv_back)).setImageResource(R.drawable.nav_inverted_return_icon);
    }
    return true;
  }
}
