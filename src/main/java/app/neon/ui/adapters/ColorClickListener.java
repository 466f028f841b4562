/*
 * Reports a tapped color swatch: on click it reads the color code at the stored position from the
 * adapter's colors list and passes the code and position to the adapter's listener.
 */
package app.neon.ui.adapters;

import android.view.View;

public class ColorClickListener implements View.OnClickListener {
    public final int position;

    public final ColorAdapter adapter;

    public ColorClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onColorSelected(this.adapter.colors.get(this.position).colorCode, this.position);
    }
}
