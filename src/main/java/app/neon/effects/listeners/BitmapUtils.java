package app.neon.effects.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    // returns null when the source is null
    public static Bitmap cropBitmap(Bitmap sourceBitmap,int x,int y,int width,int height){

        if (sourceBitmap == null) return null;

        // Throws IllegalArgumentException if the rectangle leaves the source or has zero size.
        return Bitmap.createBitmap(sourceBitmap, x,y,width,height);
    }

    // scales the given area of the source by the same factor in both directions
    public static Bitmap scaleBitmap(Bitmap sourceBitmap,float scale,int width,int height){

        Matrix matrix = new Matrix();
        matrix.postScale(scale,scale);

        // A scale of 0.5 on 100x80 gives about 50x40.
        return Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
    }
}
