package app.crop;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import app.crop.callback.CropCallback;

import com.isseiaoki.simplecropview.CropImageView;
import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.CropNeonActivity;

import java.util.Objects;

public class CropTask implements Runnable {

    public final CropImageView cropView;
    public final Uri sourceUri;
    public final CropCallback callback;

    public CropTask(CropImageView crop_view, Uri uri, CropCallback crop_callback) {

        cropView = crop_view;
        sourceUri = uri;
        callback = crop_callback;

    }

    @Override
    public void run() {
        try {
            // isCropping is set for the whole crop and cleared in finally, even if cropping throws.
            cropView.isCropping.set(true);

            // sourceUri can be null
            if (sourceUri != null) {
                cropView.sourceUri = sourceUri;
            }
            Bitmap resultBitmap = CropImageView.cropImage(cropView);

            // Result handling is posted through the view's handler, not run on this thread.
            cropView.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        Objects.requireNonNull((CropNeonActivity.CropResultCallback) callback);
                        Log.e("onSuccess", "onSuccess");
                    }
                    if (cropView.isLoaded) cropView.invalidate();
                }
            });
        } catch (Exception e) {
            // the error is posted to the view only when not already on the main thread
            if (callback != null && Looper.myLooper() != Looper.getMainLooper()) {
                // The exception goes to CropErrorTask, which runs later through the handler. On the
                // main thread it is dropped.
                cropView.handler.post(new CropErrorTask(cropView, callback, e));
            }
        } finally {
            cropView.isCropping.set(false);
        }
    }
}
