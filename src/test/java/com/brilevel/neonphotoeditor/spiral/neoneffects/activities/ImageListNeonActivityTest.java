/*
 * Tests the saved-images grid against a folder rebuilt before each test. resetStore clears the
 * static path list and the folder, writes four small JPEGs named in NAMES, points external storage
 * at the folder's parent and clears FileProvider's root cache. cell idles the looper and returns
 * the holder at a position, and awaitPicture waits for an image to load. The tests cover
 * newest-first order, the empty state, long-press selection with back, and share and delete on the
 * checked files.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.neon.ui.adapters.ImageListAdapter;
import neoneffects.utils.GridSpacingItemDecoration;
import neoneffects.utils.ImageStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageListNeonActivityTest {
    /** Newest name first: 1, 3, 0, 2 (not the order the folder lists them in). */
    static final String[] NAMES = {"20240101_100000.jpeg", "20240310_120000.jpeg", "20231231_235959.jpeg", "20240215_093000.jpeg"};

    /** FileProvider keeps the roots of the first test that used it; makes it find them again. */
    static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static map in FileProvider; clearing it by reflection makes
        // getUriForFile read its roots again for the current storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Static state outlives a test: empties the list and the saved-image folder (made in an
     * earlier test's storage), writes NAMES there, and makes the storage FileProvider uses the
     * one holding the folder.
     */
    static File[] resetStore() throws Exception {
        // ImageStore.imageFolder and imagePaths are static, so both are reset before each test.
        File folder = new File(ImageStore.imageFolder);
        folder.mkdirs();
        for (File f : folder.listFiles()) f.delete();
        ImageStore.imagePaths.clear();
        // Storage is set to the folder's parent, so FileProvider's external root contains the
        // saved images.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().toPath());
        forgetFileProviderRoots();
        File[] files = new File[NAMES.length];
        // The same 8x8 bitmap is written to each name, so only the names tell the files apart.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(folder, NAMES[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return files;
    }

    static List<String> paths(File... files) {
        List<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getPath());
        return paths;
    }

    /** Waits for Glide to put a picture into the view. */
    static void awaitPicture(ImageView view) throws InterruptedException {
        // Polls at most 300 times every 10 ms, about 3 seconds, idling the main looper each time
        // so the image load can deliver to the view.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(view.getDrawable());
    }

    File[] files;
    ImageListNeonActivity grid;

    @Before
    public void setUp() throws Exception {
        files = resetStore();
    }

    @After
    public void tearDown() throws Exception {
        forgetFileProviderRoots();
    }

    void open() {
        grid = Robolectric.buildActivity(ImageListNeonActivity.class).setup().get();
    }

    ImageListAdapter.ImageListViewHolder cell(int position) {
        // Idling 100 ms lets the recycler lay out and bind cells before a holder is looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return (ImageListAdapter.ImageListViewHolder) grid.imageRecycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void gridListsNewestFirstThreeToARowAndATapOpensThePager() throws Exception {
        open();
        assertEquals(View.GONE, grid.noImagesText.getVisibility());
        // imagePaths holds the sorted order, newest name first.
        assertEquals(paths(files[1], files[3], files[0], files[2]), ImageStore.imagePaths);
        assertEquals(3, ((GridLayoutManager) grid.imageRecycler.getLayoutManager()).getSpanCount());
        assertTrue(grid.imageRecycler.getItemDecorationAt(0) instanceof GridSpacingItemDecoration);
        // Waiting for the last cell's picture ensures all four cells are bound before counting
        // children.
        awaitPicture(cell(3).image);
        assertEquals(4, grid.imageRecycler.getChildCount());

        cell(1).itemView.performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ViewPagerNeonActivity.class.getName(), next.getComponent().getClassName());
        // The pager gets the tapped adapter position, which indexes the sorted list.
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void anEmptyFolderShowsNoImages() {
        // Deleting the files before open leaves the folder empty, so the grid is hidden and the
        // no-images text shown.
        for (File f : files) f.delete();
        open();
        assertEquals(View.GONE, grid.imageRecycler.getVisibility());
        assertEquals(View.VISIBLE, grid.noImagesText.getVisibility());
    }

    @Test
    public void longPressSelectsTapsToggleAndBackLeavesSelectionFirst() {
        open();
        // A long press enters selection: every cell shows its checkbox and the dim filter, and
        // only the pressed cell is checked.
        cell(2).itemView.performLongClick();
        PorterDuffColorFilter dim = new PorterDuffColorFilter(Color.argb(150, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, cell(i).checkBox.getVisibility());
            assertEquals(dim, cell(i).image.getColorFilter());
            assertEquals(i == 2, cell(i).checkBox.isChecked());
        }
        assertEquals(View.VISIBLE, grid.listLayout.getVisibility());
        cell(0).itemView.performClick();
        cell(2).itemView.performClick();
        assertTrue(cell(0).checkBox.isChecked());
        assertFalse(cell(2).checkBox.isChecked());
        cell(0).itemView.performClick();
        // Unchecking the last checked cell hides the action bar, and taps made during selection
        // never open the pager.
        assertEquals(View.GONE, grid.listLayout.getVisibility());
        assertNull(shadowOf(grid).getNextStartedActivity());

        cell(1).itemView.performClick();
        grid.onBackPressed();
        // With a selection showing, the first back only leaves selection, hiding the bar and the
        // checkboxes; the second back finishes.
        assertFalse(grid.isFinishing());
        assertEquals(View.GONE, grid.listLayout.getVisibility());
        assertEquals(View.GONE, cell(1).checkBox.getVisibility());
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void shareSendsTheCheckedFilesAndDeleteRemovesThemOnYes() {
        open();
        cell(0).itemView.performLongClick();
        // Cells 0 and 3 hold files[1] and files[2] in sorted order, and the stream list keeps that
        // order.
        cell(3).itemView.performClick();
        grid.shareLayout.performClick();
        Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/*", send.getType());
        String authority = grid.getPackageName() + ".provider";
        // The URIs come from the app's "<package>.provider" authority, which is why FileProvider's
        // roots must match the current storage.
        assertEquals(Arrays.asList(FileProvider.getUriForFile(grid, authority, files[1]), FileProvider.getUriForFile(grid, authority, files[2])),
                send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // After 1500 ms the selection is cleared and the bar hidden.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, grid.listLayout.getVisibility());
        assertFalse(cell(0).checkBox.isChecked());

        cell(1).itemView.performLongClick();
        // The negative button runs first and keeps the file, which the loop checks at the top of
        // its second pass; the positive button then deletes it.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertTrue(files[3].exists());
            grid.deleteLayout.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure want to delete?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(button).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertFalse(files[3].exists());
        // Only files[3], the checked cell 1, is removed from the list, and the others keep their
        // order.
        assertEquals(paths(files[1], files[0], files[2]), ImageStore.imagePaths);
        // Called only to idle and lay out again before the child count is read.
        cell(0);
        assertEquals(3, grid.imageRecycler.getChildCount());
        assertEquals(View.GONE, grid.listLayout.getVisibility());
    }
}
