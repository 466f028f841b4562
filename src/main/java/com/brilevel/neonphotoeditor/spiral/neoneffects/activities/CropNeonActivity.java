/*
 * Shows the picture named by the "picture" extra in a crop view, lets the user choose a free or
 * fixed aspect ratio from a horizontal strip, and passes the result on when save is tapped.
 * onCreate sets up the crop view, decodes the image through BitmapUtils, and builds eight
 * RatioItem entries whose listener turns each ratio width into a crop mode. Tapping save plays the
 * jump animation. When the animation ends, the cropped bitmap is put in the static croppedBitmap
 * field, NeonLightEffectActivity is started and this screen finishes. The bitmap travels through
 * that static field rather than through the intent.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.brilevel.neonphotoeditor.spiral.neoneffects.R;
import app.crop.callback.CropCallback;
import app.neon.ui.adapters.CropAdapter;
import app.neon.effects.editor.core.models.RatioItem;
import app.neon.effects.editor.core.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

public class CropNeonActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the latest crop result across screens; it is assigned only in the save animation's end
     * callback, just before NeonLightEffectActivity is started with an intent that carries no
     * image.
     */
    public static Bitmap croppedBitmap;
    /**
     * Loaded once in onCreate and reused for every save tap; its listener is replaced on each tap.
     */
    public Animation jumpAnimation;
    public Bundle extras;
    public ImageView backButton, saveButton;
    public RecyclerView ratioRecyclerView;
    public CropAdapter ratioAdapter;
    public CropImageView cropImageView;
    /**
     * Path taken from the "picture" extra; it stays null when the activity is started without
     * extras.
     */
    public String picturePath;

    /**
     * The crop view's callback for this screen; a finished crop logs "onSuccess".
     */
    public static class CropResultCallback implements CropCallback {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_neon);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump);
        saveButton = findViewById(R.id.ivSave);
        backButton = findViewById(R.id.ivback);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        cropImageView = findViewById(R.id.cropImageView);
        ratioRecyclerView = findViewById(R.id.recCrop);

        // Starts the crop frame at full scale, so an untouched crop keeps the whole free-mode
        // frame.
        cropImageView.setInitialFrameScale(1);
        cropImageView.setHandleSizeInDp(6);
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        cropImageView.setAnimationEnabled(false);
        // Guide lines appear only while the frame is being touched.
        cropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);

        picturePath = null;
        extras = getIntent().getExtras();

        // Without extras no image is set, so save would crop whatever the view holds.
        if (extras != null) {
            picturePath = extras.getString("picture");
            // new File(null) throws NullPointerException, so whenever extras exist they must carry
            // a "picture" string.
            cropImageView.setImageBitmap(decodeSampledBitmapFromUri(picturePath));
            String attachmentName = picturePath;
            // lastIndexOf gives -1 for a path with no dot, which yields an empty extension; for
            // "/pics/a.PNG" the substring is ".PNG", which equalsIgnoreCase matches to ".png".
            int extensionIndex = attachmentName.lastIndexOf(".");
            String attachmentFileName = extensionIndex == -1 ? "" : attachmentName.substring(extensionIndex);
            if (attachmentFileName.equalsIgnoreCase(".png")) {
            }
        }

        // Each item carries a normal and a pressed drawable, a label, and a ratio width and
        // height; FREE uses 0 by 0, which the listener maps to free mode.
        ArrayList<RatioItem> transformModels = new ArrayList<>();
        transformModels.add(new RatioItem(R.drawable.btn_cut_free,
                R.drawable.btn_cut_free_pressed,
                "FREE", 0, 0));
        transformModels.add(new RatioItem(R.drawable.btn_cut_11,
                R.drawable.btn_cut_11_pressed,
                "1:1", 1, 1));
        transformModels.add(new RatioItem(R.drawable.btn_cut_45,
                R.drawable.btn_cut_45_pressed,
                "4:5", 4, 5));
        transformModels.add(new RatioItem(R.drawable.btn_cut_23,
                R.drawable.btn_cut_23_pressed,
                "2:3", 2, 3));
        transformModels.add(new RatioItem(R.drawable.btn_cut_34,
                R.drawable.btn_cut_34_pressed,
                "3:4", 3, 4));
        transformModels.add(new RatioItem(R.drawable.btn_cut_43,
                R.drawable.btn_cut_43_pressed,
                "4:3", 4, 3));
        transformModels.add(new RatioItem(R.drawable.btn_cut_169,
                R.drawable.btn_cut_169_pressed,
                "16:9", 16, 9));
        transformModels.add(new RatioItem(R.drawable.btn_cut_916,
                R.drawable.btn_cut_916_pressed,
                "9:16", 9, 16));

        ratioAdapter = new CropAdapter(this, transformModels);
        // The ratios scroll horizontally in list order, from FREE through 9:16.
        ratioRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        // Dispatches on ratio width; width 4 (4:5 and 4:3) takes the item's own height.
        ratioAdapter.setListener(new CropAdapter.CropAdapterListener() {
                                     @Override
                                     public void onItemSelected(RatioItem item) {
                                         // Width 1 uses SQUARE mode rather than a 1:1 custom
                                         // ratio; a width with no case here leaves the current
                                         // mode unchanged.
                                         switch (item.getRatioWidth()) {
                                             case 0:
                                                 cropImageView.setCropMode(CropImageView.CropMode.FREE);
                                                 break;
                                             case 1:
                                                 cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                                                 break;
                                             case 2:
                                                 // Widths 2, 3, 9 and 16 each map to exactly one
                                                 // listed ratio, for example width 16 means 16:9.
                                                 cropImageView.setCustomRatio(2, 3);
                                                 break;
                                             case 3:
                                                 cropImageView.setCustomRatio(3, 4);
                                                 break;
                                             case 4:
                                                 // The item's height tells the two width-4 ratios
                                                 // apart: 5 gives 4:5 and 3 gives 4:3.
                                                 cropImageView.setCustomRatio(4, item.ratioHeight);
                                                 break;
                                             case 9:
                                                 cropImageView.setCustomRatio(9, 16);
                                                 break;
                                             case 16:
                                                 cropImageView.setCustomRatio(16, 9);
                                                 break;
                                         }
                                     }
                                 }
        );
        ratioRecyclerView.setAdapter(ratioAdapter);

        cropImageView.loadAsync(null, new LoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Turns the path into an absolute file path and leaves decoding and any downsampling to the
     * BitmapUtils singleton.
     */
    private Bitmap decodeSampledBitmapFromUri(String picturePath) {
        return BitmapUtils.getInstance(getApplicationContext()).getBitmapFromPath(new File(picturePath).getAbsolutePath());
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ivSave:
                    saveButton.startAnimation(jumpAnimation);
                    // The crop is taken when the animation ends, not on the tap itself; setting a
                    // new listener on each tap means only the most recent one fires.
                    jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Read straight from the crop view at this moment, so the ratio and
                            // frame the user left in place decide the result.
                            croppedBitmap = cropImageView.getCroppedBitmap();
                            startActivity(new Intent(CropNeonActivity.this, NeonLightEffectActivity.class));
                            // Finishing here removes the crop screen, so going back from the
                            // effect screen does not return to it.
                            finish();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    break;
                case R.id.ivback:
                    onBackPressed();
                    break;
            }
        } catch (Exception e) {
            // Any exception raised while handling a click is printed and otherwise ignored, so the
            // screen stays open.
            e.printStackTrace();
        }
    }
}
