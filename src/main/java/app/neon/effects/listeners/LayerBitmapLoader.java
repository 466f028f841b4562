/*
 * Handles a tap in a layer grid by opening the back and front assets at the tapped position and
 * decoding both. It then removes the currently selected view and shows the pair on the activity.
 */
package app.neon.effects.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.neon.ui.adapters.StickerAdapter;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the selected back and front layer bitmaps and shows them.
 */
public class LayerBitmapLoader implements StickerAdapter.StickerAdapterListener {
    public final NeonLightEffectActivity activity;

    public LayerBitmapLoader(NeonLightEffectActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(String path, int position) {
        // The same position indexes both lists, so entry n of pathList and entry n of uriList must
        // belong together.
        String backPath = activity.pathList.get(position);
        String frontPath = activity.uriList.get(position);
        try (InputStream backStream = NeonLightEffectActivity.openAssetStream(backPath, activity);
             InputStream frontStream = NeonLightEffectActivity.openAssetStream(frontPath, activity)) {
            Bitmap backBitmap = BitmapFactory.decodeStream(backStream);
            Bitmap frontBitmap = BitmapFactory.decodeStream(frontStream);
            activity.removeSelectedView();
            activity.showImagePair(backBitmap, frontBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
