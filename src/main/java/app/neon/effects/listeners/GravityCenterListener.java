/*
 * Click handler that sets the activity's text input gravity to Gravity.CENTER, which centers text
 * on both axes; textInput is read at click time, not at construction.
 */
package app.neon.effects.listeners;

import android.view.Gravity;
import android.view.View;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

/**
 * Centers input text.
 */
public class GravityCenterListener implements View.OnClickListener {
    public final NeonLightEffectActivity activity;

    public GravityCenterListener(NeonLightEffectActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.textInput.setGravity(Gravity.CENTER); }
}
