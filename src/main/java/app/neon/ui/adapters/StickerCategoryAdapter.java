/*
 * Shows sticker categories, each with an icon loaded by Glide from its imagePath and a label made
 * by FileNameFormatter from its name. Icon taps are forwarded to listener through
 * StickerCategoryClickListener. A category whose formatted name is "ANone" is shown as "None" with
 * extra padding around its icon.
 */
package app.neon.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.model.CategoryItem;
import neoneffects.text.FileNameFormatter;

import com.bumptech.glide.Glide;
import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import java.util.ArrayList;

public class StickerCategoryAdapter extends RecyclerView.Adapter {
    public ArrayList<CategoryItem> categories = new ArrayList();
    public Context context;
    public StickerCategoryAdapterListener listener;

    public interface StickerCategoryAdapterListener {
        void onCategorySelected(String str, int i);
    }

    public class StickerCategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public StickerCategoryViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.categoryimg);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.mainLyt);
            this.name = (TextView) view.findViewById(R.id.txtOptionName);
        }
    }

    public StickerCategoryAdapter(Context context, StickerCategoryAdapterListener stickerCategoryAdapterListener) {
        this.listener = stickerCategoryAdapterListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerCategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stickercategory_neon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            // The whole bind sits in one try. An exception there is swallowed, and every later
            // step, including setting the click listener, is skipped for that row.
            String displayName = FileNameFormatter.format(this.categories.get(i).name);
            // The "ANone" entry gets the label "None" and 15 px padding on each side, which
            // shrinks its icon more than the 10 px used for other categories.
            if (displayName.equals("ANone")) {
                ((StickerCategoryViewHolder) holder).name.setText("None");
                Glide.with(this.context).load(Uri.parse(this.categories.get(i).imagePath)).into(((StickerCategoryViewHolder) holder).image);
                ((StickerCategoryViewHolder) holder).image.setPadding(15, 15, 15, 15);
            } else {
                ((StickerCategoryViewHolder) holder).name.setText(displayName);
                Glide.with(this.context).load(Uri.parse(this.categories.get(i).imagePath)).into(((StickerCategoryViewHolder) holder).image);
                ((StickerCategoryViewHolder) holder).image.setPadding(10, 10, 10, 10);
            }
            ((StickerCategoryViewHolder) holder).image.setOnClickListener(new StickerCategoryClickListener(this, i));
        } catch (Exception unused) {
        }
    }
}
