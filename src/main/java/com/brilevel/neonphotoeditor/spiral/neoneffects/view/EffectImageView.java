/*
 * Shows a movable overlay image with a white frame and a red delete circle on top. A touch drags
 * the view by raw screen deltas once the touch slop is passed. A touch that starts and ends in the
 * delete corner without moving removes the view from its parent. Any other touch that does not
 * move counts as a click. Hiding the control items stops the frame and circle from being drawn and
 * turns off the delete corner.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A sticker or a text over the picture: shows its bitmap, moves with the finger, and draws its
 * control items (a frame, and a delete control in the top right corner that removes the view)
 * until they are hidden.
 */
@SuppressLint("AppCompatCustomView")
public class EffectImageView extends AppCompatImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float deleteSize;
    private boolean controlItemsHidden;
    private float lastX, lastY;
    private boolean moved, onDelete;

    public EffectImageView(Context context, EffectImageEvents.EffectImageCallbacks callbacks) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 24 dp in pixels: the circle's diameter and also the side of the top-right square that
        // counts as the delete control.
        deleteSize = 24 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
    }

    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden = hidden;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!controlItemsHidden) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), framePaint);
            // The circle fills the top-right deleteSize square, which is the same area that
            // inDeleteControl tests.
            canvas.drawCircle(getWidth() - deleteSize / 2, deleteSize / 2, deleteSize / 2, deletePaint);
        }
    }

    private boolean inDeleteControl(MotionEvent event) {
        return !controlItemsHidden && event.getX() >= getWidth() - deleteSize && event.getY() <= deleteSize;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                // The delete area is checked here and again on ACTION_UP, so a press must both
                // start and end in the corner to remove the view.
                onDelete = inDeleteControl(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once moved is set, every later move applies even under the slop, and the touch
                // can no longer delete the view or count as a click.
                if (moved || Math.abs(dx) >= slop || Math.abs(dy) >= slop) {
                    moved = true;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && onDelete && inDeleteControl(event)) {
                    ((ViewGroup) getParent()).removeView(this);
                } else if (!moved) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
