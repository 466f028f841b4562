/*
 * Asks for storage and camera permissions on start. Once all are held, it waits 3 seconds, opens
 * the home screen and finishes itself. EasyPermissions runs the request:
 * onRequestPermissionsResult forwards the system result to it, and it calls back
 * onPermissionsGranted or onPermissionsDenied. @AfterPermissionGranted(100) makes it run
 * methodRequiresTwoPermission again once every permission of request 100 is granted.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class SplashScreenNeonActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * All three must be held before the home screen opens.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_neon);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        methodRequiresTwoPermission();

    }

    /**
     * The code 100 here must match the request code passed to requestPermissions below for the
     * automatic rerun to happen.
     */
    @AfterPermissionGranted(100)
    private void methodRequiresTwoPermission() {
        if (EasyPermissions.hasPermissions(this, this.permissions)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashScreenNeonActivity.this, HomeSrceenNeonActivity.class));
                    finish();
                }
            }, 3000);
        } else {
            EasyPermissions.requestPermissions(this, "All permissions required must...", 100, this.permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (EasyPermissions.hasPermissions(this, String.valueOf(list))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashScreenNeonActivity.this, HomeSrceenNeonActivity.class));
                    finish();
                }
            }, 3000);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // If any denied permission no longer gets a rationale (for example, CAMERA denied with
        // "don't ask again"), only app settings can grant it, so the settings dialog opens.
        // Otherwise a toast reports the denial.
        PermissionHelper permissionHelper = PermissionHelper.newInstance(this);
        Iterator it = list.iterator();
        boolean somePermissionPermanentlyDenied = false;
        while (it.hasNext()) {
            if (!permissionHelper.shouldShowRequestPermissionRationale((String) it.next())) {
                somePermissionPermanentlyDenied = true;
                break;
            }
        }
        if (somePermissionPermanentlyDenied) {
            new AppSettingsDialog.Builder(this).build().show();
            return;
        }
        Toast.makeText(this, "Permissions denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
