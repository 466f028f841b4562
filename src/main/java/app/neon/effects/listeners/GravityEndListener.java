/*
 * Click handler that sets the activity's text input gravity to Gravity.RIGHT, an absolute side
 * that does not flip for right-to-left layouts as END would.
 */
package app.neon.effects.listeners;

import android.view.Gravity;
import android.view.View;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

/**
 * Aligns input text to the right.
 */
public class GravityEndListener implements View.OnClickListener {
    public final NeonLightEffectActivity activity;

    public GravityEndListener(NeonLightEffectActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.textInput.setGravity(Gravity.RIGHT); }
}
