/*
 * Wraps a five-option radio group in a view: the layout is inflated, its group and buttons A to E
 * are looked up, and the result is added as a full-width child. Callers fill A to D with setTexts,
 * observe choices through setRadioListener, lock or unlock the buttons, and drive the icon and
 * text colour of option E with setCheckAnswerButStatus. clearRadioButton undoes both the selection
 * and E's styling. Every constructor runs initView, so all button fields are non-null once
 * construction finishes.
 */
package com.alsatia.wordreview.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import unnamed.AppResources;

/**
 * 选择题的封装
 *
 */

public class SelectView extends RelativeLayout {

    /**
     * Kept from the constructor for the inflater and the ContextCompat colour lookups.
     */
    private Context mContext;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioBtnA;
    private RadioButton mRadioBtnB;
    private RadioButton mRadioBtnC;
    private RadioButton mRadioBtnD;
    private RadioButton mRadioBtnE;
    /**
     * Root of the inflated layout, kept after it is added as this view's child.
     */
    private View view;

    public SelectView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }
    public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    //初始化View
    private void initView() {
        //导入布局
        view = LayoutInflater.from(mContext).inflate(AppResources.layout.word_review_radio_group_layout, null);
        //绑定ID
        mRadioGroup = (RadioGroup) view.findViewById(AppResources.id.word_detail_answer);
        mRadioBtnA = (RadioButton) view.findViewById(AppResources.id.word_detail_answer_a);
        mRadioBtnB = (RadioButton) view.findViewById(AppResources.id.word_detail_answer_b);
        mRadioBtnC = (RadioButton) view.findViewById(AppResources.id.word_detail_answer_c);
        mRadioBtnD = (RadioButton) view.findViewById(AppResources.id.word_detail_answer_d);
        mRadioBtnE = (RadioButton) view.findViewById(AppResources.id.word_detail_answer_e);

        // The layout was inflated without a parent, so its root's own layout attributes are not
        // applied; these params make it fill the width and wrap its height instead.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view,layoutParams);
        // New views start with every option tappable.
        setAllCanClick();
    }

    //设置A到D四个选项的文字
    public void setTexts(ArrayList<String> trans) {
        // Needs at least four entries; a shorter list makes ArrayList.get throw
        // IndexOutOfBoundsException, and entries past the fourth are ignored. Option E's text is
        // not touched here.
        mRadioBtnA.setText(trans.get(0));
        mRadioBtnB.setText(trans.get(1));
        mRadioBtnC.setText(trans.get(2));
        mRadioBtnD.setText(trans.get(3));
    }

    //设置E选项的图标和文字颜色
    public void setCheckAnswerButStatus(int isTrue, boolean isCheckedButTrans) {
        // Values 0 to 3 all give E the default icon and normal text colour, 4 gives the selected
        // icon and pressed colour, and any other value leaves E as it was. Each drawable is
        // bounded as a square of its intrinsic height, which setCompoundDrawables needs because it
        // draws nothing without bounds.
        switch (isTrue) {
            case 0:
                Drawable drawableA = getResources().getDrawable(AppResources.drawable.word_review_icon_default);
                drawableA.setBounds(0, 0, drawableA.getIntrinsicHeight(), drawableA.getIntrinsicHeight());
                mRadioBtnE.setCompoundDrawables(drawableA, null, null, null);
                mRadioBtnE.setTextColor(ContextCompat.getColor(mContext, AppResources.color.text_color));
                break;
            case 1:
                Drawable drawableB = getResources().getDrawable(AppResources.drawable.word_review_icon_default);
                drawableB.setBounds(0, 0, drawableB.getIntrinsicHeight(), drawableB.getIntrinsicHeight());
                mRadioBtnE.setCompoundDrawables(drawableB, null, null, null);
                mRadioBtnE.setTextColor(ContextCompat.getColor(mContext, AppResources.color.text_color));
                break;
            case 2:
                Drawable drawableC = getResources().getDrawable(AppResources.drawable.word_review_icon_default);
                drawableC.setBounds(0, 0, drawableC.getIntrinsicHeight(), drawableC.getIntrinsicHeight());
                mRadioBtnE.setCompoundDrawables(drawableC, null, null, null);
                mRadioBtnE.setTextColor(ContextCompat.getColor(mContext, AppResources.color.text_color));
                break;
            case 3:
                Drawable drawableD = getResources().getDrawable(AppResources.drawable.word_review_icon_default);
                drawableD.setBounds(0, 0, drawableD.getIntrinsicHeight(), drawableD.getIntrinsicHeight());
                mRadioBtnE.setCompoundDrawables(drawableD, null, null, null);
                mRadioBtnE.setTextColor(ContextCompat.getColor(mContext, AppResources.color.text_color));
                break;
            case 4:

                Drawable drawableE = getResources().getDrawable(AppResources.drawable.word_review_icon_selecteb);
                drawableE.setBounds(0, 0, drawableE.getIntrinsicHeight(), drawableE.getIntrinsicHeight());
                mRadioBtnE.setCompoundDrawables(drawableE, null, null, null);
                mRadioBtnE.setTextColor(ContextCompat.getColor(mContext, AppResources.color.word_trans_text_press));
                break;
        }
    }

    //选项选中监听
    public void setRadioListener(RadioGroup.OnCheckedChangeListener changeListener) {
        // The listener gets the checked button's id, and also -1 when clearRadioButton clears the
        // group.
        mRadioGroup.setOnCheckedChangeListener(changeListener);
    }

    //设置不可选择
    public void setAllUnCilck() {
        // Only blocks taps on the buttons; the group can still be changed in code, for example by
        // clearRadioButton.
        mRadioBtnA.setClickable(false);
        mRadioBtnB.setClickable(false);
        mRadioBtnC.setClickable(false);
        mRadioBtnD.setClickable(false);
        mRadioBtnE.setClickable(false);
    }

    //设置可选择
    public void setAllCanClick() {

        mRadioBtnA.setClickable(true);
        mRadioBtnB.setClickable(true);
        mRadioBtnC.setClickable(true);
        mRadioBtnD.setClickable(true);
        mRadioBtnE.setClickable(true);

    }

    public void clearRadioButton() {
        // Clearing first fires any change listener with -1, then E is restored to the same look as
        // status 0.
        mRadioGroup.clearCheck();
        Drawable drawable = getResources().getDrawable(AppResources.drawable.word_review_icon_default);
        drawable.setBounds(0, 0, drawable.getIntrinsicHeight(), drawable.getIntrinsicHeight());
        mRadioBtnE.setCompoundDrawables(drawable, null, null, null);
        mRadioBtnE.setTextColor(ContextCompat.getColor(mContext, AppResources.color.text_color));
    }
}
