/*
 * Robolectric tests of the share screen. setUp puts a saved file path and a solid green bitmap
 * into static fields of NeonLightEffectActivity, and the tests expect the share screen to read
 * them when it is built. The first test checks the shown picture, then clicks each share button
 * and inspects the intent Robolectric records in place of starting it. The second test checks that
 * home, back and the system back key each finish the screen. Storage setup and cleanup come from
 * helpers in ImageListNeonActivityTest.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import neoneffects.utils.ImageStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NeonImageShareActivityTest {
    File saved;

    @Before
    public void setUp() throws Exception {
        // Takes the first file that the shared helper puts in the image store; this path and the
        // bitmap below are set before any activity is built.
        saved = ImageListNeonActivityTest.resetStore()[0];
        NeonLightEffectActivity.savedImagePath = saved.getPath();
        // A 30x20 bitmap painted solid green, so any sampled pixel of the shown copy, here its
        // centre, must read green.
        NeonLightEffectActivity.finalBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        NeonLightEffectActivity.finalBitmap.eraseColor(Color.GREEN);
    }

    @After
    public void tearDown() throws Exception {
        // FileProvider caches its path roots statically, and the shared helper clears them so each
        // test resolves its roots afresh.
        ImageListNeonActivityTest.forgetFileProviderRoots();
    }

    @Test
    public void showsThePictureAndSendsTheSavedFileToEachApp() throws Exception {
        NeonImageShareActivity share = Robolectric.buildActivity(NeonImageShareActivity.class).setup().get();
        ImageView image = share.findViewById(R.id.imgShare);
        // The picture loads asynchronously, so the test waits for it before casting the drawable
        // to BitmapDrawable.
        ImageListNeonActivityTest.awaitPicture(image);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // This is the URI every share intent must carry, built with the package name plus
        // ".provider" as the authority.
        Uri uri = FileProvider.getUriForFile(share, share.getPackageName() + ".provider", saved);

        // These are parallel arrays: button i must target package i. A null entry marks the "more"
        // button, which goes through a chooser instead of a fixed app.
        int[] buttons = {R.id.imgWhatsapp, R.id.imgInstagram, R.id.imgFacebook, R.id.imgShareMore};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", null};
        for (int i = 0; i < 4; i++) {
            share.findViewById(buttons[i]).performClick();
            // Robolectric records started intents instead of launching them; this takes the one
            // the click just produced.
            Intent sent = shadowOf(share).getNextStartedActivity();
            if (packages[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                // Unwraps the ACTION_SEND intent from inside the chooser so the shared checks
                // below apply to it.
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(ImageStore.shareMessage));
            } else {
                assertEquals(packages[i], sent.getPackage());
                // An intent aimed at a named app must grant read access to the content URI.
                assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/*", sent.getType());
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // An app that is not installed starts nothing, and the screen stays.
        shadowOf(share.getApplication()).checkActivities(true);
        // Because checkActivities(true) was set above, an intent with no resolvable activity is
        // refused, so this click must fail quietly.
        share.findViewById(R.id.imgWhatsapp).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
        assertFalse(share.isFinishing());
    }

    @Test
    public void homeAndBackCloseTheScreen() {
        // 0 stands for the system back key, since no view is looked up for it. Each case builds a
        // fresh activity so it starts unfinished.
        for (int id : new int[]{R.id.imgHome, R.id.imgBack, 0}) {
            NeonImageShareActivity share = Robolectric.buildActivity(NeonImageShareActivity.class).setup().get();
            if (id == 0) share.onBackPressed();
            else share.findViewById(id).performClick();
            assertTrue(share.isFinishing());
        }
    }
}
