/*
 * Robolectric tests of the editor screen. openEditor hands the screen a 40x40 cropped bitmap
 * through a static field of CropNeonActivity, then builds it. The tests drive the sticker, text,
 * font and alignment panels by clicking, and check the views added to mainLayout and the
 * activity's public fields. The helpers work together: row idles the looper so a RecyclerView
 * binds its rows, and waitFor polls while Glide decodes on its own threads. deletePixel renders a
 * view and reads its top-right corner to tell whether the red delete control is drawn, and
 * addSticker adds one animal sticker and waits until it is decoded and laid out.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;
import com.brilevel.neonphotoeditor.spiral.neoneffects.view.EffectImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static app.neon.effects.listeners.LayerTabSelectorTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NeonLightEffectActivityTest {
    private NeonLightEffectActivity a;

    @Before
    public void openEditor() {
        // As the crop screen does; the cut-out task the editor starts is left to run on its own.
        CropNeonActivity.croppedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The mask is static, so it is cleared before every test rather than carried over from an
        // earlier one.
        NeonLightEffectActivity.maskBitmap = null;
        a = Robolectric.buildActivity(NeonLightEffectActivity.class).setup().get();
        // Runs 100 ms of main-looper time so the work posted during setup is delivered before a
        // test starts clicking.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Glide decodes on its own threads; a cold first decode can take seconds on a busy machine. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 60 s of wall time, idling the main looper each round so
        // results posted from Glide's threads arrive. If the time runs out, the final assertion
        // fails with the condition still false.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View row(RecyclerView rv, int position, int id) {
        // Idling first lets the RecyclerView lay out and bind; for an unbound position
        // findViewHolderForAdapterPosition returns null and the chained call throws.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int deletePixel(View v) {
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        float d = v.getResources().getDisplayMetrics().density;
        // Samples 12 dp in from the right edge and 12 dp down, where the delete control is drawn
        // red. For example, on a 100 px wide view at density 1.0 the pixel read is (88, 12).
        return shot.getPixel((int) (v.getWidth() - 12 * d), (int) (12 * d));
    }

    private EffectImageView addSticker() throws Exception {
        a.findViewById(R.id.lySticker).performClick();
        // Finds the category by its name rather than a fixed index, so the tests do not depend on
        // the category order.
        int animal = 0;
        while (!a.stickerAdapter.categories.get(animal).name.equals("Animal.png")) animal++;
        row(a.stickerRecycler, animal, R.id.categoryimg).performClick();
        int before = a.mainLayout.getChildCount();
        row(a.stickerDetailRecycler, 0, R.id.sticker_img).performClick();
        // Exactly one child must be added, and it sits at index before, the old child count.
        assertEquals(before + 1, a.mainLayout.getChildCount());
        EffectImageView sticker = (EffectImageView) a.mainLayout.getChildAt(before);
        // Waits for a decoded bitmap and also a measured width, since the drag test touches at
        // coordinates inside the sticker.
        waitFor(() -> sticker.getDrawable() instanceof BitmapDrawable && sticker.getWidth() > 0);
        return sticker;
    }

    @Test
    public void aStickerOfTheTappedCategoryIsAddedOverThePicture() throws Exception {
        a.findViewById(R.id.lySticker).performClick();
        assertEquals(View.VISIBLE, a.stickerPanel.getVisibility());
        // The sticker panel is expected to list 8 categories.
        assertEquals(8, a.stickerRecycler.getAdapter().getItemCount());
        int animal = 0;
        while (!a.stickerAdapter.categories.get(animal).name.equals("Animal.png")) animal++;
        row(a.stickerRecycler, animal, R.id.categoryimg).performClick();
        assertEquals(View.GONE, a.stickerPanel.getVisibility());
        assertEquals(View.VISIBLE, a.stickerDetailPanel.getVisibility());
        // The detail grid has 4 columns and one item per file in the stickeranimal assets folder.
        assertEquals(4, ((GridLayoutManager) a.stickerDetailRecycler.getLayoutManager()).getSpanCount());
        assertEquals(a.getAssets().list("stickeranimal").length, a.stickerDetailAdapter.getItemCount());
        String path = a.stickerDetailAdapter.stickers.get(0).path;
        assertTrue(path, path.startsWith("file:///android_asset/stickeranimal/"));

        int before = a.mainLayout.getChildCount();
        row(a.stickerDetailRecycler, 0, R.id.sticker_img).performClick();
        EffectImageView sticker = (EffectImageView) a.mainLayout.getChildAt(before);
        assertTrue(a.addedViewIds.contains(sticker.getId()));
        assertEquals(View.GONE, a.stickerDetailPanel.getVisibility());
        assertEquals(View.VISIBLE, a.stickerPanel.getVisibility());
        waitFor(() -> sticker.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        Bitmap asset = BitmapFactory.decodeStream(a.getAssets().open(path.substring(22)));
        // Compares one pixel at (32, 32) of the shown sticker with the asset decoded directly, to
        // show the tapped sticker was loaded.
        assertEquals(asset.getPixel(32, 32), shown.getPixel(32, 32));
    }

    @Test
    public void aStickerIsDraggedHiddenByATouchOnThePictureAndDeleted() throws Exception {
        EffectImageView first = addSticker();
        EffectImageView sticker = addSticker();
        // A tap hides the controls of the tapped sticker only.
        touch(first, MotionEvent.ACTION_DOWN, 20, 30);
        touch(first, MotionEvent.ACTION_UP, 20, 30);
        // After the tap, the first sticker's corner is no longer red while the second still shows
        // its delete control.
        assertNotEquals(Color.RED, deletePixel(first));
        assertEquals(Color.RED, deletePixel(sticker));
        touch(sticker, MotionEvent.ACTION_DOWN, 20, 30);
        touch(sticker, MotionEvent.ACTION_MOVE, 70, 70);
        touch(sticker, MotionEvent.ACTION_UP, 70, 70);
        // Dragging from (20, 30) to (70, 70) moves the sticker by (50, 40), so its translation
        // equals the pointer delta.
        assertEquals(50f, sticker.getTranslationX(), 0.01f);
        assertEquals(40f, sticker.getTranslationY(), 0.01f);
        // The drag leaves the controls showing.
        assertEquals(Color.RED, deletePixel(sticker));

        // A touch on the picture away from the sticker hides its controls.
        touch(a.mainLayout, MotionEvent.ACTION_DOWN, a.mainLayout.getWidth() - 5, a.mainLayout.getHeight() - 5);
        // The touch 5 px inside the layout's bottom-right corner lands away from the sticker.
        assertNotEquals(Color.RED, deletePixel(sticker));
        // With the controls hidden the corner is no delete control; shown, a tap there removes it.
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() - 3, 3);
        touch(sticker, MotionEvent.ACTION_UP, sticker.getWidth() - 3, 3);
        // The sticker is still attached, because with hidden controls the corner tap did nothing.
        assertSame(a.mainLayout, sticker.getParent());
        sticker.setControlItemsHidden(false);
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() - 3, 3);
        touch(sticker, MotionEvent.ACTION_UP, sticker.getWidth() - 3, 3);
        // With the controls shown again, the same corner tap detaches the sticker from its parent.
        assertEquals(null, sticker.getParent());
    }

    @Test
    public void doneAddsTheColouredTextTrimmedAndItsTapShowsItsControls() {
        // Leftover text and right gravity are set first, so the test can see that opening the text
        // panel resets both.
        a.textInput.setText("old");
        a.textInput.setGravity(Gravity.RIGHT);
        a.findViewById(R.id.lyText).performClick();
        assertEquals(View.VISIBLE, a.textPanel.getVisibility());
        assertEquals("", a.textInput.getText().toString());
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, a.textInput.getGravity());
        assertEquals(View.VISIBLE, a.colorRecycler.getVisibility());
        assertEquals(6, ((GridLayoutManager) a.colorRecycler.getLayoutManager()).getSpanCount());

        row(a.colorRecycler, 2, R.id.txtcolor).performClick();
        // The expected colour is parsed from the same item's code, and it must be applied both to
        // the text and to its shadow.
        int colour = Color.parseColor(a.colorItems.get(2).colorCode);
        assertEquals(colour, a.textInput.getCurrentTextColor());
        assertEquals(colour, a.textInput.getShadowColor());

        a.textInput.setText("Hi");
        // Idles so the field takes the new text before Done renders it.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int before = a.mainLayout.getChildCount();
        a.findViewById(R.id.lyFinalDone).performClick();
        EffectImageView text = (EffectImageView) a.mainLayout.getChildAt(before);
        assertTrue(a.addedViewIds.contains(text.getId()));
        assertEquals(View.GONE, a.textPanel.getVisibility());
        assertEquals(View.VISIBLE, a.bottomMenu.getVisibility());
        Bitmap trimmed = ((BitmapDrawable) text.getDrawable()).getBitmap();
        // The added image is cropped: for "Hi" it is narrower than half the field and shorter than
        // the field.
        assertTrue(trimmed.getWidth() < a.textInput.getWidth() / 2 && trimmed.getHeight() < a.textInput.getHeight());
        // Exactly the drawn pixels of the field: its first and last drawn column and row.
        Bitmap field = Bitmap.createBitmap(a.textInput.getWidth(), a.textInput.getHeight(), Bitmap.Config.ARGB_8888);
        a.textInput.draw(new Canvas(field));
        // The minimums start at the size and the maximums at -1, so the first drawn pixel sets all
        // four. The width is maxX - minX + 1; for example, columns 10 to 29 give 20.
        int minX = field.getWidth(), maxX = -1, minY = field.getHeight(), maxY = -1;
        for (int x = 0; x < field.getWidth(); x++) {
            for (int y = 0; y < field.getHeight(); y++) {
                // Only fully transparent black (0) counts as undrawn; any other value is part of
                // the text.
                if (field.getPixel(x, y) != 0) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        assertEquals(maxX - minX + 1, trimmed.getWidth());
        assertEquals(maxY - minY + 1, trimmed.getHeight());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A click on the picture hides the text's controls, and a click on the text shows them
        // again.
        a.mainLayout.performClick();
        assertNotEquals(Color.RED, deletePixel(text));
        text.performClick();
        assertEquals(Color.RED, deletePixel(text));
    }

    @Test
    public void fontsNeedTextAlignmentButtonsAlignAndBlankDoneAddsNothing() throws Exception {
        a.findViewById(R.id.lyText).performClick();
        a.findViewById(R.id.lyFontStyle).performClick();
        assertEquals(View.VISIBLE, a.textRecycler.getVisibility());
        assertEquals(a.getAssets().list("font").length, a.fontAdapter.getItemCount());
        Typeface plain = a.textInput.getTypeface();
        View font = row(a.textRecycler, 0, R.id.txtTitleFont);
        font.performClick();
        // With the field empty, the font click shows a toast and leaves the typeface unchanged;
        // once text is typed, the same click changes it.
        assertEquals("Type some Text", ShadowToast.getTextOfLatestToast());
        assertSame(plain, a.textInput.getTypeface());
        a.textInput.setText("Hi");
        font.performClick();
        assertNotSame(plain, a.textInput.getTypeface());

        a.findViewById(R.id.lyAlign).performClick();
        assertEquals(View.VISIBLE, a.alignmentLayout.getVisibility());
        // Each pair is a button id and the horizontal gravity it must set; the mask drops the
        // vertical bits before comparing.
        int[][] cases = {{R.id.imgAlignCenter, Gravity.CENTER_HORIZONTAL}, {R.id.imgAlignRight, Gravity.RIGHT},
                {R.id.imgAlignLeft, Gravity.LEFT}};
        for (int[] c : cases) {
            a.findViewById(c[0]).performClick();
            assertEquals(c[1], a.textInput.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }

        int before = a.mainLayout.getChildCount();
        // Empty and whitespace-only text are both treated as blank: a toast is shown, no child is
        // added and the panel stays open.
        for (String blank : new String[]{"", "   "}) {
            a.textInput.setText(blank);
            a.findViewById(R.id.lyFinalDone).performClick();
            assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());
            assertEquals(before, a.mainLayout.getChildCount());
            assertEquals(View.VISIBLE, a.textPanel.getVisibility());
        }
    }
}
