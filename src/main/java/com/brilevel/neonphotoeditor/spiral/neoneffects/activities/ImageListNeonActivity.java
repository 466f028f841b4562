/*
 * Shows the pictures in the shared image folder as a three-column grid in reverse name order, and
 * lets the user pick several to share or delete. onCreate and onResume both refill the static
 * ImageStore.imagePaths list from disk, sort it, and then show either the grid or a no-images
 * message. The adapter reports presses and releases through a listener that adds paths to
 * selectedPaths and removes them. The bottom bar listLayout is visible while that list is
 * non-empty. Share and delete both act on selectedPaths, then leave selection mode and empty the
 * list.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import app.neon.ui.adapters.ImageListAdapter;
import neoneffects.utils.GridSpacingItemDecoration;
import neoneffects.utils.ImageStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ImageListNeonActivity extends AppCompatActivity {
    /**
     * Static and created in onCreate; onResume, onBackPressed, the delayed share reset and the
     * delete handler all use it, so onCreate must have run first.
     */
    public static ImageListAdapter imageAdapter;
    public LinearLayout deleteLayout;
    /**
     * Runs the selection reset 1500 ms after the share chooser starts.
     */
    public Handler handler = new Handler();
    public ImageView backImage;
    public RecyclerView imageRecycler;
    public LinearLayout listLayout;
    public TextView noImagesText;
    /**
     * Passed with spanCount and spacing to the grid spacing decoration; this class never reads it
     * otherwise.
     */
    public boolean selectable = true;
    public LinearLayout shareLayout;
    public int spacing = 10;
    public int spanCount = 3;
    /**
     * Set to true when the adapter enters selection mode; while it is true, back leaves selection
     * mode instead of closing the screen.
     */
    public boolean multiSelect = false;
    /**
     * Paths picked in the grid; share builds its URIs from this list and delete removes these
     * files.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public GridSpacingItemDecoration itemDecoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list_neon);
        getSupportActionBar().hide();
        this.backImage = (ImageView) findViewById(R.id.imgBackImgList);
        this.imageRecycler = (RecyclerView) findViewById(R.id.recImgList);
        this.noImagesText = (TextView) findViewById(R.id.imgNoImages);
        this.listLayout = (LinearLayout) findViewById(R.id.lyListOfImg);
        this.deleteLayout = (LinearLayout) findViewById(R.id.lyDeleteList);
        this.shareLayout = (LinearLayout) findViewById(R.id.lyShareList);
        // The path list is static and the pager screen refills it too, so it is emptied before the
        // folder is scanned.
        ImageStore.imagePaths.clear();
        ImageStore.collectImages(new File(ImageStore.imageFolder));
        // The choice is made before sorting; sorting does not change the size.
        if (ImageStore.imagePaths.size() > 0) {
            this.imageRecycler.setVisibility(View.VISIBLE);
            this.noImagesText.setVisibility(View.GONE);
        } else {
            this.imageRecycler.setVisibility(View.GONE);
            this.noImagesText.setVisibility(View.VISIBLE);
        }
        // Ascending sort then reverse gives descending name order, e.g. b.jpg, a.jpg, c.jpg
        // becomes c.jpg, b.jpg, a.jpg; the pager screen sorts the same way, so positions match
        // between the two screens.
        Collections.sort(ImageStore.imagePaths);
        Collections.reverse(ImageStore.imagePaths);
        // The listener ties adapter events to this screen's state: presses add a path, releases
        // remove it, and onSelectionMode shows or hides the action bar.
        imageAdapter = new ImageListAdapter(this, new ImageListAdapter.ImageListAdapterListener() {
            @Override
            public void onImageLongPress(String path, int position) {
                selectedPaths.add(path);
            }

            @Override
            public void onImagePressed(String path, int position) {
                selectedPaths.add(path);
            }

            @Override
            public void onImageReleased(String path, int position) {
                selectedPaths.remove(path);
            }

            @Override
            public void onSelectionModeEnabled() {
                multiSelect = true;
            }

            @Override
            public void onImageOpen(int position) {
                // Passes only the index. The pager screen rescans and re-sorts, so the index names
                // the same picture as long as the folder has not changed in between.
                startActivity(new Intent(ImageListNeonActivity.this, ViewPagerNeonActivity.class).putExtra("position", position));
            }

            @Override
            public void onSelectionMode() {
                if (selectedPaths.size() > 0) {
                    listLayout.setVisibility(View.VISIBLE);
                } else {
                    listLayout.setVisibility(View.GONE);
                }
            }
        });
        // Three columns, vertical (orientation 1), not reversed; the literal 3 is the same value
        // spanCount gives the spacing decoration.
        this.imageRecycler.setLayoutManager(new GridLayoutManager(this, 3, 1, false));
        this.imageRecycler.setItemAnimator(new DefaultItemAnimator());
        // Removes an earlier decoration so that spacing is not added twice.
        if (itemDecoration != null) {
            this.imageRecycler.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new GridSpacingItemDecoration(this.spanCount, this.spacing, this.selectable);
        this.imageRecycler.addItemDecoration(itemDecoration);
        this.imageRecycler.setAdapter(imageAdapter);
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SEND_MULTIPLE carries every selected picture as a list of URIs under
                // EXTRA_STREAM.
                Intent sharingIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                sharingIntent.setType("image/*");
                ArrayList<Uri> uris = new ArrayList<>();
                Iterator it = selectedPaths.iterator();
                while (it.hasNext()) {
                    // The authority string must match the provider declared for the app;
                    // getUriForFile throws IllegalArgumentException for a file outside the
                    // provider's configured paths.
                    uris.add(FileProvider.getUriForFile(ImageListNeonActivity.this, "com.brilevel.neonphotoeditor.spiral.neoneffects.provider", new File((String) it.next())));
                }
                // The text extra is the app name followed by a store link built from the package
                // name.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(ImageListNeonActivity.this.getResources().getString(R.string.app_name));
                stringBuilder.append("\nCreated By : http://play.google.com/store/apps/details?id=");
                stringBuilder.append(ImageListNeonActivity.this.getPackageName());
                sharingIntent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                sharingIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                // Selection is reset 1500 ms after the chooser is started, not at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageAdapter.setSelectionMode(false);
                        multiSelect = false;
                        selectedPaths.clear();
                        listLayout.setVisibility(View.GONE);
                    }
                }, 1500);
            }
        });
        this.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks first; only YES deletes the files.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ImageListNeonActivity.this);
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For each selected path that exists and deletes, the matching entries
                        // (compared ignoring case) leave the shared list. The grid is refreshed,
                        // and the empty message shows once the list is empty.
                        Iterator it = selectedPaths.iterator();
                        while (it.hasNext()) {
                            String s = (String) it.next();
                            File f = new File(s);
                            if (f.exists()) {
                                if (f.delete()) {
                                    for (int i = 0; i < ImageStore.imagePaths.size(); i++) {
                                        if (s.equalsIgnoreCase(ImageStore.imagePaths.get(i))) {
                                            f.delete();
                                            ImageStore.imagePaths.remove(i);
                                            imageAdapter.notifyDataSetChanged();
                                            if (ImageStore.imagePaths.size() <= 0) {
                                                noImagesText.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                }
                                // The scan broadcast is sent for every path that existed, whether
                                // or not its delete succeeded.
                                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(f)));
                            }
                        }
                        // Selection mode always ends after YES, even if some deletes failed.
                        imageAdapter.setSelectionMode(false);
                        multiSelect = false;
                        selectedPaths.clear();
                        listLayout.setVisibility(View.GONE);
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

    @Override
    public void onResume() {
        super.onResume();
        // Rescans on every resume so deletes done in the pager screen show up here, sorted as in
        // onCreate.
        ImageStore.imagePaths.clear();
        ImageStore.collectImages(new File(ImageStore.imageFolder));
        Collections.sort(ImageStore.imagePaths);
        Collections.reverse(ImageStore.imagePaths);
        // imageAdapter was created in onCreate, which always runs before the first onResume.
        imageAdapter.notifyDataSetChanged();
        // As in onCreate, the grid shows when there are images and the message when there are none.
        if (ImageStore.imagePaths.size() <= 0) {
            this.imageRecycler.setVisibility(View.GONE);
            this.noImagesText.setVisibility(View.VISIBLE);
        } else {
            this.imageRecycler.setVisibility(View.VISIBLE);
            this.noImagesText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // In selection mode the first back press only clears the selection and hides the bar; the
        // next one closes the screen.
        if (this.multiSelect) {
            this.selectedPaths.clear();
            this.listLayout.setVisibility(View.GONE);
            this.multiSelect = false;
            imageAdapter.setSelectionMode(false);
            return;
        }
        finish();
    }
}
