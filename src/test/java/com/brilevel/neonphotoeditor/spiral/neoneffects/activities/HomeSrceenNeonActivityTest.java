/*
 * Tests the home screen's buttons, each through the intent it starts or the toast it shows.
 * FakeMediaStore, installApp and the shared rate check are also used by the exit-dialog tests.
 * network sets or clears the active connection, because the gallery and privacy buttons only act
 * when online. Gallery and camera results are fed back with receiveResult, and the crop screen
 * must then get the picture's file path. FileProvider's root cache is cleared before and after
 * each test.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;


import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSrceenNeonActivityTest {

    /** The media store: a picked item's DATA is its uri's "data" parameter; an inserted item gets id 1. */
    public static class FakeMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The cursor has one value per row, so it fits a one-column projection; when the URI has
         * no "data" parameter the value is null.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{uri.getQueryParameter("data")});
            return cursor;
        }
        /**
         * Every insert returns id 1 on the given URI, so tests know the item URI in advance.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static HomeSrceenNeonActivity start() {
        return Robolectric.buildActivity(HomeSrceenNeonActivity.class).setup().get();
    }

    /**
     * Online sets a connected Wi-Fi network as active; offline sets no active network at all.
     */
    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Each call takes the next intent off the shadow's queue, so a second call sees a later start.
     */
    static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Installs an app with an activity taking the action (for the scheme, if given). */
    static void installApp(String pkg, String action, String scheme) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // With no scheme the filter matches the action alone, as for the camera capture intent.
        if (scheme != null) filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void myCreationsOpensTheImageList() {
        HomeSrceenNeonActivity home = start();
        home.findViewById(R.id.lyMyCreation).performClick();
        assertEquals(ImageListNeonActivity.class.getName(), startedClass(home));
    }

    @Test
    public void galleryPicksAnImageAndOpensCropWithItsPathWhenOnline() {
        // The provider is registered under "test.media", the authority of the URIs built at 446
        // and 455.
        Robolectric.setupContentProvider(FakeMediaStore.class, "test.media");
        HomeSrceenNeonActivity home = start();
        network(true);
        home.findViewById(R.id.lyGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Request code 1 marks a gallery pick; 2 marks a camera capture.
        assertEquals(1, pick.requestCode);
        // A start for result is also recorded among the started activities, so it is taken off
        // here; the null checks that follow then only see starts caused by results.
        shadowOf(home).getNextStartedActivity();

        Intent picked = new Intent().setData(Uri.parse("content://test.media/images/7?data=/sdcard/DCIM/a.jpg"));
        // A cancelled result starts nothing, even though the intent carries a valid item.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, picked);
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropNeonActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives the DATA column the store returned for the item, not the
        // content URI.
        assertEquals("/sdcard/DCIM/a.jpg", crop.getStringExtra("picture"));

        // An item the media store has no file path for.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.media/images/8")));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());

        // Offline, the gallery click starts no pick and shows the connection toast.
        network(false);
        home.findViewById(R.id.lyGallery).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Before @After
    public void forgetFileProviderRoots() throws Exception {
        ImageListNeonActivityTest.forgetFileProviderRoots();
    }

    @Test
    public void cameraCapturesIntoTempJpgAndOpensCropWithItsPath() throws Exception {
        // As on a device, the public Pictures folder lies in external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        HomeSrceenNeonActivity home = start();
        home.findViewById(R.id.lyCamera).performClick();
        // Before any camera app is installed, the click starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity()); // no camera app

        installApp("test.camera", MediaStore.ACTION_IMAGE_CAPTURE, null);
        home.findViewById(R.id.lyCamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(2, capture.requestCode);
        // EXTRA_OUTPUT is the app's FileProvider URI for Pictures/temp.jpg under the
        // external_files root, so the camera writes where the app reads.
        assertEquals(Uri.parse("content://com.brilevel.neonphotoeditor.spiral.neoneffects.provider/external_files/Pictures/temp.jpg"),
                capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(home).getNextStartedActivity();

        // The result has no data intent; the picture's path comes from the temp file the app
        // chose, not from the result.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropNeonActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen gets the absolute path of temp.jpg in the public Pictures directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp.jpg").getAbsolutePath(),
                crop.getStringExtra("picture"));
    }

    @Test
    public void privacyOpensThePolicyPageWhenOnline() {
        HomeSrceenNeonActivity home = start();
        network(true);
        home.findViewById(R.id.imgPrivacy).performClick();
        assertEquals(PrivacyNeonEffectcActivity.class.getName(), startedClass(home));
        network(false);
        home.findViewById(R.id.imgPrivacy).performClick();
        // Offline, privacy starts nothing and shows the same connection toast as the gallery.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebListing() throws Exception {
        HomeSrceenNeonActivity home = start();
        rateOpensTheStoreOrElseTheWebListing(home, R.id.llRate, "https");
    }

    /** With no store app, Rate opens the web listing; with one, the market: link. */
    static void rateOpensTheStoreOrElseTheWebListing(Activity activity, int rate, String web) throws Exception {
        // With checkActivities on, starting an intent that no installed activity can handle
        // throws, so the click has to choose a target that resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installApp("test.browser", Intent.ACTION_VIEW, web);
        activity.findViewById(rate).performClick();
        // With only a browser installed for the web scheme, the listing URL with this package's id
        // is opened.
        assertEquals(web + "://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Once an app handles the market scheme, the same click opens the market link instead, so
        // that link is tried first.
        installApp("test.store", Intent.ACTION_VIEW, "market");
        activity.findViewById(rate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void shareOpensAChooserWithTheShareText() {
        HomeSrceenNeonActivity home = start();
        home.findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The share text is checked in full and ends with the listing URL for this package.
        assertEquals("I found this useful Neon Photo Effect App: Neon Photo Editor. if you want to have a try, please Click on the link"
                + " given below to download. https://play.google.com/store/apps/details?id=" + home.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
