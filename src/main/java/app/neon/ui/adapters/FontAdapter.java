/*
 * Shows one row per FontItem in fonts, each reading the word "Font" drawn in that item's asset
 * typeface, so the user sees each font before picking it. Taps go to a FontClickListener built
 * with this adapter and the position. That listener reaches the activity through the stored
 * listener, not through a callback on FontAdapterListener.
 */
package app.neon.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.model.FontItem;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<FontItem> fonts = new ArrayList();
    public FontAdapterListener listener;

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public FontViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.txtTitleFont);
        }
    }

    /**
     * Declares no methods; FontClickListener casts the stored listener to ActivityEventBinder to
     * reach the activity.
     */
    public interface FontAdapterListener {
    }

    public FontAdapter(Context context, FontAdapterListener fontAdapterListener) {
        this.context = context;
        this.listener = fontAdapterListener;
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_font_neon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((FontViewHolder) holder).title.setText("Font");
        // Typeface.createFromAsset throws when the asset cannot be loaded. The error is only
        // logged, and the row keeps whatever typeface its TextView already had; it still gets its
        // click listener below.
        try {
            ((FontViewHolder) holder).title.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fonts.get(i).fontPath));
        } catch (Exception e) {
            Log.d("FontAdapter", "onBindViewHolder: " + e.getMessage());
        }
        ((FontViewHolder) holder).title.setOnClickListener(new FontClickListener(this, i));
    }
}
