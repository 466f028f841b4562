/*
 * Implements the font adapter's listener interface and keeps, in a final field, the neon light
 * effect activity passed to its constructor.
 */
package app.neon.effects.listeners;

import app.neon.ui.adapters.FontAdapter;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

/**
 * Font adapter listener bound to the activity.
 */
public class ActivityEventBinder implements FontAdapter.FontAdapterListener {
    public final NeonLightEffectActivity activity;

    public ActivityEventBinder(NeonLightEffectActivity activity) { this.activity = activity; }
}
