/*
 * Shows, full screen, a web page whose address is the privacy string resource, with JavaScript
 * enabled in the WebView.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

public class PrivacyNeonEffectcActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_neon);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();

        final WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The address comes from resources, so the page can change without any code change.
        webView.loadUrl(getResources().getString(R.string.privacy));

    }
}
