/*
 * Touch handler that calls hideControlItems() on every touch event and returns false, so the event
 * is not consumed and the touched view's own handling still runs.
 */
package app.neon.effects.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

/**
 * Hides control items on touch.
 */
public class TouchHideListener implements View.OnTouchListener {
    public final NeonLightEffectActivity activity;

    public TouchHideListener(NeonLightEffectActivity activity) { this.activity = activity; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideControlItems();
        return false;
    }
}
