/*
 * Settings-style row that inflates item_mine_multipurpose_view and picks from XML attributes which
 * right-hand element shows: plain text, an image, or the rightAcater image, which can also be
 * filled from a URL through ImageLoaderHolder. initViews applies the attributes once, and the
 * public setters then switch visibilities themselves. Each setter that shows rightAcater hides
 * rightImage.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;

import unnamed.ImageLoaderHolder;

public class MineMultipurposeItemView extends RelativeLayout {

  private TextView leftText;
  private TextView rightText;
  private ImageView rightImage;
  private ImageView rightAcater;

  public MineMultipurposeItemView(Context context) {
    super(context);
    initViews(context, null);
  }

  public MineMultipurposeItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public MineMultipurposeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    inflate(getContext(), R.layout.item_mine_multipurpose_view, this);

    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.MineMultipurposeItemView);
    String leftName = typedArray.getString(0);
    String rightName = typedArray.getString(1);
    // Defaults are false for attribute 2 and true for attribute 3, so with neither set the right
    // image shows and rightAcater is hidden.
    boolean isAcater = typedArray.getBoolean(2, false);
    boolean isImage = typedArray.getBoolean(3, true);

    leftText = (TextView) findViewById(R.id.tv_left);
    rightText = (TextView) findViewById(R.id.tv_right);

    rightAcater = (ImageView) findViewById(R.id.iv_right_acater);
    rightImage = (ImageView) findViewById(R.id.iv_right);

    if (!TextUtils.isEmpty(leftName)) {
      leftText.setText(leftName);
      leftText.setVisibility(VISIBLE);
    }

    if (!TextUtils.isEmpty(rightName)) {
      rightText.setText(rightName);
      rightText.setVisibility(VISIBLE);
    }

    // The isImage block runs after this one and wins. With both flags true, rightImage ends
    // visible and rightAcater gone, while rightText stays hidden by this branch.
    if (isAcater) {
      rightAcater.setVisibility(VISIBLE);
      rightImage.setVisibility(GONE);
      rightText.setVisibility(GONE);
    } else {
      rightAcater.setVisibility(GONE);
    }

    if (isImage) {
      rightImage.setVisibility(VISIBLE);
      rightAcater.setVisibility(GONE);
    } else {
      rightImage.setVisibility(GONE);
    }
  }

  public void setLeftText(CharSequence text) {
    leftText.setText(text);
  }

  public void setRightText(CharSequence text) {
    // Forces the right text visible even if initViews hid it for the rightAcater case.
    rightText.setVisibility(VISIBLE);
    rightText.setText(text);
  }

  public ImageView getRightAcater() {
    return rightAcater;
  }
  public void setRightAcaterResource(int id){
    rightAcater.setVisibility(VISIBLE);
    rightAcater.setImageResource(id);
    rightImage.setVisibility(GONE);
  }

  public void loadRightAcater(Context context, String url, int resImage, boolean hasResImage) {
    rightAcater.setVisibility(VISIBLE);
    // When hasResImage is true this is a plain load. When false, R.color.transparence and resImage
    // are passed as the extra loader arguments.
    if (hasResImage) {
      ImageLoaderHolder.getInstance().loadImage(context, url, rightAcater);
    } else {
      ImageLoaderHolder.getInstance().loadImage(context, url, rightAcater,
          R.color.transparence, resImage);
    }
    rightImage.setVisibility(GONE);
  }
}
