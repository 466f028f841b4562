/*
 * Tests both paths of the splash screen. With the three permissions granted, it opens the home
 * screen after 3 s of looper time and finishes. Without them, it requests the permissions with
 * code 100, shows a toast on a plain denial, opens the EasyPermissions app-settings dialog once a
 * permission may no longer be asked, and opens home once after a later grant.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenNeonActivityTest {

    @Test
    public void homeOpensAfterTheSplashDelayWhenPermissionsAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<SplashScreenNeonActivity> splash = Robolectric.buildActivity(SplashScreenNeonActivity.class).setup();
        // Idling 2900 ms and then 100 ms more brackets the delay: nothing has started at 2.9 s,
        // and home has started by 3.0 s.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeSrceenNeonActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Building the home screen from the recorded intent shows that the intent is enough to
        // start it.
        Robolectric.buildActivity(HomeSrceenNeonActivity.class, next).setup();
    }

    @Test
    public void withoutPermissionsTheyAreAskedForAndEachAnswerIsHandled() {
        SplashScreenNeonActivity splash = Robolectric.buildActivity(SplashScreenNeonActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertArrayEquals(splash.permissions, asked.requestedPermissions);
        // Drains this recorded intent so the later getNextStartedActivity checks see only the
        // screen's own starts.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        // There is one result per requested permission, and the test assumes three.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // A plain denial: the system would give a rationale next time.
        for (String permission : splash.permissions) {
            // A rationale of true for every permission is how Android reports a denial that may be
            // asked again.
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        splash.onRequestPermissionsResult(100, splash.permissions, denied);
        assertEquals("Permissions denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // "Don't ask again": no rationale any more, so the app-settings dialog opens instead.
        ShadowToast.reset();
        // Turning off the rationale for the camera alone is enough to take the settings-dialog
        // path.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        splash.onRequestPermissionsResult(100, splash.permissions, denied);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        // Idling 3 s confirms that the denial did not schedule a delayed home launch.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Granted in the dialog after all: home opens once, 3 s later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(splash.permissions);
        // new int[3] is all zeros, which equals PERMISSION_GRANTED for each entry.
        splash.onRequestPermissionsResult(100, splash.permissions, new int[3]);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(HomeSrceenNeonActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second empty read shows that home opened only once, even though results arrived three
        // times.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
