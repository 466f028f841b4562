/*
 * Reacts to a sticker category tap by rebuilding the detail grid. It installs a fresh
 * StickerAdapter whose selections go to EffectItemLoader, lays it out four columns wide, and then
 * matches the tapped name against eight category file names. A match slides the category panel
 * down and slides the detail panel up if the category panel now reports GONE. It then fills the
 * adapter from the activity's sticker list for that category.
 */
package app.neon.effects.listeners;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import app.neon.ui.adapters.StickerAdapter;
import app.neon.ui.adapters.StickerCategoryAdapter;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

/**
 * Handles category tab selection and swaps effect panels.
 */
public class CategoryTabSelector implements StickerCategoryAdapter.StickerCategoryAdapterListener {
    public final NeonLightEffectActivity activity;

    public CategoryTabSelector(NeonLightEffectActivity activity) { this.activity = activity; }

    @Override
    public void onCategorySelected(String path, int position) {
        // A new adapter replaces the old one on every tap, even when the name matches no category;
        // in that case the grid keeps an adapter that was never given stickers.
        activity.stickerDetailAdapter = new StickerAdapter(activity, new EffectItemLoader(activity));
        activity.stickerDetailRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        activity.stickerDetailRecycler.setItemAnimator(new DefaultItemAnimator());
        activity.stickerDetailRecycler.setAdapter(activity.stickerDetailAdapter);
        // Matching is case-insensitive against the whole string, so "animal.PNG" matches, but a
        // value with a folder prefix such as "stickers/Animal.png" falls through every branch.
        if (path.equalsIgnoreCase("Animal.png")) {
            activity.slideDown(activity.stickerPanel);
            // The detail panel slides up only if the category panel already reads GONE right after
            // slideDown. Otherwise the stickers are still set, but the detail panel is not shown
            // here.
            if (activity.stickerPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
            }
            activity.stickerDetailAdapter.setStickers(activity.animalStickerItems);
        } else if (path.equalsIgnoreCase("Food.png")) {
            activity.slideDown(activity.stickerPanel);
            if (activity.stickerPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
            }
            activity.stickerDetailAdapter.setStickers(activity.foodStickerItems);
        } else if (path.equalsIgnoreCase("Text.png")) {
            activity.slideDown(activity.stickerPanel);
            if (activity.stickerPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
            }
            activity.stickerDetailAdapter.setStickers(activity.textStickerItems);
        } else if (path.equalsIgnoreCase("Other.png")) {
            activity.slideDown(activity.stickerPanel);
            if (activity.stickerPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
            }
            activity.stickerDetailAdapter.setStickers(activity.otherStickerItems);
        } else if (path.equalsIgnoreCase("Emoji.png")) {
            activity.slideDown(activity.stickerPanel);
            if (activity.stickerPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
            }
            activity.stickerDetailAdapter.setStickers(activity.emojiStickerItems);
        } else if (path.equalsIgnoreCase("Beverages.png")) {
            activity.slideDown(activity.stickerPanel);
            if (activity.stickerPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
            }
            activity.stickerDetailAdapter.setStickers(activity.beverageStickerItems);
        } else if (path.equalsIgnoreCase("Love.png")) {
            activity.slideDown(activity.stickerPanel);
            if (activity.stickerPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
            }
            activity.stickerDetailAdapter.setStickers(activity.loveStickerItems);
        } else if (path.equalsIgnoreCase("Shape.png")) {
            activity.slideDown(activity.stickerPanel);
            if (activity.stickerPanel.getVisibility() == View.GONE) {
                activity.slideUp(activity.stickerDetailPanel);
            }
            // Shape.png is the last name checked, so any other value ends the method right after
            // the adapter swap.
            activity.stickerDetailAdapter.setStickers(activity.shapeStickerItems);
        }
    }
}
