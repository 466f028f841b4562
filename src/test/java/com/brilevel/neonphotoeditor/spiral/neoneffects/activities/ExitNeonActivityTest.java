/*
 * Tests the exit dialog activity. pressBack sends a back key to the home screen and builds the
 * dialog from the intent the home screen started, so the dialog gets the same extras. Its No and
 * Yes buttons are checked for which activities finish. Rate reuses the home-screen helper with an
 * "http" listing. Share is run against a fake media store that records the bytes written to the
 * inserted item, and again against one whose insert throws.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import app.neon.effects.editor.core.utils.AppInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitNeonActivityTest {

    /** Back on the home screen opens the dialog, handing it the "activityexit" receiver. */
    private static ExitNeonActivity pressBack(HomeSrceenNeonActivity home) {
        // Both key-down and key-up are dispatched, so back handling on either half of the press
        // runs.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitNeonActivity.class.getName(), intent.getComponent().getClassName());
        // Building the dialog from the captured intent keeps whatever extras the home screen put
        // on it.
        return Robolectric.buildActivity(ExitNeonActivity.class, intent).setup().get();
    }

    @Test
    public void backOpensTheDialogWhereNoClosesItAndYesAlsoFinishesHome() {
        HomeSrceenNeonActivity home = Robolectric.buildActivity(HomeSrceenNeonActivity.class).setup().get();
        ExitNeonActivity exit = pressBack(home);
        exit.findViewById(R.id.txtNo).performClick();
        assertTrue(exit.isFinishing());
        // No finishes only the dialog; the home screen stays open for the second round.
        assertFalse(home.isFinishing());

        // The same home activity opens the dialog a second time, which shows it still handles back
        // after No.
        exit = pressBack(home);
        exit.findViewById(R.id.txtYes).performClick();
        assertTrue(exit.isFinishing());
        // Yes finishes the home screen too, which the dialog reaches through what it was handed
        // when it opened.
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebListing() throws Exception {
        ExitNeonActivity exit = Robolectric.buildActivity(ExitNeonActivity.class).setup().get();
        // This screen's web fallback uses "http", while the home screen's uses "https".
        HomeSrceenNeonActivityTest.rateOpensTheStoreOrElseTheWebListing(exit, R.id.lyRate, "http");
    }

    @Test
    public void shareSharesTheFeaturedImageFromTheMediaStoreWithTheAppText() throws Exception {
        // Registering the fake under MediaStore.AUTHORITY sends the share's insert to it, and the
        // insert returns id 1.
        Robolectric.setupContentProvider(HomeSrceenNeonActivityTest.FakeMediaStore.class, MediaStore.AUTHORITY);
        ExitNeonActivity exit = Robolectric.buildActivity(ExitNeonActivity.class).setup().get();
        // The media store keeps the bytes written to the inserted item.
        Uri item = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The shadow resolver hands this stream to whoever opens the item for writing, so the
        // written image can be read back.
        shadowOf(exit.getContentResolver()).registerOutputStream(item, stored);
        exit.findViewById(R.id.lyShare).performClick();
        Intent chooser = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(AppInfo.appName + "\n"));
        assertEquals(item, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Only the size of the decoded image is compared with the featured drawable, not its
        // pixels.
        Bitmap featured = BitmapFactory.decodeResource(exit.getResources(), R.drawable.featured_image);
        Bitmap shared = BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size());
        assertEquals(featured.getWidth(), shared.getWidth());
        assertEquals(featured.getHeight(), shared.getHeight());

        // Without a media store item (the insert refused) the app text is still shared.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        exit.findViewById(R.id.lyShare).performClick();
        send = shadowOf(exit).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(AppInfo.appName + "\n"));
        // With the insert refused, the send intent carries no EXTRA_STREAM at all.
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * The refusing store only overrides insert, so queries still behave as in the fake it extends.
     */
    public static class RefusingMediaStore extends HomeSrceenNeonActivityTest.FakeMediaStore {
        @Override public Uri insert(Uri uri, ContentValues values) { throw new SecurityException("no storage permission"); }
    }
}
