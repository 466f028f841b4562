/*
 * Checks that the privacy screen's WebView loads the URL named by the privacy string resource,
 * that this URL points into the app's assets, and that the asset file there contains the heading
 * "Privacy Policy".
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.webkit.WebView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyNeonEffectcActivityTest {

    @Test
    public void loadsThePolicyPageShippedInAssets() throws Exception {
        PrivacyNeonEffectcActivity page = Robolectric.buildActivity(PrivacyNeonEffectcActivity.class).setup().get();
        // Robolectric's WebView shadow records the last loaded URL instead of rendering it.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(page.getString(R.string.privacy), url);
        String prefix = "file:///android_asset/";
        assertTrue(url, url.startsWith(prefix));
        try (InputStream in = page.getAssets().open(url.substring(prefix.length()))) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Privacy Policy"));
        }
    }
}
