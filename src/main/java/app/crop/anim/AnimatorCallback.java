/*
 * Receives start, per-frame progress and finish events from FractionAnimator.
 */
package app.crop.anim;

public interface AnimatorCallback {

    void onStart();

    void onProgress(float progress);

    void onFinish();
}
