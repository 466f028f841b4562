/*
 * Drives the whole save path. It builds the editor on a white picture with a red square and waits
 * for the editor's background tasks. It then adds a text with its controls showing and clicks
 * save. Afterwards it checks where and under what name the file was written, the media scan, the
 * toast, the file's pixels against a fresh render of mainLayout, and that the share screen starts
 * while the editor finishes. finishTasks is the helper that lets the test wait for AsyncTask work,
 * which runs on real threads.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import neoneffects.utils.ImageStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveImageTaskTest {

    /** Waits for the AsyncTasks queued so far, then runs what they posted back. */
    static void finishTasks() throws InterruptedException {
        // Queues a latch countdown on AsyncTask's serial executor, which runs tasks one at a time
        // in order, so the latch opens only after every task queued earlier has run. Idling the
        // looper then delivers what those tasks posted to the main thread.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void saveWritesTheShownPictureWithoutControlsAndOpensTheShareScreen() throws Exception {
        // A white picture with a red square, which the cut-out takes for the person.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int x = 15; x < 25; x++) for (int y = 5; y < 15; y++) picture.setPixel(x, y, Color.RED);
        CropNeonActivity.croppedBitmap = picture;
        NeonLightEffectActivity editor = Robolectric.buildActivity(NeonLightEffectActivity.class).setup().get();
        finishTasks(); // PrepareBitmapTask, which queues the cut-out
        finishTasks(); // ImageSegmentationTask
        // A text over the picture, added with its controls showing.
        editor.findViewById(R.id.lyText).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        editor.textInput.setText("MMMM");
        editor.findViewById(R.id.lyFinalDone).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The text is the first added view; its size later locates where its delete control was
        // drawn.
        View text = editor.mainLayout.findViewById(editor.addedViewIds.get(0));

        editor.findViewById(R.id.imgSave).performClick();
        finishTasks();

        File saved = new File(NeonLightEffectActivity.savedImagePath);
        assertEquals(new File(ImageStore.imageFolder), saved.getParentFile());
        // The name must be a stamp of 8 digits, an underscore, 6 digits, then ".jpeg".
        assertTrue(saved.getName(), saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertEquals(editor.getString(R.string.save_msg), ShadowToast.getTextOfLatestToast());
        View main = editor.mainLayout;
        Bitmap file, shown = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
        try (FileInputStream in = new FileInputStream(saved)) {
            file = BitmapFactory.decodeStream(in);
        }
        assertEquals(main.getWidth(), file.getWidth());
        assertEquals(main.getHeight(), file.getHeight());
        // Filled black before drawing, so transparent areas render opaque for comparison with the
        // decoded JPEG, which carries no alpha.
        shown.eraseColor(Color.BLACK);
        main.draw(new Canvas(shown));
        // The red square in the middle, the white picture beside it, and where the text's delete
        // control was drawn (red) before the save hid it.
        int[][] points = {{main.getWidth() / 2, main.getHeight() / 2}, {main.getWidth() / 8, main.getHeight() / 2}, {text.getWidth() - 12, text.getHeight() / 2}};
        for (int[] p : points) {
            int a = shown.getPixel(p[0], p[1]), b = file.getPixel(p[0], p[1]);
            // Compares the blue (s=0), green (8) and red (16) channels separately, within 24 each
            // to allow for JPEG's lossy compression; alpha is not compared.
            for (int s = 0; s < 24; s += 8) assertEquals(a >> s & 255, b >> s & 255, 24);
        }
        int middle = file.getPixel(points[0][0], points[0][1]);
        // The middle must be clearly red: red must exceed twice the green plus 40. For example,
        // red 200 and green 50 passes, since 200 > 140.
        assertTrue(Color.red(middle) > 2 * Color.green(middle) + 40);
        // Where the delete control was drawn, red is below 100, so the control was hidden when the
        // file was written.
        assertTrue(Color.red(file.getPixel(points[2][0], points[2][1])) < 100);
        assertEquals(NeonImageShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
