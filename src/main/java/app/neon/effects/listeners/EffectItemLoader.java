package app.neon.effects.listeners;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.brilevel.neonphotoeditor.spiral.neoneffects.view.EffectImageView;
import app.neon.ui.adapters.StickerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

import java.util.Random;

/**
 * Loads selected effect item into overlay view.
 */
public class EffectItemLoader implements StickerAdapter.StickerAdapterListener {
    public final NeonLightEffectActivity activity;

    public EffectItemLoader(NeonLightEffectActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(String path, int position) {
        Log.d("check", "++++++++++" + path);
        // A new overlay is created on every selection, so each chosen item adds another view to
        // the layout rather than replacing the last one. Its load and its tap act on this overlay,
        // even when another one has been added since.
        final EffectImageView overlay = activity.overlayView = new EffectImageView(activity, activity.effectCallback);
        // Loads the image at the given path as a bitmap into the overlay view
        Glide.with(activity).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                overlay.setImageBitmap(bitmap);
            }
        });
        // The view id is taken from a random int folded to be non-negative. For -7 the result is
        // -7 - (-14) = 7. Integer.MIN_VALUE folds to itself and stays negative.
        activity.selectedIndex = new Random().nextInt();
        int randomId = activity.selectedIndex;
        if (randomId < 0) {
            activity.selectedIndex = randomId - randomId * 2;
        }
        activity.overlayView.setId(activity.selectedIndex);
        // The id is recorded so the activity can find overlays it has added. Two random draws can
        // collide, and duplicates are not checked.
        activity.addedViewIds.add(activity.selectedIndex);
        activity.overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlay.setControlItemsHidden(true);
            }
        });
        activity.mainLayout.addView(activity.overlayView);
        // The detail panel is slid away first. The sticker panel only comes back if the detail
        // panel is already GONE when this check runs.
        activity.slideDown(activity.stickerDetailPanel);
        if (activity.stickerDetailPanel.getVisibility() == View.GONE) {
            activity.slideUp(activity.stickerPanel);
        }
    }
}
