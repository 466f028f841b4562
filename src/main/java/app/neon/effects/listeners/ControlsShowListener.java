/*
 * Click handler that calls setControlItemsHidden(false) on the EffectImageView it was built with,
 * whatever view was clicked; the activity argument is not stored.
 */
package app.neon.effects.listeners;

import android.view.View;

import com.brilevel.neonphotoeditor.spiral.neoneffects.view.EffectImageView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

/**
 * Shows the view's control items when clicked.
 */
public class ControlsShowListener implements View.OnClickListener {
    public final EffectImageView controls;

    public ControlsShowListener(NeonLightEffectActivity activity, EffectImageView controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View v) {
        controls.setControlItemsHidden(false);
    }
}
