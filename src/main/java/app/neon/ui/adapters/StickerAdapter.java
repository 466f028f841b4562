/*
 * Shows the stickers in stickers as images loaded by Glide from each item's path, parsed as a Uri.
 * Taps are forwarded through a StickerClickListener bound to this adapter and the row's position.
 * setStickers replaces the list contents in place and redraws all rows.
 */
package app.neon.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.model.EffectItem;

import com.bumptech.glide.Glide;
import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {
    public Context context;
    public StickerAdapterListener listener;
    public ArrayList<EffectItem> stickers = new ArrayList();

    public interface StickerAdapterListener {
        void onItemSelected(String str, int i);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StickerViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.sticker_img);
        }
    }

    public StickerAdapter(Context context, StickerAdapterListener stickerAdapterListener) {
        this.context = context;
        this.listener = stickerAdapterListener;
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stickerdetail_neon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Any exception while binding is swallowed, leaving the row without a new image or click
        // listener.
        try {
            Glide.with(this.context).load(Uri.parse(this.stickers.get(i).path)).into(((StickerViewHolder) holder).image);
            ((StickerViewHolder) holder).image.setOnClickListener(new StickerClickListener(this,i));
        } catch (Exception unused) {
        }
    }

    public void setStickers(ArrayList<EffectItem> arrayList) {
        // The list object is kept and refilled rather than replaced. If the input is null, addAll
        // throws, the error is printed and the list stays empty, yet the rows are still redrawn.
        try {
            this.stickers.clear();
            this.stickers.addAll(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notifyDataSetChanged();
    }
}
