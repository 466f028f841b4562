package com.brilevel.neonphotoeditor.spiral.neoneffects.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The tag of a neon layer: its bitmap, two flags, and the layer linked to it (moved together).
 */
public class ViewTag {
    public Bitmap bitmap;
    public boolean visible;
    public boolean flipped;
    /**
     * May be null; GestureTouchListener then moves only the tagged layer.
     */
    public View view;

    public ViewTag(Bitmap bitmap, boolean visible, boolean flipped, View view) {
        this.bitmap = bitmap;
        this.visible = visible;
        this.flipped = flipped;
        this.view = view;
    }
}
