/*
 * Exercises the neon layer panel of NeonLightEffectActivity through clicks and synthetic touches.
 * Setup opens the editor on a blank 64x64 picture, with AsyncTasks that never run, opens the neon
 * panel and records the category labels in row order. Tests tap categories by label, pick items
 * from the detail grid and compare the back layer in imageContainer and the front layer in
 * overlayContainer with the asset files at the same position. Dragging, tapping, close buttons and
 * back are checked against which panel is visible.
 */
package app.neon.effects.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;
import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.CropNeonActivity;
import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LayerTabSelectorTest {

    NeonLightEffectActivity editor;
    List<String> neonNames = new ArrayList<>();

    @Before
    public void openEditor() {
        // the cut-out is left loading: the neon panel does not wait for it
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // Statics shared with the activity are reset, and the cropped bitmap is set before the
        // activity is built.
        ImageFileUtils.isDeleted = false;
        NeonLightEffectActivity.maskBitmap = null;
        CropNeonActivity.croppedBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(NeonLightEffectActivity.class).setup().get();
        editor.neonButton.performClick();
        shadowOf(getMainLooper()).idle();
        // Row labels are read after the looper has run, so the rows are bound and each name's
        // index in neonNames equals its adapter position.
        for (int i = 0; i < editor.neonRecycler.getAdapter().getItemCount(); i++) {
            neonNames.add(((TextView) row(editor.neonRecycler, i).findViewById(R.id.txtOptionName)).getText().toString());
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this works
     * only for positions the list has bound.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void tapCategory(String name) {
        row(editor.neonRecycler, neonNames.indexOf(name)).findViewById(R.id.categoryimg).performClick();
        shadowOf(getMainLooper()).idle();
    }

    void assertLayer(ViewGroup container, String folder, int position) throws Exception {
        assertEquals(1, container.getChildCount());
        Bitmap shown = ((BitmapDrawable) ((ImageView) container.getChildAt(0)).getDrawable()).getBitmap();
        // Requires exactly one layer in the container and compares its bitmap pixel by pixel with
        // the asset at the same index in the folder's listing.
        String file = editor.getAssets().list(folder)[position];
        assertTrue(folder + "/" + file, shown.sameAs(BitmapFactory.decodeStream(editor.getAssets().open(folder + "/" + file))));
    }

    public static void touch(View view, int action, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            long t = SystemClock.uptimeMillis();
            // Sends one event per coordinate pair, each with a fresh timestamp and coordinates
            // relative to the view, so one call with four values makes two events.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0));
        }
    }

    @Test
    public void neonPairIsChosenShownAroundThePersonReplacedAndRemoved() throws Exception {
        assertEquals(View.GONE, editor.bottomMenu.getVisibility());
        assertEquals(View.VISIBLE, editor.neonPanel.getVisibility());
        // These labels, in row order, are what tapCategory looks rows up by.
        assertEquals("[None, Frame, Love, Shape, Spiral, Wings]", neonNames.toString());

        tapCategory("Love");
        assertEquals(View.VISIBLE, editor.stickerDetailPanel.getVisibility());
        assertEquals(4, ((GridLayoutManager) editor.stickerDetailRecycler.getLayoutManager()).getSpanCount());
        // Picking item 1 and then item 0 checks that a click replaces both layers instead of
        // adding to them, since assertLayer demands a single child.
        row(editor.stickerDetailRecycler, 1).performClick();
        assertLayer(editor.imageContainer, "love_back", 1);
        assertLayer(editor.overlayContainer, "love_front", 1);
        row(editor.stickerDetailRecycler, 0).performClick();
        assertLayer(editor.imageContainer, "love_back", 0);
        assertLayer(editor.overlayContainer, "love_front", 0);

        editor.closeStickerDetailButton.performClick();
        shadowOf(getMainLooper()).idle();
        tapCategory("None");
        // Choosing None empties both containers and goes from the neon panel back to the bottom
        // menu.
        assertEquals(0, editor.imageContainer.getChildCount());
        assertEquals(0, editor.overlayContainer.getChildCount());
        assertEquals(View.GONE, editor.neonPanel.getVisibility());
        assertEquals(View.VISIBLE, editor.bottomMenu.getVisibility());
    }

    @Test
    public void everyCategoryListsItsItemsWithBackAndFrontLayersAtTheSamePositions() throws Exception {
        String[] folders = {"frame", "love", "shape", "spiral", "wings"};
        for (String folder : folders) {
            tapCategory(folder.substring(0, 1).toUpperCase() + folder.substring(1));
            // For each category, the list and its _back and _front folders must hold the same
            // number of files, because an item's position selects one file from each.
            int count = editor.getAssets().list(folder).length;
            assertEquals(folder, count, editor.stickerDetailRecycler.getAdapter().getItemCount());
            assertEquals(folder, count, editor.getAssets().list(folder + "_back").length);
            assertEquals(folder, count, editor.getAssets().list(folder + "_front").length);
            row(editor.stickerDetailRecycler, count - 1).performClick();
            assertLayer(editor.imageContainer, folder + "_back", count - 1);
            assertLayer(editor.overlayContainer, folder + "_front", count - 1);
            editor.closeStickerDetailButton.performClick();
            assertEquals(View.VISIBLE, editor.neonPanel.getVisibility());
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void draggingTheFrontLayerMovesTheBackOneAndTouchesHideThenRestoreTheOpenPanel() {
        tapCategory("Love");
        row(editor.stickerDetailRecycler, 0).performClick();
        View back = editor.imageContainer.getChildAt(0);
        View front = editor.overlayContainer.getChildAt(0);

        editor.selectedView = null; // so that the tap below shows its selection
        touch(front, ACTION_DOWN, 100, 100);
        // Each of the two moves adds (30,20), so the dragged front layer and its linked back layer
        // both end at (60,40).
        touch(front, ACTION_MOVE, 130, 120, 160, 140);
        touch(front, ACTION_UP, 160, 140);
        assertEquals(60f, front.getTranslationX(), 0.01f);
        assertEquals(40f, front.getTranslationY(), 0.01f);
        assertEquals(60f, back.getTranslationX(), 0.01f);
        assertEquals(40f, back.getTranslationY(), 0.01f);
        // The drag was not a tap, so nothing got selected; the following down and up at one point
        // is a tap and selects the front layer.
        assertNull(editor.selectedView);
        touch(front, ACTION_DOWN, 50, 50);
        touch(front, ACTION_UP, 50, 50);
        assertSame(front, editor.selectedView);

        // the base layer hears the start and end of a touch
        touch(back, ACTION_DOWN, 10, 10);
        // While a touch on the base layer is down, the open detail panel is hidden; lifting the
        // finger restores it without reopening the neon panel beneath.
        assertEquals(View.GONE, editor.stickerDetailPanel.getVisibility());
        touch(back, ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, editor.stickerDetailPanel.getVisibility());
        assertEquals(View.GONE, editor.neonPanel.getVisibility());
        editor.closeStickerDetailButton.performClick();
        // Once the detail panel is closed, the neon panel is the open one, and the same down and
        // up hide and then restore it.
        touch(back, ACTION_DOWN, 10, 10);
        assertEquals(View.GONE, editor.neonPanel.getVisibility());
        touch(back, ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, editor.neonPanel.getVisibility());
    }

    @Test
    public void closeButtonsAndBackCloseTheOpenPanel() {
        editor.closeNeonButton.performClick();
        assertEquals(View.GONE, editor.neonPanel.getVisibility());
        assertEquals(View.VISIBLE, editor.bottomMenu.getVisibility());

        editor.neonButton.performClick();
        shadowOf(getMainLooper()).idle();
        tapCategory("Love");
        // Back closes the innermost open panel first: the detail panel, then the neon panel, which
        // leaves the bottom menu.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.stickerDetailPanel.getVisibility());
        assertEquals(View.VISIBLE, editor.neonPanel.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.neonPanel.getVisibility());
        assertEquals(View.VISIBLE, editor.bottomMenu.getVisibility());
        // With no panel open, the back button ends the activity.
        editor.backButton.performClick();
        assertTrue(editor.isFinishing());
    }
}
