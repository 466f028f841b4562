/*
 * Checks under Robolectric that a CropTask run on a worker thread marks the CropImageView as
 * cropping while it waits for the picture, and clears that flag when done. It also checks that the
 * task delivers its success or error through the main looper and not on the worker thread itself.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.CropNeonActivity;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aWorkerCropKeepsTheViewBusyAndReportsSuccessThroughItsHandler() throws Exception {
        CropImageView view = new CropImageView(context, null);
        // The picture arrives through a pipe, so the crop waits for it while the test looks on.
        Uri uri = Uri.parse("content://crop.test/picture");
        PipedOutputStream out = new PipedOutputStream();
        // The pipe's 64 KB buffer holds the small PNG written below, so writing it does not block
        // this thread.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new PipedInputStream(out, 1 << 16));
        Thread worker = new Thread(new CropTask(view, uri, new CropNeonActivity.CropResultCallback()));
        worker.start();
        // Polls up to 500 times, 10 ms apart, which is about five seconds, for the worker to raise
        // the flag.
        for (int i = 0; i < 500 && !view.isCropping.get(); i++) {
            Thread.sleep(10);
        }
        assertTrue(view.isCropping.get());
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        worker.join(5000);
        assertFalse(view.isCropping.get());
        // No onSuccess log exists until the main looper runs, which shows that the result is
        // posted to the looper and not reported on the worker.
        assertTrue(ShadowLog.getLogsForTag("onSuccess").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("onSuccess").size());
    }

    @Test
    public void aFailedCropPostsItsErrorOnlyFromAWorkerThread() throws Exception {
        CropImageView view = new CropImageView(context, null); // no image: cropping throws
        CropNeonActivity.CropResultCallback callback = new CropNeonActivity.CropResultCallback();
        shadowOf(Looper.getMainLooper()).idle();
        // Run directly on the looper's own thread, a failing crop posts nothing, which leaves the
        // queue idle.
        new CropTask(view, null, callback).run();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        Thread worker = new Thread(new CropTask(view, null, callback));
        worker.start();
        worker.join(5000);
        assertFalse(view.isCropping.get());
        // Reads the head of the main message queue by reflection to check that the posted runnable
        // is a CropErrorTask carrying the same callback and the exception.
        Message head = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        CropErrorTask posted = (CropErrorTask) head.getCallback();
        assertSame(callback, posted.callback);
        assertEquals("No image to crop", posted.error.getMessage());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("onSuccess").isEmpty());
    }
}
