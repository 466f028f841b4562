/*
 * Reacts to a neon layer category tap. It installs a fresh StickerAdapter whose selections go to
 * LayerBitmapLoader, lays it out four columns wide, and then matches the tapped name against five
 * layer categories plus a none entry. For a category it slides the neon panel down. If that panel
 * now reports GONE, it shows the detail panel and reloads pathList and uriList from the category's
 * _back and _front asset folders, which LayerBitmapLoader later indexes by position.
 */
package app.neon.effects.listeners;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import app.neon.ui.adapters.StickerAdapter;
import app.neon.ui.adapters.StickerCategoryAdapter;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

/**
 * Handles layer tab selection and swaps background/frame panels.
 */
public class LayerTabSelector implements StickerCategoryAdapter.StickerCategoryAdapterListener {
    public final NeonLightEffectActivity activity;

    public LayerTabSelector(NeonLightEffectActivity activity) { this.activity = activity; }

    @Override
    public void onCategorySelected(String path, int position) {
        // The adapter is replaced on every tap, including the ANone case and names that match
        // nothing.
        activity.stickerDetailAdapter = new StickerAdapter(activity, new LayerBitmapLoader(activity));
        activity.stickerDetailRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        activity.stickerDetailRecycler.setItemAnimator(new DefaultItemAnimator());
        activity.stickerDetailRecycler.setAdapter(activity.stickerDetailAdapter);
        // Names are compared case-insensitively against the whole string.
        if (path.equalsIgnoreCase("Love.png")) {
            activity.slideDown(activity.neonPanel);
            if (activity.neonPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
                // The two asset lists are refreshed only inside the GONE check. If the panel is
                // still visible, the grid gets the new category's items while the lists keep the
                // previous category's files.
                activity.pathList = activity.listAssetFiles("love_back");
                activity.uriList = activity.listAssetFiles("love_front");
            }
            // loveItems supplies the thumbnails shown, while the files actually decoded come from
            // pathList and uriList.
            activity.stickerDetailAdapter.setStickers(activity.loveItems);
        } else if (path.equalsIgnoreCase("Shape.png")) {
            activity.slideDown(activity.neonPanel);
            if (activity.neonPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
                activity.pathList = activity.listAssetFiles("shape_back");
                activity.uriList = activity.listAssetFiles("shape_front");
            }
            activity.stickerDetailAdapter.setStickers(activity.shapeItems);
        } else if (path.equalsIgnoreCase("Frame.png")) {
            activity.slideDown(activity.neonPanel);
            if (activity.neonPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
                activity.pathList = activity.listAssetFiles("frame_back");
                activity.uriList = activity.listAssetFiles("frame_front");
            }
            activity.stickerDetailAdapter.setStickers(activity.frameItems);
        } else if (path.equalsIgnoreCase("Spiral.png")) {
            activity.slideDown(activity.neonPanel);
            if (activity.neonPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
                activity.pathList = activity.listAssetFiles("spiral_back");
                activity.uriList = activity.listAssetFiles("spiral_front");
            }
            activity.stickerDetailAdapter.setStickers(activity.spiralItems);
        } else if (path.equalsIgnoreCase("Wings.png")) {
            activity.slideDown(activity.neonPanel);
            if (activity.neonPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
                activity.pathList = activity.listAssetFiles("wings_back");
                activity.uriList = activity.listAssetFiles("wings_front");
            }
            activity.stickerDetailAdapter.setStickers(activity.wingsItems);
        } else if (path.equalsIgnoreCase("ANone.png")) {
            activity.slideDown(activity.neonPanel);
            if (activity.neonPanel.getVisibility() == View.GONE) {
                activity.removeSelectedView();
                activity.slideUp(activity.bottomMenu);
            }
        }
    }
}
