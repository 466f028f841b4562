/*
 * Stores, reads and deletes PNG images by name under the one directory that getImageDirectory
 * picks. A name saved with saveBitmap can therefore be read back with loadBitmap or removed with
 * deleteImage. The class also holds three mutable static fields that any caller can read or
 * change.
 */
package app.neon.effects.listeners;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utility methods for loading, saving, and deleting images.
 */
public class ImageFileUtils {
    
    public static boolean isDeleted = false;
    public static int maskOffsetX = 0;
    public static int maskOffsetY = 0;
    
    /**
     * Saves bitmap to external storage
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String imageName) {
        // A null bitmap makes the call a no-op, and the directory is created only when it is
        // missing.
        if (bitmap != null) {
            File saveDirectory = new File(getImageDirectory(context));
            if (!saveDirectory.exists()) {
                saveDirectory.mkdirs();
            }
            
            FileOutputStream fileOutputStream = null;
            try {
                // An existing file with the same name is overwritten, and the quality value 100
                // has no effect on lossless PNG.
                fileOutputStream = new FileOutputStream(new File(saveDirectory, imageName));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception e) {
                // Ordinary exceptions are printed and swallowed after the stream is closed, so
                // callers get no sign that the save failed.
                e.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                return;
            } catch (Throwable t) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                // Throwables that are not Exceptions are rethrown after the stream is closed.
                throw t;
            }
            try {
                fileOutputStream.close();
            } catch (Exception ignored) {
            }
        }
    }
    
    /**
     * Loads bitmap from file system
     */
    public static Bitmap loadBitmap(Activity activity, String imageName) {
        // Returns null when the file is missing or cannot be decoded, as BitmapFactory.decodeFile
        // does.
        return BitmapFactory.decodeFile(getImageDirectory(activity) + "/" + imageName);
    }
    
    /**
     * Gets the directory path for saving images based on Android version.
     * For Android 10 (API 29) and above, uses app-specific directory.
     * For older versions, uses public external storage directory.
     */
    public static String getImageDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } else {
            // The resource string is appended with no separator, so it must begin with a slash to
            // name a subfolder.
            return Environment.getExternalStorageDirectory().getAbsolutePath() + context.getResources().getString(R.string.directory);
        }
    }
    
    /**
     * Deletes image file
     */
    public static void deleteImage(Context context, String imageName) {
        File file = new File(getImageDirectory(context) + "/" + imageName);
        if (file.exists()) {
            // The result of delete() is ignored, and a missing file is skipped without notice.
            file.delete();
        }
    }
}
