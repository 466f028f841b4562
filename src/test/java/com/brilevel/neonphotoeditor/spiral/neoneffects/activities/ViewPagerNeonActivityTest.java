/*
 * Tests the full-screen pager over saved pictures. Each test resets the shared image store, opens
 * the pager at a position passed as an extra, and reads back which page is resumed and the title
 * above it. The delete helper clicks the delete control, answers the dialog with a chosen button
 * and idles the looper so the result applies before the checks.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import neoneffects.utils.ImageStore;

import static com.brilevel.neonphotoeditor.spiral.neoneffects.activities.ImageListNeonActivityTest.paths;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerNeonActivityTest {
    File[] files;
    ViewPagerNeonActivity pager;

    @Before
    public void setUp() throws Exception {
        files = ImageListNeonActivityTest.resetStore();
    }

    void open(int position) {
        // The "position" extra picks the starting page in ImageStore.imagePaths.
        pager = Robolectric.buildActivity(ViewPagerNeonActivity.class, new Intent().putExtra("position", position)).setup().get();
    }

    /** The url of the page on screen (the one resumed) and the title above it. */
    String shown() {
        ShadowLooper.idleMainLooper();
        // The pager also keeps neighbouring pages as fragments; only the resumed one is on screen,
        // and its "url" argument identifies it.
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) return f.requireArguments().getString("url") + " " + pager.titleText.getText();
        }
        return null;
    }

    void delete(int button) {
        // Clicking delete opens an AlertDialog; the latest dialog is then answered with the given
        // button.
        pager.deleteLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheGridOrderFromPositionWithTheNameAsTitleOnEachSwipe() throws Exception {
        open(1);
        // The store lists the files in the order 1, 3, 0, 2, so position 1 shows files[3].
        assertEquals(paths(files[1], files[3], files[0], files[2]), ImageStore.imagePaths);
        assertEquals(files[3] + " 20240215_093000", shown());
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) ImageListNeonActivityTest.awaitPicture((ImageView) f.requireView());
        }
        // Item 3 is the last in that order, files[2].
        pager.viewPager.setCurrentItem(3);
        assertEquals(files[2] + " 20231231_235959", shown());
    }

    @Test
    public void deleteRemovesTheShownFileOnYesAndClosesWhenNoneAreLeft() {
        // With files[2] gone, the order is 1, 3, 0, so position 0 shows files[1].
        files[2].delete(); // leaves 1, 3, 0
        open(0);
        // Answering No must keep the file.
        delete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(files[1].exists());
        delete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(files[1].exists());
        assertEquals(paths(files[3], files[0]), ImageStore.imagePaths);
        // After the first page is deleted, the next file, files[3], takes its place.
        assertEquals(files[3] + " 20240215_093000", shown());

        pager.viewPager.setCurrentItem(1);
        delete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(files[0].exists());
        // Deleting the last page moves back to the previous one, files[3], and the screen stays
        // open.
        assertEquals(files[3] + " 20240215_093000", shown());
        assertFalse(pager.isFinishing());
        delete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(files[3].exists());
        // Deleting the only remaining picture finishes the screen.
        assertTrue(pager.isFinishing());
    }
}
