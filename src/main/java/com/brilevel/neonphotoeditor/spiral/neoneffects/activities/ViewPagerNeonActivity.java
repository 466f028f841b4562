/*
 * Pages through the saved pictures one at a time, starting at the index given as the "position"
 * extra, and deletes the picture on screen after a confirmation. It rescans the image folder into
 * the shared ImageStore list and sorts it in reverse name order, as the grid screen does, so an
 * index from there names the same picture. The title shows the current file's name, formatted by
 * FileNameFormatter, and is updated on each page change and after a delete. The pager adapter
 * reads the shared list on every call, so removing an entry and notifying the adapter drops that
 * page.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import neoneffects.text.FileNameFormatter;
import neoneffects.utils.ImageStore;

import java.io.File;
import java.util.Collections;

public class ViewPagerNeonActivity extends AppCompatActivity {
    public LinearLayout deleteLayout;
    public ImagePagerAdapter pagerAdapter;
    public ImageView backImage;
    public TextView titleText;
    public ViewPager viewPager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager__neon);
        getSupportActionBar().hide();
        this.viewPager = (ViewPager) findViewById(R.id.vpListImg);
        this.titleText = (TextView) findViewById(R.id.txtListOfImg);
        this.backImage = (ImageView) findViewById(R.id.imgBackListOfImg);
        this.deleteLayout = (LinearLayout) findViewById(R.id.lyvpDelete);
        ImageStore.imagePaths.clear();
        ImageStore.collectImages(new File(ImageStore.imageFolder));
        // Defaults to 0; it must be less than the list size, since it is used directly as an index
        // below.
        int position = getIntent().getIntExtra("position", 0);
        // With an empty folder no adapter is set and the title is left as the layout has it.
        if (ImageStore.imagePaths.size() != 0) {
            Collections.sort(ImageStore.imagePaths);
            Collections.reverse(ImageStore.imagePaths);
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's
            // fragment is resumed.
            this.pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), 1);
            this.viewPager.setAdapter(this.pagerAdapter);
            this.viewPager.setCurrentItem(position);
            // The title uses the last path segment, e.g. "/pics/neon_1.png" gives "neon_1.png",
            // before formatting.
            this.titleText.setText(FileNameFormatter.format(Uri.parse(ImageStore.imagePaths.get(position)).getLastPathSegment()));
            this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int selected) {
                    titleText.setText(FileNameFormatter.format(Uri.parse(ImageStore.imagePaths.get(selected)).getLastPathSegment()));
                }
            });
        }
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ViewPagerNeonActivity.this);
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the file of the page now shown, found by the pager's current
                        // index into the shared list.
                        File f = new File(ImageStore.imagePaths.get(viewPager.getCurrentItem()));
                        if (f.exists()) {
                            if (f.delete()) {
                                // Removed only after the file is deleted; once the list is empty
                                // the screen closes, otherwise the title follows the page now shown.
                                ImageStore.imagePaths.remove(viewPager.getCurrentItem());
                                pagerAdapter.notifyDataSetChanged();
                                if (ImageStore.imagePaths.size() <= 0) {
                                    finish();
                                } else {
                                    titleText.setText(FileNameFormatter.format(Uri.parse(ImageStore.imagePaths.get(viewPager.getCurrentItem())).getLastPathSegment()));
                                }
                                // Tells the media scanner the file changed, so the gallery drops
                                // it too.
                                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(f)));
                            }
                            // The dialog is dismissed only when the file existed; a failed delete
                            // leaves the list and pages unchanged.
                            dialog.dismiss();
                        }
                    }
                });
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setMessage("Are you sure want to delete?");
                alertDialog.show();
            }
        });
    }

    /**
     * Builds a new fragment for each index from the shared path list, passing the path under the
     * "url" argument; after a change every page is built again, so a deleted picture leaves.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            ImageFragment imageFragment = ImageFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("url", ImageStore.imagePaths.get(position));
            imageFragment.setArguments(args);
            return imageFragment;
        }

        @Override
        public int getCount() {
            // Read live from the shared list, so the page count drops as soon as an entry is
            // removed.
            return ImageStore.imagePaths.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, which makes notifyDataSetChanged rebuild
            // them all.
            return POSITION_NONE;
        }
    }
}
