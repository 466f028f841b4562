package com.brilevel.neonphotoeditor.spiral.neoneffects.touch.gesture;

import android.view.View;

/**
 * Heard by GestureTouchListener on a touch that ends without moving.
 */
public interface TapCallback {
    /**
     * A tap on a layer, with the layer's index in its container.
     */
    void onTap(View view, int index);
}
