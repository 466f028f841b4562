/*
 * Exit confirmation screen with four actions: rate, share, stay, or leave. The launching screen
 * passes a ResultReceiver under the "activityexit" extra. Tapping yes sends code 1 through that
 * receiver and then finishes, which is how the caller learns it should close. Tapping no only
 * finishes this screen. Rate opens the app's store listing, and share sends a text with the store
 * link, plus a bundled image when the image can be written to the media store.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import app.neon.effects.editor.core.utils.AppInfo;

public class ExitNeonActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView yesButton, noButton;
    public LinearLayout rateLayout, shareLayout;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyRate:
                // Tries the market: scheme first; if no app can handle it, the catch opens the
                // same listing as a web URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                // NO_HISTORY keeps the store page out of the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                break;

            case R.id.lyShare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, AppInfo.appName + "\nI found this useful Neon Photo Effect App. if you want to have a try, please Click on the link given below to download.\n\nhttp://play.google.com/store/apps/details?id=" + getPackageName());

                // The featured image is decoded again on every share tap, and each successful
                // insertImage call adds another copy to the media store.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.featured_image);
                String imgBitmapPath = null;
                try {
                    imgBitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // insertImage returns null (or throws) when the write fails; the text is then
                // shared without the image.
                if (imgBitmapPath != null) {
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgBitmapPath));
                }
                // The chooser lets the user pick the target app; the text and optional image go to
                // whichever app is picked.
                startActivity(Intent.createChooser(share, "Share App using"));
                break;

            case R.id.txtNo:
                finish();
                break;
            case R.id.txtYes:
                ((ResultReceiver) getIntent().getParcelableExtra("activityexit")).send(1, new Bundle());
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_neon);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        // Views are looked up by id and cast; all four use this activity as their click listener,
        // and onClick tells them apart by id.
        yesButton = (TextView) findViewById(R.id.txtYes);
        noButton = (TextView) findViewById(R.id.txtNo);
        rateLayout = (LinearLayout) findViewById(R.id.lyRate);
        shareLayout = (LinearLayout) findViewById(R.id.lyShare);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

    }
}
