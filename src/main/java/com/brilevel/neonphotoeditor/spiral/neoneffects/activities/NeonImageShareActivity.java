/*
 * Shows the finished picture and offers buttons that share the saved file, either straight to one
 * app by package name or through the system chooser. It reads NeonLightEffectActivity.finalBitmap
 * for display and NeonLightEffectActivity.savedImagePath for sharing, so both must be set before
 * this screen starts. Every share turns that file into a content URI via FileProvider, with the
 * authority set to the package name plus ".provider". Home and back both just finish this screen.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import neoneffects.utils.ImageStore;

import java.io.File;

public class NeonImageShareActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView shareImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image_neon);
        getSupportActionBar().hide();
        // Hides the status bar so the picture fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView backImage = findViewById(R.id.imgBack);
        backImage.setOnClickListener(this);
        shareImage = findViewById(R.id.imgShare);

        // Glide loads the in-memory bitmap with disk caching off, so no copy of it goes to Glide's
        // disk cache.
        Glide.with(this).asBitmap().load(NeonLightEffectActivity.finalBitmap).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(shareImage);
        ImageView homeImage = findViewById(R.id.imgHome);
        ImageView whatsappImage = findViewById(R.id.imgWhatsapp);
        ImageView instagramImage = findViewById(R.id.imgInstagram);
        ImageView facebookImage = findViewById(R.id.imgFacebook);
        ImageView shareMoreImage = findViewById(R.id.imgShareMore);
        homeImage.setOnClickListener(this);
        whatsappImage.setOnClickListener(this);
        instagramImage.setOnClickListener(this);
        facebookImage.setOnClickListener(this);
        shareMoreImage.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

        // Each button's id picks its action; the three app buttons differ only in the package name
        // passed to shareToPackage.
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgFacebook:
                String facebookPackageName = "com.facebook.katana";
                shareToPackage(facebookPackageName);
                break;
            case R.id.imgHome:
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgInstagram:
                String instagramPackageName = "com.instagram.android";
                shareToPackage(instagramPackageName);
                break;
            case R.id.imgShareMore:
                // Any failure here, such as getUriForFile rejecting the path, is printed and the
                // click is ignored; return and break have the same effect at this point.
                try {
                    Intent sharingIntent = new Intent("android.intent.action.SEND");
                    sharingIntent.setType("image/*");
                    // The text carries ImageStore.shareMessage and a store link built from this
                    // app's package name.
                    sharingIntent.putExtra("android.intent.extra.TEXT", ImageStore.shareMessage + "\nCreated By : http://play.google.com/store/apps/details?id=" + getPackageName());
                    sharingIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(NeonImageShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(NeonLightEffectActivity.savedImagePath)));
                    startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.imgWhatsapp:
                String whatsappPackageName = "com.whatsapp";
                shareToPackage(whatsappPackageName);
                break;
        }
    }

    /**
     * Targets one package directly; if that app is not installed nothing is started.
     */
    public final void shareToPackage(String packageName) {
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        // The file path comes from NeonLightEffectActivity.savedImagePath; the authority matches
        // the one used by the chooser share.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(NeonLightEffectActivity.savedImagePath));
        shareIntent.setType("image/*");
        // The receiving app may read the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        shareIntent.setPackage(packageName);
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
