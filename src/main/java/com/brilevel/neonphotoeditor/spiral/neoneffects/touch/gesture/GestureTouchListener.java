/*
 * Drags a layer by raw screen deltas and applies each step to the view held in its ViewTag, so a
 * pair of layers stays aligned. Small moves are ignored until the touch slop is first passed. A
 * touch that never passes it and ends with ACTION_UP is handed to the tap callback with the view's
 * index in its parent.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.touch.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;
import com.brilevel.neonphotoeditor.spiral.neoneffects.util.ViewTag;

/**
 * Moves a neon layer with the finger, and the layer its ViewTag links with it. The menu listener
 * hears 0 when a touch starts and 1 when it ends; a touch that does not move is a tap.
 */
public class GestureTouchListener implements View.OnTouchListener {
    public NeonLightEffectActivity.MenuActionListener menuListener;
    public TapCallback tapCallback;
    private float lastX, lastY;
    private boolean moved;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                if (menuListener != null) {
                    menuListener.onMenuAction(0);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                // Until the slop is passed once, jitter is swallowed so a tap stays a tap; after
                // that, every move applies, even one under the slop.
                if (!moved && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    return true;
                }
                moved = true;
                // The reference point resets after each applied step, and raw coordinates are
                // used, so the deltas do not depend on the view's own translation.
                lastX = event.getRawX();
                lastY = event.getRawY();
                moveBy(view, dx, dy);
                if (view.getTag() instanceof ViewTag && ((ViewTag) view.getTag()).view != null) {
                    moveBy(((ViewTag) view.getTag()).view, dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (menuListener != null) {
                    menuListener.onMenuAction(1);
                }
                // Only ACTION_UP counts as a tap, so a cancelled touch still signals 1 but taps
                // nothing. The parent is cast to ViewGroup, so the view must be attached.
                if (!moved && tapCallback != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    tapCallback.onTap(view, ((ViewGroup) view.getParent()).indexOfChild(view));
                }
                return true;
            default:
                return true;
        }
    }

    private static void moveBy(View view, float dx, float dy) {
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
    }
}
