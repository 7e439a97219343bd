/*
 * Transition that chooses an implementation by platform level in its constructor and forwards
 * value capture and animator creation to it. Below API 19 it uses Api14Impl; from 19 on it uses
 * Api19Impl.
 */
package unnamed;

import android.animation.Animator;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

public class CompatTransition extends TransitionBase {

    public CompatTransition() {
        super(true);
        // 按系统版本选择实现
        if (Build.VERSION.SDK_INT < 19) {
            mImpl = new Api14Impl(this);
        } else {
            mImpl = new Api19Impl(this);
        }
    }

    @Override
    public void captureEndValues(@NonNull CapturedTransitionValues transitionValues) {
        mImpl.captureEndValues(transitionValues);
    }

    @Override
    public void captureStartValues(@NonNull CapturedTransitionValues transitionValues) {
        mImpl.captureStartValues(transitionValues);
    }

    @Nullable
    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, @NonNull CapturedTransitionValues startValues, @NonNull CapturedTransitionValues endValues) {
        return mImpl.createAnimator(sceneRoot, startValues, endValues);
    }

    /**
     * mImpl must implement StateChangeListener, otherwise this cast throws ClassCastException.
     */
    public void setEnabledMode(boolean enable) {
        ((StateChangeListener) mImpl).onStateChanged(enable);
    }
}
