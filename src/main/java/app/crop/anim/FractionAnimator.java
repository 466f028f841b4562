/*
 * Drives a ValueAnimator from 0 to 1 and relays its lifecycle to a replaceable AnimatorCallback.
 * Start and end events map to onStart and onFinish, and each frame update passes the interpolated
 * fraction to onProgress. The constructor registers the object as both listener kinds.
 */
package app.crop.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

@TargetApi(14)
public class FractionAnimator implements CropAnimator, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator animator;
    /**
     * Starts as a no-op callback, so events before a real one is assigned do nothing; assigning
     * null would make each event throw NullPointerException.
     */
    public AnimatorCallback callback = new AnimatorCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(float value) {

        }

        @Override
        public void onFinish() {

        }
    };

    public FractionAnimator(Interpolator interpolator){
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addListener(this);
        animator.addUpdateListener(this);
        // The interpolator shapes the fraction that each update later reports to onProgress.
        animator.setInterpolator(interpolator);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.onStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.onFinish();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // ValueAnimator calls onAnimationEnd after a cancel too, which reports the finish once.
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedFraction is already interpolated and stays within 0 to 1 for the float range
        // set in the constructor.
        callback.onProgress(animation.getAnimatedFraction());
    }
}
