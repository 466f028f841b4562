/*
 * Runnable that CropTask posts through the view's handler after cropping throws off the main
 * thread. It keeps the callback and the exception, and its run only checks the callback's type.
 */
package app.crop;

import app.crop.callback.CropCallback;

import com.isseiaoki.simplecropview.CropImageView;
import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.CropNeonActivity;

import java.util.Objects;

public class CropErrorTask implements Runnable {

    public final CropCallback callback;
    public final Throwable error;

    public CropErrorTask(CropImageView cropImageView, CropCallback callback, Throwable e){

        this.callback = callback;
        this.error = e;

    }

    @Override
    public void run(){
        // The cast throws ClassCastException for any other CropCallback type, and requireNonNull
        // throws for a null callback.
        Objects.requireNonNull((CropNeonActivity.CropResultCallback) callback);
    }
}
