/*
 * Shows the images whose paths are in the static ImageStore.imagePaths list and supports a
 * multi-select mode. A long press outside selection mode checks that row, reports it, and switches
 * selectionMode on. It then rebinds every row, so all rows show a check box and a dark overlay. In
 * selection mode a tap toggles the row's check box and reports onImagePressed or onImageReleased;
 * outside it, a tap asks listener to open the image. setSelectionMode lets the owner turn the mode
 * on or off and redraws all rows.
 */
package app.neon.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import neoneffects.utils.ImageStore;

import com.bumptech.glide.Glide;
import com.brilevel.neonphotoeditor.spiral.neoneffects.R;
import com.brilevel.neonphotoeditor.spiral.neoneffects.utilss.MyImgView;

public class ImageListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ImageListAdapterListener listener;
    /**
     * Read by both touch handlers and by onBindViewHolder; it changes only on a long press or
     * through setSelectionMode.
     */
    public boolean selectionMode = false;

    public interface ImageListAdapterListener {
        void onImageLongPress(String path, int position);

        void onSelectionMode();

        void onSelectionModeEnabled();

        void onImageOpen(int position);

        void onImageReleased(String path, int position);

        void onImagePressed(String path, int position);
    }

    public class ImageListViewHolder extends RecyclerView.ViewHolder {
        public AppCompatCheckBox checkBox;
        public MyImgView image;
        public RelativeLayout layout;

        public ImageListViewHolder(View view) {
            super(view);
            this.image = (MyImgView) view.findViewById(R.id.imgAlbumList);
            this.checkBox = (AppCompatCheckBox) view.findViewById(R.id.imgCheck);
            this.layout = (RelativeLayout) view.findViewById(R.id.lyAlubumList);
            this.layout.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    // Returning false leaves the touch unconsumed, so Android still delivers the
                    // click on release and the tap handler toggles the row.
                    if (ImageListViewHolder.this.outerAdapter().selectionMode) {
                        return false;
                    }
                    ImageListViewHolder.this.checkBox.setChecked(true);
                    ImageListViewHolder.this.outerAdapter().listener.onImageLongPress(ImageStore.imagePaths.get(ImageListViewHolder.this.getAdapterPosition()), ImageListViewHolder.this.getAdapterPosition());
                    ImageListAdapter.this.listener.onSelectionMode();
                    // The flag is set after the callbacks and before the rebind, so
                    // onBindViewHolder draws every row in selection style.
                    ImageListViewHolder.this.outerAdapter().selectionMode = true;
                    ImageListViewHolder.this.outerAdapter().listener.onSelectionModeEnabled();
                    ImageListViewHolder.this.outerAdapter().notifyDataSetChanged();
                    return true;
                }
            });
            this.layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!ImageListViewHolder.this.outerAdapter().selectionMode) {
                        ImageListViewHolder.this.outerAdapter().listener.onImageOpen(ImageListViewHolder.this.getAdapterPosition());
                    } else {
                        // Checked state is read from the holder's own check box, not from a stored
                        // selection.
                        if (ImageListViewHolder.this.checkBox.isChecked()) {
                            ImageListViewHolder.this.checkBox.setChecked(false);
                            ImageListViewHolder.this.outerAdapter().listener.onImageReleased(ImageStore.imagePaths.get(ImageListViewHolder.this.getAdapterPosition()), ImageListViewHolder.this.getAdapterPosition());
                        } else {
                            ImageListViewHolder.this.checkBox.setChecked(true);
                            // Only selecting adds the overlay here; rows in selection mode are
                            // already dimmed by onBindViewHolder, so releasing leaves it in place.
                            ImageListViewHolder.this.image.setColorFilter(Color.argb(150, 0, 0, 0));
                            ImageListViewHolder.this.outerAdapter().listener.onImagePressed(ImageStore.imagePaths.get(ImageListViewHolder.this.getAdapterPosition()), ImageListViewHolder.this.getAdapterPosition());
                        }
                        // Called after every toggle in either direction, as well as on the long
                        // press that starts selection.
                        ImageListAdapter.this.listener.onSelectionMode();
                    }
                }
            });
        }

        final ImageListAdapter outerAdapter() {
            return ImageListAdapter.this;
        }
    }

    public ImageListAdapter(Context context, ImageListAdapterListener imageListAdapterListener) {
        this.context = context;
        this.listener = imageListAdapterListener;
    }

    @Override
    public int getItemCount() {
        // Counts the shared static path list, so changes made to it elsewhere need a notify call
        // on this adapter to show.
        return ImageStore.imagePaths.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // index.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_of_img_neon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Glide.with(this.context).load(ImageStore.imagePaths.get(i)).into(((ImageListViewHolder) holder).image);
        // In selection mode the check box is shown and the image dimmed with alpha 150 of 255. The
        // early return leaves the check box's checked state as it was. Outside selection mode the
        // box is unchecked and hidden, and the filter is made fully transparent.
        if (this.selectionMode) {
            ((ImageListViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
            ((ImageListViewHolder) holder).image.setColorFilter(Color.argb(150, 0, 0, 0));
            return;
        }
        ((ImageListViewHolder) holder).checkBox.setChecked(false);
        ((ImageListViewHolder) holder).checkBox.setVisibility(View.GONE);
        ((ImageListViewHolder) holder).image.setColorFilter(Color.argb(0, 0, 0, 0));
    }

    public void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        this.notifyDataSetChanged();
    }
}
