package app.neon.effects.listeners;

import android.view.View;

import app.neon.ui.views.ControlsView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

/**
 * Shows the view's control items when clicked.
 */
public class ControlsShowListener implements View.OnClickListener {
    public final ControlsView controls;

    /**
     * The activity argument is not stored. Only the controls view is used.
     */
    public ControlsShowListener(NeonLightEffectActivity activity, ControlsView controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View v) {
        // Shows the controls that the overlay click and TouchHideListener hide.
        controls.setControlItemsHidden(false);
    }
}
