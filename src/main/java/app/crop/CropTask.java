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
            // a0 is set for the whole crop and cleared in finally, even when cropping throws.
            cropView.a0.set(true);

            // sourceUri can be null
            if (sourceUri != null) {
                cropView.I = sourceUri;
            }
            Bitmap resultBitmap = CropImageView.a(cropView);

            // Result handling is posted through H instead of running on this thread.
            cropView.H.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        Objects.requireNonNull((CropNeonActivity.CropResultCallback) callback);
                        Log.e("onSuccess", "onSuccess");
                    }
                    if (cropView.P) cropView.invalidate();
                }
            });
        } catch (Exception e) {
            // the error is posted to the view only when not already on the main thread
            if (callback != null && Looper.myLooper() != Looper.getMainLooper()) {
                // The exception goes to CropErrorTask, which runs later through H. On the main
                // thread it is dropped.
                cropView.H.post(new CropErrorTask(cropView, callback, e));
            }
        } finally {
            cropView.a0.set(false);
        }
    }
}
