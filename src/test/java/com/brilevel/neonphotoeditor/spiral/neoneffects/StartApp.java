/*
 * Drives the real launch path under Robolectric and saves what each screen draws as a PNG. The
 * splash activity is set up with storage and camera permissions already granted. The main looper
 * is then idled past the splash delay, and the intent the splash started is turned into the home
 * activity by its class name. save renders a window's decor view into a bitmap and writes it to a
 * file.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.SplashScreenNeonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host as a user would: the launcher with its permissions granted, through
 * the splash delay to the home screen, saving a PNG of each screen under target/screens.
 * Run: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before setup so the splash screen finds them already held when
        // it is created.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<SplashScreenNeonActivity> splash =
                Robolectric.buildActivity(SplashScreenNeonActivity.class).setup();
        save(splash.get(), "splash");
        // Idling the main looper for 3 seconds runs the work the splash screen posted with a
        // delay, which is what starts the next activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The class is resolved from the started intent's component name, and the intent itself is
        // passed to the new activity, so the test follows whichever screen the splash chooses.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        save(home, "home");
    }

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size from setup(); Bitmap.createBitmap throws
        // if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and made absolute so the printed location
        // is complete.
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        // mkdirs creates target/screens on the first save and does nothing once it exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + name + " screen: " + file);
    }
}
