/*
 * Opens NeonLightEffectActivity on a picture placed in CropNeonActivity.croppedBitmap and checks
 * the cut-out it shows. The cut-out must match the input size, be transparent outside the detected
 * shape and keep its colour inside it, and a toast must appear when nothing is found. A cut-out
 * file saved under the cache name must take the place of segmentation.
 */
package app.neon.effects.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.CropNeonActivity;
import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageSegmentationTaskTest {

    @Before
    public void reset() {
        // Running AsyncTasks inline lets segmentation finish within setup and idle. The flags and
        // bitmaps are static and read by the activity, so clearing them keeps the tests
        // independent.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ImageFileUtils.isDeleted = false;
        CropNeonActivity.croppedBitmap = null;
        NeonLightEffectActivity.maskBitmap = null;
    }

    /** A white picture with a red rectangle over its middle half. */
    static Bitmap redOnWhite(int w, int h) {
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // For 200x100 the red rectangle spans x 50 to 150 and y 25 to 75, leaving a white border a
        // quarter of each side wide.
        new Canvas(picture).drawRect(w / 4, h / 4, w - w / 4, h - h / 4, red);
        return picture;
    }

    /** Opens the editor on the picture the crop screen hands on, and lets its tasks finish. */
    static NeonLightEffectActivity openEditor(Bitmap picture) {
        CropNeonActivity.croppedBitmap = picture;
        NeonLightEffectActivity editor = Robolectric.buildActivity(NeonLightEffectActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return editor;
    }

    static Bitmap shown(NeonLightEffectActivity editor) {
        // A result counts as shown only once the loading layout is gone and the progress dialog is
        // dismissed, so every check first requires the task to have completed.
        assertEquals(View.GONE, editor.loadingLayout.getVisibility());
        assertFalse(editor.progressDialog.isShowing());
        return ((BitmapDrawable) editor.mainPicView.getDrawable()).getBitmap();
    }

    @Test
    public void editorShowsThePersonCutOutOfTheCroppedPicture() {
        NeonLightEffectActivity editor = openEditor(redOnWhite(200, 100));
        Bitmap cut = shown(editor);
        assertSame(NeonLightEffectActivity.maskBitmap, cut);
        assertEquals(200, cut.getWidth());
        assertEquals(100, cut.getHeight());
        // The point (10,10) is in the white border, so it must be fully transparent, while
        // (100,50) is the centre of the red area.
        assertEquals(0, cut.getPixel(10, 10));
        assertEquals(Color.RED, cut.getPixel(100, 50));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void oneColourPictureHasNoPersonButTheEditorStillLoads() {
        Bitmap grey = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        Bitmap cut = shown(openEditor(grey));
        // The uniform grey picture yields no shape, yet a picture is still shown, and it is fully
        // transparent at its centre.
        assertEquals("No Human Body Detected !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cut.getPixel(60, 40));
    }

    @Test
    public void cachedCutOutSkipsTheModelAndTheMaskFitsPicturesOfAnySize() {
        NeonLightEffectActivity editor = openEditor(redOnWhite(200, 100));
        Bitmap blue = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        // A blue bitmap is saved under this name and the task is run again; getting blue back
        // shows the task loaded the file instead of segmenting the red picture.
        ImageFileUtils.saveBitmap(editor, blue, "temp_croped_bitmap.png");
        new ImageSegmentationTask(new TaskActivityBinder(editor.new PrepareBitmapTask()), editor, editor.progressDialog)
                .execute();
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.BLUE, shown(editor).getPixel(100, 50));

        // wider and taller than the model's 513 pixels, and smaller
        int[][] sizes = {{800, 400}, {400, 800}, {90, 160}};
        // For each size, probes 4 to 5 pixels inside and outside the rectangle's edges. The mask
        // must be scaled back to the input's size without a shift larger than that margin.
        for (int[] size : sizes) {
            int w = size[0], h = size[1];
            Bitmap cut = shown(openEditor(redOnWhite(w, h)));
            String at = w + "x" + h;
            assertEquals(at, w, cut.getWidth());
            assertEquals(at, h, cut.getHeight());
            assertEquals(at, Color.RED, cut.getPixel(w / 4 + 4, h / 4 + 4));
            assertEquals(at, Color.RED, cut.getPixel(w - w / 4 - 5, h - h / 4 - 5));
            assertEquals(at, 0, Color.alpha(cut.getPixel(w / 4 - 5, h / 2)));
            assertEquals(at, 0, Color.alpha(cut.getPixel(w / 2, h - h / 4 + 4)));
        }
    }
}
