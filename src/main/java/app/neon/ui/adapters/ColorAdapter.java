/*
 * Shows a list of color swatches, one per ColorItem in colors, and reports taps to a
 * ColorAdapterListener. Each bound row paints its layout with the item's parsed color code. It
 * also gets a ColorClickListener holding this adapter and the bound position, which on tap reads
 * the code back from colors and hands it to listener. Callers fill colors directly and must notify
 * the adapter themselves.
 */
package app.neon.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.model.ColorItem;

import butterknife.ButterKnife;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter {
    public ArrayList<ColorItem> colors = new ArrayList();
    public ColorAdapterListener listener;

    public interface ColorAdapterListener {
        void onColorSelected(String colorCode, int position);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout colorLayout;

        public ColorViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.colorLayout = (LinearLayout) view.findViewById(R.id.txtcolor);
        }
    }

    public ColorAdapter(Context context, ColorAdapterListener colorAdapterListener) {
        this.listener = colorAdapterListener;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_color_code_neon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // colorCode must be in a form it accepts, such as #RRGGBB, or binding the row fails.
        Log.d("Color Name", " " + colors.get(i).colorCode);
        ((ColorViewHolder) holder).colorLayout.setBackgroundColor(Color.parseColor(colors.get(i).colorCode));
        ((ColorViewHolder) holder).colorLayout.setOnClickListener(new ColorClickListener(this, i));
    }
}
