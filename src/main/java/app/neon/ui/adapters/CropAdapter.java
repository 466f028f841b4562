/*
 * Lists crop ratio options from crops and keeps one of them highlighted. selectedPosition holds
 * the highlighted index. A tap on a row's root layout moves it, tells listener which RatioItem was
 * picked, and rebinds every row. The rebind clears the old highlight and draws the new row with
 * its selected icon and white title. setListener must be called before the first tap on a row
 * other than the current one, since listener starts unset.
 */
package app.neon.ui.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.neon.effects.editor.core.models.RatioItem;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import java.util.ArrayList;

public class CropAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<RatioItem> crops = new ArrayList();
    public CropAdapterListener listener;
    /**
     * Starts at 0, so the first ratio is highlighted before any tap, and tapping it first does
     * nothing.
     */
    public int selectedPosition = 0;

    public interface CropAdapterListener {
        void onItemSelected(RatioItem crop);
    }

    public class CropViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public CropViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.list_item_image);
            this.title = (TextView) view.findViewById(R.id.txt_bg_name);
            ((LinearLayout) view.findViewById(R.id.root_layout)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Tapping the row that is already selected is ignored: no callback and no
                    // rebind.
                    if (CropViewHolder.this.outerAdapter().selectedPosition != CropViewHolder.this.getAdapterPosition()) {
                        CropViewHolder.this.outerAdapter().selectedPosition = CropViewHolder.this.getAdapterPosition();
                        CropViewHolder.this.outerAdapter().listener.onItemSelected(CropViewHolder.this.outerAdapter().crops.get(CropViewHolder.this.getAdapterPosition()));
                        // A full rebind is needed because both the old and the new row change
                        // look; the position is stored first so onBindViewHolder sees the new
                        // value.
                        CropAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }

        final CropAdapter outerAdapter() {
            return CropAdapter.this;
        }
    }

    public void setListener(CropAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list as crops in place of the empty default, so the list passed in is
     * what the rows show.
     */
    public CropAdapter(Context context, ArrayList<RatioItem> arrayList) {
        this.context = context;
        this.crops = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.crops.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CropViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_crop_neon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Position comes from the holder rather than i. The selected row gets white text (-1 is
        // opaque white as an ARGB int) and its selectedIcon resource; other rows get a grey title
        // and the plain icon. Each bind decodes the drawable resource into a new bitmap.
        if (this.selectedPosition == ((CropViewHolder) holder).getAdapterPosition()) {
            ((CropViewHolder) holder).title.setTextColor(-1);
            ((CropViewHolder) holder).image.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.crops.get(((CropViewHolder) holder).getAdapterPosition()).selectedIcon));
        } else {
            ((CropViewHolder) holder).title.setTextColor(Color.parseColor("#979797"));
            ((CropViewHolder) holder).image.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.crops.get(((CropViewHolder) holder).getAdapterPosition()).icon));
        }
        ((CropViewHolder) holder).title.setText(this.crops.get(((CropViewHolder) holder).getAdapterPosition()).name);
    }
}
