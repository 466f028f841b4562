/*
 * Passes a tapped sticker's path and position to the adapter's listener; the path is read from the
 * adapter's stickers list at tap time.
 */
package app.neon.ui.adapters;

import android.view.View;

public class StickerClickListener implements View.OnClickListener {

    public final StickerAdapter adapter;
    public final int position;

    public StickerClickListener(StickerAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int p= position ;
        this.adapter.listener.onItemSelected(adapter.stickers.get(p).path, p);
    }
}
