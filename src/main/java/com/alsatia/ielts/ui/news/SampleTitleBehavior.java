/*
 * Moves a view up as a NestedScrollView sibling in the same CoordinatorLayout changes position.
 */
package com.alsatia.ielts.ui.news;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class SampleTitleBehavior extends CoordinatorLayout.Behavior<View> {

    private float offsetRange;

    public SampleTitleBehavior() {
        super();
    }

    public SampleTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // offsetRange is taken from the dependency's Y minus the child's height, and is recomputed
        // only while it is still 0.
        if (offsetRange == 0) {
            offsetRange = dependency.getY() - child.getHeight();
        }
        // With a child 100 high and the dependency first at Y 300, offsetRange is 200; at Y 300
        // this gives 250 (integer halving), a rate of 1.25 and a translation of -125; at Y 40 the
        // value clamps to 0 and so does the translation.
        float scaleY = dependency.getY() - child.getHeight() / 2;
        scaleY = scaleY < 0 ?  0 : scaleY;
        float rate = scaleY / offsetRange;
        float offset = rate * child.getHeight();
        child.setTranslationY(-offset);
        return true;
    }
}
