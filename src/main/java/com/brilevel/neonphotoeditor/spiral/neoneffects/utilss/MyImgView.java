package com.brilevel.neonphotoeditor.spiral.neoneffects.utilss;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of a grid cell: as tall as it is wide.
 */
public class MyImgView extends AppCompatImageView {

    public MyImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height too, so the height always follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
