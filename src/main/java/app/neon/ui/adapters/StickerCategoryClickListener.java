/*
 * Passes a tapped category's raw, unformatted name and its position to the adapter's listener; the
 * name is read from the adapter's categories list when the tap happens.
 */
package app.neon.ui.adapters;

import android.view.View;

public class StickerCategoryClickListener implements View.OnClickListener {

    public final StickerCategoryAdapter adapter;
    public final int position;

    public StickerCategoryClickListener(StickerCategoryAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onCategorySelected(this.adapter.categories.get(this.position).name, this.position);
    }
}
