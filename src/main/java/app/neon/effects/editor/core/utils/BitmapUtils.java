/*
 * Decodes an image file at reduced size. A cached instance per Context first reads only the file's
 * bounds, then picks a power-of-two sample size from the screen's pixel size, then decodes once
 * more.
 */
package app.neon.effects.editor.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Decodes picture files, sampled down so that they are no larger than the screen needs.
 */
public class BitmapUtils {
    private static BitmapUtils instance;
    private final Context context;

    private BitmapUtils(Context context) {
        this.context = context;
    }

    public static synchronized BitmapUtils getInstance(Context context) {
        // A different Context replaces the cached instance, so at most one instance is kept.
        if (instance == null || instance.context != context) {
            instance = new BitmapUtils(context);
        }
        return instance;
    }

    /**
     * Returns null when the file can't be decoded.
     */
    public Bitmap getBitmapFromPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int sampleSize = 1;
        // Doubles the sample size while halving once more would still leave a side at least as
        // large as the screen's. For a 4000x3000 file on a 1080x1920 screen: 4000/2=2000 is at
        // least 1080, so the size becomes 2; then 4000/4=1000 and 3000/4=750 are both below, so it
        // stops at 2. Bounds that could not be read are reported as -1 and leave it at 1.
        while (options.outWidth / (sampleSize * 2) >= metrics.widthPixels
                || options.outHeight / (sampleSize * 2) >= metrics.heightPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
