/*
 * Home screen where the user picks a picture from the gallery or takes one with the camera; both
 * routes end by starting CropNeonActivity with the image's file path in the "picture" extra.
 * Gallery picks use request code 1 and are turned into a file path by reading the MediaStore DATA
 * column. Camera captures use request code 2 and write to a fixed temp.jpg whose path is kept in
 * cameraImagePath, which is saved across recreation because the result arrives after the camera
 * app returns. Back press opens ExitNeonActivity with a ResultReceiver that finishes this screen
 * on confirmation.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import java.io.File;

public class HomeSrceenNeonActivity extends AppCompatActivity implements View.OnClickListener {
    // Bound by ButterKnife in onCreate
    @BindView(R.id.lyGallery)
    public LinearLayout galleryLayout;
    @BindView(R.id.lyCamera)
    public LinearLayout cameraLayout;
    @BindView(R.id.lyMyCreation)
    public LinearLayout myCreationLayout;
    /**
     * Unlike the annotated fields, these two are looked up with findViewById in onCreate, after
     * binding.
     */
    public LinearLayout rateLayout, shareLayout;
    @BindView(R.id.imgPrivacy)
    public ImageView privacyImageView;
    /**
     * Request code for the gallery pick; the camera uses the literal 2, and onActivityResult tells
     * the two apart by these values.
     */
    public int galleryRequestCode = 1;
    /**
     * Absolute path of the capture file, set by openCamera before the camera starts and read when
     * request 2 returns.
     */
    public String cameraImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_scrn_neon);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding after setContentView fills the annotated fields, so the setOnClickListener calls
        // below can use them.
        ButterKnife.bind(this, getWindow().getDecorView());
        // The camera app may be in front while this screen is recreated; the capture path is kept.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
        shareLayout = (LinearLayout) findViewById(R.id.llShare);
        rateLayout = (LinearLayout) findViewById(R.id.llRate);

        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        myCreationLayout.setOnClickListener(this);
        privacyImageView.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    /**
     * Returns true only when there is an active network that is connected or connecting;
     * getActiveNetworkInfo gives null when there is none, which yields false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager activeNetworkInfo = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressLint("MissingPermission") NetworkInfo networkInfo = activeNetworkInfo.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled goes on; the gallery branch relies on data being
        // non-null rather than checking RESULT_OK.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == galleryRequestCode) {
                if (data != null) {
                    try {
                        // The DATA column holds a file path, which CropNeonActivity needs because
                        // it builds a File from the "picture" extra.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Cursor cursor = getContentResolver().query(data.getData(),
                                filePathColumn, null, null, null);

                        if (cursor != null) {
                            // The return value is not checked, so an empty cursor makes getString
                            // throw; the cursor is closed and the catch below shows no_image.
                            String picturePath;
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                picturePath = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }
                            // A row whose DATA value is null, for example an item with no local
                            // file path, shows the no_image toast instead of opening the crop
                            // screen.
                            if (picturePath != null) {
                                Intent intent = new Intent(getApplicationContext(), CropNeonActivity.class);
                                intent.putExtra("picture", picturePath);
                                startActivity(intent);
                            } else {
                                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 2 && resultCode == RESULT_OK) {
                Intent intent = new Intent(getApplicationContext(), CropNeonActivity.class);
                intent.putExtra("picture", cameraImagePath);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ExitNeonActivity.class);
        // The exit screen calls send when the user confirms; this screen then finishes whatever
        // code is sent, while choosing no leaves it open.
        intent.putExtra("activityexit", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                finish();
            }
        });
        // Back press never finishes this screen directly; closing depends on the exit screen's
        // confirmation.
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.llRate:
                try {
                    // Same approach as the exit screen: market: scheme first, and the https
                    // listing if no store app can handle it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.llShare:
                // Only the first format argument is used by %1$s, so the app name appears once in
                // the text.
                String shareBody = String.format("I found this useful Neon Photo Effect App: %1$s. if you want to have a try, please Click on the link given below to download. ", getString(R.string.app_name), getString(R.string.app_name));
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Via"));
                break;

            case R.id.imgPrivacy:
                // The privacy screen is started only when isNetworkAvailable reports a connection;
                // otherwise a toast is shown.
                if (isNetworkAvailable()) {
                    startActivity(new Intent(getApplicationContext(), PrivacyNeonEffectcActivity.class));
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.lyCamera:
                try {
                    openCamera();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.lyGallery:
                // The gallery picker is also started only when isNetworkAvailable is true; launch
                // failures are printed and ignored.
                if (isNetworkAvailable()) {
                    try {
                        Intent ixi = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(ixi, galleryRequestCode);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.lyMyCreation:
                startActivity(new Intent(this, ImageListNeonActivity.class));
                break;
        }
    }

    /**
     * Does nothing unless some app handles ACTION_IMAGE_CAPTURE; the fixed name temp.jpg means
     * each capture overwrites the previous one.
     */
    public void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;

            try {
                // The file goes in the public Pictures directory; only the path is recorded here,
                // and the camera app creates the file.
                File cameraImageFile = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()), "temp.jpg");
                cameraImagePath = cameraImageFile.getAbsolutePath();
                photoFile = cameraImageFile;
            } catch (Exception ex) {
                Toast.makeText(this, "Error occurred while creating the File",
                        Toast.LENGTH_SHORT).show();
            }
            if (photoFile != null && cameraImagePath != null) {
                // getUriForFile throws when this authority or its path setup does not cover the
                // file; that exception reaches the catch around openCamera in onClick.
                Uri outputFileUri = FileProvider.getUriForFile(this,
                        "com.brilevel.neonphotoeditor.spiral.neoneffects.provider",
                        photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                // On API 21 and below, an EXTRA_OUTPUT URI is not granted to the camera app
                // automatically, so ClipData together with the grant flags gives it read and write
                // access.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    takePictureIntent.setClipData(ClipData.newRawUri("", outputFileUri));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                // Request code 2 sends the result to the camera branch of onActivityResult.
                startActivityForResult(takePictureIntent, 2);
            } else {
                Toast.makeText(this, "Error occurred while creating the File",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                // A grant result of 0 equals PackageManager.PERMISSION_GRANTED; an empty array, as
                // when the request is interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    try {
                        openCamera();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "permissions required must..", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
