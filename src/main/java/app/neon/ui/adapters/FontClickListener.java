/*
 * Applies a tapped font to the activity's textInput field in NeonLightEffectActivity. It reaches
 * the activity by casting the adapter's listener to ActivityEventBinder, so that listener must be
 * one or the cast throws ClassCastException.
 */
package app.neon.ui.adapters;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

import app.neon.effects.listeners.ActivityEventBinder;

public class FontClickListener implements View.OnClickListener {
    public final int position;

    public final FontAdapter adapter;

    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String fontPath = this.adapter.fonts.get(this.position).fontPath;
        ActivityEventBinder binder = (ActivityEventBinder) this.adapter.listener;
        // With no text typed, only a short toast is shown and the typeface is left as it was.
        if (binder.activity.textInput.getText().toString().equals("")) {
            Toast.makeText(binder.activity, "Type some Text", Toast.LENGTH_SHORT).show();
        } else {
            NeonLightEffectActivity activity = binder.activity;
            // The typeface is loaded from assets again on each tap rather than reused from the
            // row.
            activity.textInput.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontPath));
        }
    }
}
