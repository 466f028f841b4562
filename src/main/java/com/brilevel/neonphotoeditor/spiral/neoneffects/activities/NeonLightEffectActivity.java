/*
 * Runs the editing screen that lays neon items, stickers and typed text over a cropped picture and
 * saves the composed view as a JPEG. onCreate fills the colour, font, sticker and neon-category
 * lists from a fixed palette and from asset folders, binds the views and starts PrepareBitmapTask,
 * which writes temp images and then starts ImageSegmentationTask. onClick drives slide-in panels:
 * the bottom menu opens the neon, sticker or text panel, and close buttons or Back return to the
 * bottom menu, or from the sticker detail panel to the tab recorded in currentTab. showImagePair
 * puts a base layer and a top layer into two containers, with gesture listeners that hide and
 * restore panels through panelState. Saving snapshots mainLayout into the static finalBitmap,
 * which SaveImageTask writes to disk before opening the share screen.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;
import app.neon.ui.adapters.ColorAdapter;
import app.neon.ui.adapters.FontAdapter;
import app.neon.ui.adapters.StickerAdapter;
import app.neon.ui.adapters.StickerCategoryAdapter;
import app.neon.effects.listeners.ActivityEventBinder;
import app.neon.effects.listeners.CategoryTabSelector;
import app.neon.effects.listeners.ControlsShowListener;
import app.neon.effects.listeners.GravityCenterListener;
import app.neon.effects.listeners.GravityEndListener;
import app.neon.effects.listeners.GravityStartListener;
import app.neon.effects.listeners.ImageFileUtils;
import app.neon.effects.listeners.ImageSegmentationTask;
import app.neon.effects.listeners.LayerTabSelector;
import app.neon.effects.listeners.TaskActivityBinder;
import app.neon.effects.listeners.TouchHideListener;
import com.brilevel.neonphotoeditor.spiral.neoneffects.model.CategoryItem;
import com.brilevel.neonphotoeditor.spiral.neoneffects.model.ColorItem;
import com.brilevel.neonphotoeditor.spiral.neoneffects.model.EffectItem;
import com.brilevel.neonphotoeditor.spiral.neoneffects.model.FontItem;
import com.brilevel.neonphotoeditor.spiral.neoneffects.touch.gesture.GestureTouchListener;
import com.brilevel.neonphotoeditor.spiral.neoneffects.touch.gesture.TapCallback;
import com.brilevel.neonphotoeditor.spiral.neoneffects.util.ImageScanner;
import com.brilevel.neonphotoeditor.spiral.neoneffects.util.ViewTag;
import com.brilevel.neonphotoeditor.spiral.neoneffects.view.EffectImageEvents;
import com.brilevel.neonphotoeditor.spiral.neoneffects.view.EffectImageView;
import neoneffects.utils.ImageStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * One onClick serves every view that registers this activity as its listener, in onCreate and in
 * the lyText case. Ids with no case in the switch fall to default and do nothing.
 */
public class NeonLightEffectActivity extends AppCompatActivity implements View.OnClickListener {

    // Data lists, adapters and views used by the activity
    public EditText textInput;
    public List<String> uriList = new ArrayList<>();
    public List<String> pathList = new ArrayList<>();
    /**
     * Shared by the neon grid and the sticker grid. initNeonRecycler and initStickerRecycler each
     * put a new adapter here, so the field holds the adapter of whichever grid was opened last.
     */
    public StickerCategoryAdapter stickerAdapter;
    public StickerAdapter stickerDetailAdapter;
    // Color / font adapters
    public FontAdapter fontAdapter;
    /**
     * Rebuilt by initColorRecycler whenever the text panel opens. The lyColor case refills its
     * colors list from colorItems before showing it.
     */
    public ColorAdapter colorAdapter;
    public EffectImageView overlayView;
    // currentTab: 1 = neon, 2 = sticker; panelState remembers which panel a tap on the image hid
    public int selectedIndex, currentTab = 0, panelState = 0;
    /**
     * Replaced in onCreate by the palette list, so its starting empty list is only a default.
     */
    public ArrayList<ColorItem> colorItems = new ArrayList<>();
    public ArrayList<FontItem> fontItems = new ArrayList<>();
    public ArrayList<EffectItem> frameItems = new ArrayList<>();
    public ArrayList<EffectItem> loveItems = new ArrayList<>();
    public ArrayList<EffectItem> shapeItems = new ArrayList<>();
    public ArrayList<EffectItem> spiralItems = new ArrayList<>();
    public ArrayList<EffectItem> wingsItems = new ArrayList<>();
    // Neon data
    public ArrayList<CategoryItem> neonTypeItems = new ArrayList<>();
    public ArrayList<EffectItem> animalStickerItems = new ArrayList<>();
    public Bitmap cachedBitmap;
    // Sticker data lists by category
    public ArrayList<EffectItem> beverageStickerItems = new ArrayList<>();
    public ArrayList<EffectItem> emojiStickerItems = new ArrayList<>();
    public ArrayList<EffectItem> foodStickerItems = new ArrayList<>();
    public ArrayList<EffectItem> loveStickerItems = new ArrayList<>();
    /**
     * finalBitmap is set from mainLayout's drawing cache on the save click and read by
     * SaveImageTask.doInBackground on a worker thread.
     */
    public static Bitmap maskBitmap, finalBitmap;
    /**
     * Created in onCreate and replaced by showLoadingDialog. Each dismiss acts on whichever dialog
     * the field holds at that moment.
     */
    public ProgressDialog progressDialog;
    public ArrayList<EffectItem> otherStickerItems = new ArrayList<>();
    public ArrayList<EffectItem> shapeStickerItems = new ArrayList<>();
    public ArrayList<EffectItem> textStickerItems = new ArrayList<>();
    public ArrayList<CategoryItem> stickerTypeItems = new ArrayList<>();
    /**
     * Callback objects that override no methods. stickerCallback is handed to every text
     * EffectImageView that the Done button creates.
     */
    public EffectImageEvents.EffectImageCallbacks effectCallback = new EffectImageEvents.EffectImageCallbacks() {};
    public EffectImageEvents.EffectImageCallbacks stickerCallback = new EffectImageEvents.EffectImageCallbacks() {};
    /**
     * The layer the user last selected. showImagePair sets it to topImage, taps on the top layer
     * change it, and removeSelectedView clears it.
     */
    public View selectedView = null;
    // Directory where the saved images are written
    public File saveDirectory;
    /**
     * Directory string plus file name of the last JPEG written by SaveImageTask. Static, so the
     * value stays after this activity finishes.
     */
    public static String savedImagePath;
    /**
     * Ids of the text views added to mainLayout. hideControlItems looks each one up to hide its
     * controls.
     */
    public ArrayList<Integer> addedViewIds = new ArrayList<>();
    public RelativeLayout mainLayout, loadingLayout, imageContainer, overlayContainer;
    public ImageView mainPicView, originalPicView;
    // Buttons and image views of the editor
    public ImageView saveButton, backButton, closeTextButton, alignLeftView, alignCenterView, alignRightView, selectedLayer, baseImage, topImage, closeNeonButton, closeStickerButton, closeStickerDetailButton;
    // Panels and recycler views
    public RelativeLayout neonPanel, stickerPanel, textPanel, stickerDetailPanel;
    public RecyclerView neonRecycler, stickerRecycler, textRecycler, colorRecycler, stickerDetailRecycler;
    // Bottom navigation buttons
    public LinearLayout neonButton, textButton, bottomMenu, stickerButton, alignLayout, alignmentLayout, colorButton, fontButton, doneButton;

    /**
     * Builds a new four-column grid adapter for the neon categories, and taps on its items go to
     * LayerTabSelector. Any exception while copying neonTypeItems into the adapter's categories is
     * ignored, and the adapter is notified either way.
     */
    public final void initNeonRecycler() {
        this.stickerAdapter = new StickerCategoryAdapter(this, new LayerTabSelector(this));
        this.neonRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        this.neonRecycler.setItemAnimator(new DefaultItemAnimator());
        this.neonRecycler.setAdapter(this.stickerAdapter);
        try {
            this.stickerAdapter.categories.clear();
            this.stickerAdapter.categories.addAll(this.neonTypeItems);
        } catch (Exception unused) {
        }
        this.stickerAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as initNeonRecycler, but the grid lists stickerTypeItems and taps go to
     * CategoryTabSelector. Afterwards the shared stickerAdapter field points at this grid's
     * adapter.
     */
    public final void initStickerRecycler() {
        this.stickerAdapter = new StickerCategoryAdapter(this, new CategoryTabSelector(this));
        this.stickerRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        this.stickerRecycler.setItemAnimator(new DefaultItemAnimator());
        this.stickerRecycler.setAdapter(this.stickerAdapter);
        try {
            this.stickerAdapter.categories.clear();
            this.stickerAdapter.categories.addAll(this.stickerTypeItems);
        } catch (Exception unused) {
        }
        this.stickerAdapter.notifyDataSetChanged();
    }

    public List<String> listAssetFiles(String folder) {
        List<String> files = new ArrayList<>();
        try {
            files.addAll(Arrays.asList(getAssets().list(folder)));
            for (int i = 0; i < files.size(); i++) {
                files.set(i, "file:///android_asset/" + folder + "/" + files.get(i));
            }
        } catch (IOException e) {
            // An IOException from list happens before anything is added, so the method then
            // returns an empty list.
            e.printStackTrace();
        }
        return files;
    }

    @Override
    public void onClick(View view) {
        // The panel cases use slideDown and then check for GONE. slideDown sets GONE before it
        // animates, so each of those checks passes and the follow-up slideUp always runs.
        switch (view.getId()) {
            case R.id.imgBack1:
                onBackPressed();
                return;
            case R.id.imgCloseNeon:
                slideDown(neonPanel);
                // slideDown sets GONE at once, so this check passes straight after the call
                // and the bottom menu comes back while the panel animates out.
                if (neonPanel.getVisibility() == View.GONE) {
                    slideUp(bottomMenu);
                    return;
                }
                return;
            case R.id.imgCloseSticker:
                // Same as the neon close: the sticker panel is gone at once and the bottom menu
                // slides back.
                slideDown(stickerPanel);
                if (stickerPanel.getVisibility() == View.GONE) {
                    slideUp(bottomMenu);
                    return;
                }
                return;
            case R.id.imgCloseStickerDetail:
                // The detail panel returns to the grid it was opened from: currentTab 1 brings
                // back the neon panel and 2 the sticker panel. With currentTab 0, only the detail
                // panel is hidden and nothing slides up.
                slideDown(stickerDetailPanel);
                if (stickerDetailPanel.getVisibility() == View.GONE) {
                    if (currentTab == 1) {
                        slideUp(neonPanel);
                        return;
                    } else if (currentTab == 2) {
                        slideUp(stickerPanel);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case R.id.imgCloseText:
                // Closing the text panel keeps whatever text is typed. The lyText case clears it
                // the next time the panel opens.
                slideDown(textPanel);
                if (textPanel.getVisibility() == View.GONE) {
                    slideUp(bottomMenu);
                    return;
                }
                return;
            case R.id.imgSave:
                // Controls on the text views are hidden first, so the snapshot taken next does not
                // include them.
                hideControlItems();
                mainLayout.setDrawingCacheEnabled(true);
                mainLayout.buildDrawingCache();
                // finalBitmap is the layout's drawing cache bitmap. SaveImageTask compresses it
                // later from a background thread.
                finalBitmap = mainLayout.getDrawingCache();
                new SaveImageTask().execute();
                // The toast appears as soon as the task is queued, before the file is written. A
                // write failure later shows its own toast from onCancelled.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                return;
            case R.id.lyAlign:
                hideControlItems();
                // The alignment row replaces the font and colour grids. Its three listeners are
                // set again on each open, replacing the previous ones.
                showOnlyFirst(alignmentLayout, textRecycler, colorRecycler);
                alignLeftView.setOnClickListener(new GravityStartListener(this));
                alignCenterView.setOnClickListener(new GravityCenterListener(this));
                alignRightView.setOnClickListener(new GravityEndListener(this));
                return;
            case R.id.lyColor:
                hideControlItems();
                // Any exception while refilling the colour list is ignored. The adapter is still
                // notified and the colour grid is shown.
                try {
                    this.colorAdapter.colors.clear();
                    this.colorAdapter.colors.addAll(this.colorItems);
                } catch (Exception unused) {
                }
                this.colorAdapter.notifyDataSetChanged();
                showOnlyFirst(colorRecycler, textRecycler, alignmentLayout);
                return;
            // Done needs some text. An empty or blank field shows a long toast and
            // adds nothing.
            case R.id.lyFinalDone:
                if (textInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    return;
                }
                hideControlItems();
                // The cursor is hidden before the text is captured, so it does not show up as a
                // mark in the bitmap.
                textInput.setCursorVisible(false);
                textInput.setDrawingCacheEnabled(true);
                textInput.buildDrawingCache();
                Bitmap textBitmap = Bitmap.createBitmap(textInput.getDrawingCache());
                textBitmap.setConfig(Bitmap.Config.ARGB_8888);
                // The capture is already taken by this point, so turning the cache off here ends
                // the text field's caching and leaves textBitmap as it is.
                textInput.setDrawingCacheEnabled(false);
                // Trim the transparent border around the rendered text
                int height = textBitmap.getHeight();
                int width = textBitmap.getWidth();
                // The bounds start at the full size and shrink to the nearest non-zero pixel. left
                // and top measure from the near edges, while right and bottom measure from the far
                // edges.
                int top = height;
                int bottom = height;
                int left = width;
                int right = width;
                // Every pixel is checked column by column. A pixel counts as content when its ARGB
                // value is not 0. Example: in a 100x40 capture with content from x 10 to 89 and y
                // 5 to 34, left becomes 10, right 100-89-1 = 10, top 5 and bottom 40-34-1 = 5.
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        if (textBitmap.getPixel(x, y) != 0) {
                            if (x < left) {
                                left = x;
                            }
                            if (width - x - 1 < right) {
                                right = width - x - 1;
                            }
                            if (y < top) {
                                top = y;
                            }
                            if (height - y - 1 < bottom) {
                                bottom = height - y - 1;
                            }
                        }
                    }
                }
                // The size subtracts both margins. For the example above, the crop starts at (10,
                // 5) and measures 100-10-10 = 80 by 40-5-5 = 30.
                Bitmap trimmedBitmap = Bitmap.createBitmap(textBitmap, left, top, (width - left) - right, (height - top) - bottom);
                // Each Done press adds a new view to mainLayout. Earlier text views stay, so
                // several texts can be on screen at once.
                EffectImageView controlsView = new EffectImageView(this, this.stickerCallback);
                controlsView.setImageBitmap(trimmedBitmap);
                // A random id. A negative draw becomes positive by subtracting twice its value, so
                // -7 becomes -7 - (-14) = 7. The id is kept in addedViewIds so hideControlItems
                // can find this view again.
                int viewId = new Random().nextInt();
                if (viewId < 0) {
                    viewId -= viewId * 2;
                }
                controlsView.setId(viewId);
                this.addedViewIds.add(viewId);
                // A click on the text view is handled by ControlsShowListener, which gets both the
                // activity and this view.
                controlsView.setOnClickListener(new ControlsShowListener(this, controlsView));
                this.mainLayout.addView(controlsView);
                // The panel closes after the text is placed, and the GONE check passes at once, so
                // the bottom menu comes back.
                slideDown(textPanel);
                if (textPanel.getVisibility() == View.GONE) {
                    slideUp(bottomMenu);
                    return;
                }
                return;
            case R.id.lyFontStyle:
                // The font list is copied into the adapter on each open, and any exception while
                // copying is ignored. Then the font grid is shown and the other two tools are
                // hidden.
                hideControlItems();
                try {
                    this.fontAdapter.fonts.clear();
                    this.fontAdapter.fonts.addAll(this.fontItems);
                } catch (Exception unused) {
                }
                this.fontAdapter.notifyDataSetChanged();
                showOnlyFirst(textRecycler, colorRecycler, alignmentLayout);
                return;
            case R.id.lyNeon:
                // The bottom-menu check passes at once because slideDown sets GONE before it
                // animates. So the neon panel opens, and panelState is reset so a later restore
                // gesture has nothing stale to show.
                hideControlItems();
                this.currentTab = 1;
                slideDown(bottomMenu);
                if (bottomMenu.getVisibility() == View.GONE) {
                    slideUp(neonPanel);
                    this.panelState = 0;
                }
                // A new adapter is built on every open, replacing the one in stickerAdapter.
                initNeonRecycler();
                return;
            case R.id.lySticker:
                // currentTab is set before the panel opens, so a later close of the detail panel
                // knows to return to the sticker grid.
                this.currentTab = 2;
                hideControlItems();
                slideDown(bottomMenu);
                if (bottomMenu.getVisibility() == View.GONE) {
                    slideUp(stickerPanel);
                    this.panelState = 0;
                }
                initStickerRecycler();
                return;
            case R.id.lyText:
                hideControlItems();
                // Every opening of the text panel starts with an empty field.
                this.textInput.getText().clear();
                // Each new text starts left-aligned.
                this.textInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                slideDown(bottomMenu);
                if (bottomMenu.getVisibility() == View.GONE) {
                    slideUp(textPanel);
                    this.panelState = 0;
                    // The text tool listeners and the font and colour adapters are set up again on
                    // each open, not once in onCreate.
                    this.colorButton.setOnClickListener(this);
                    this.alignLayout.setOnClickListener(this);
                    this.fontButton.setOnClickListener(this);
                    this.doneButton.setOnClickListener(this);
                    this.closeTextButton.setOnClickListener(this);
                    initColorRecycler();
                    // The font adapter starts empty here. The lyFontStyle case fills it from
                    // fontItems.
                    this.fontAdapter = new FontAdapter(this, new ActivityEventBinder(this));
                    this.textRecycler.setLayoutManager(new GridLayoutManager(this, 2));
                    this.textRecycler.setItemAnimator(new DefaultItemAnimator());
                    this.textRecycler.setAdapter(this.fontAdapter);
                    initColorRecycler();
                    try {
                        this.colorAdapter.colors.clear();
                        this.colorAdapter.colors.addAll(this.colorItems);
                    } catch (Exception unused) {
                    }
                    this.colorAdapter.notifyDataSetChanged();
                    // The colour grid is the first tool shown when the text panel opens.
                    showOnlyFirst(colorRecycler, textRecycler, alignmentLayout);
                    return;
                }
                return;
            case R.id.ry_main:
                // A tap on the empty main layout hides the controls of every added text view.
                hideControlItems();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_neon_light_effect);
        // getSupportActionBar returns the bar from the AppCompat theme, and it is hidden so the
        // editor fills the screen.
        getSupportActionBar().hide();
        // The status bar is hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A fixed text-colour palette: 17 hue groups of eight #RRGGBB shades, each group ordered
        // from dark to light. These strings go to Color.parseColor in initColorRecycler, so a new
        // entry must use a format it accepts.
        ArrayList<ColorItem> arrayList = new ArrayList<>();
        arrayList.add(new ColorItem("#B71C1C"));
        arrayList.add(new ColorItem("#C62828"));
        arrayList.add(new ColorItem("#D32F2F"));
        arrayList.add(new ColorItem("#E53935"));
        arrayList.add(new ColorItem("#F44336"));
        arrayList.add(new ColorItem("#EF5350"));
        arrayList.add(new ColorItem("#E57373"));
        arrayList.add(new ColorItem("#EF9A9A"));
        arrayList.add(new ColorItem("#880E4F"));
        arrayList.add(new ColorItem("#AD1457"));
        arrayList.add(new ColorItem("#C2185B"));
        arrayList.add(new ColorItem("#D81B60"));
        arrayList.add(new ColorItem("#E91E63"));
        arrayList.add(new ColorItem("#EC407A"));
        arrayList.add(new ColorItem("#F06292"));
        arrayList.add(new ColorItem("#F48FB1"));
        arrayList.add(new ColorItem("#4A148C"));
        arrayList.add(new ColorItem("#6A1B9A"));
        arrayList.add(new ColorItem("#7B1FA2"));
        arrayList.add(new ColorItem("#8E24AA"));
        arrayList.add(new ColorItem("#9C27B0"));
        arrayList.add(new ColorItem("#AB47BC"));
        arrayList.add(new ColorItem("#BA68C8"));
        arrayList.add(new ColorItem("#CE93D8"));
        arrayList.add(new ColorItem("#311B92"));
        arrayList.add(new ColorItem("#4527A0"));
        arrayList.add(new ColorItem("#512DA8"));
        arrayList.add(new ColorItem("#5E35B1"));
        arrayList.add(new ColorItem("#673AB7"));
        arrayList.add(new ColorItem("#7E57C2"));
        arrayList.add(new ColorItem("#9575CD"));
        arrayList.add(new ColorItem("#B39DDB"));
        arrayList.add(new ColorItem("#1A237E"));
        arrayList.add(new ColorItem("#283593"));
        arrayList.add(new ColorItem("#303F9F"));
        arrayList.add(new ColorItem("#3949AB"));
        arrayList.add(new ColorItem("#3F51B5"));
        arrayList.add(new ColorItem("#5C6BC0"));
        arrayList.add(new ColorItem("#7986CB"));
        arrayList.add(new ColorItem("#9FA8DA"));
        arrayList.add(new ColorItem("#0D47A1"));
        arrayList.add(new ColorItem("#1565C0"));
        arrayList.add(new ColorItem("#1976D2"));
        arrayList.add(new ColorItem("#1E88E5"));
        arrayList.add(new ColorItem("#2196F3"));
        arrayList.add(new ColorItem("#42A5F5"));
        arrayList.add(new ColorItem("#64B5F6"));
        arrayList.add(new ColorItem("#90CAF9"));
        arrayList.add(new ColorItem("#01579B"));
        arrayList.add(new ColorItem("#0277BD"));
        arrayList.add(new ColorItem("#0288D1"));
        arrayList.add(new ColorItem("#039BE5"));
        arrayList.add(new ColorItem("#03A9F4"));
        arrayList.add(new ColorItem("#29B6F6"));
        arrayList.add(new ColorItem("#4FC3F7"));
        arrayList.add(new ColorItem("#81D4FA"));
        arrayList.add(new ColorItem("#006064"));
        arrayList.add(new ColorItem("#00838F"));
        arrayList.add(new ColorItem("#0097A7"));
        arrayList.add(new ColorItem("#00ACC1"));
        arrayList.add(new ColorItem("#00BCD4"));
        arrayList.add(new ColorItem("#26C6DA"));
        arrayList.add(new ColorItem("#4DD0E1"));
        arrayList.add(new ColorItem("#80DEEA"));
        arrayList.add(new ColorItem("#004D40"));
        arrayList.add(new ColorItem("#00695C"));
        arrayList.add(new ColorItem("#00796B"));
        arrayList.add(new ColorItem("#00897B"));
        arrayList.add(new ColorItem("#009688"));
        arrayList.add(new ColorItem("#26A69A"));
        arrayList.add(new ColorItem("#4DB6AC"));
        arrayList.add(new ColorItem("#80CBC4"));
        arrayList.add(new ColorItem("#1B5E20"));
        arrayList.add(new ColorItem("#2E7D32"));
        arrayList.add(new ColorItem("#388E3C"));
        arrayList.add(new ColorItem("#43A047"));
        arrayList.add(new ColorItem("#4CAF50"));
        arrayList.add(new ColorItem("#66BB6A"));
        arrayList.add(new ColorItem("#81C784"));
        arrayList.add(new ColorItem("#A5D6A7"));
        arrayList.add(new ColorItem("#33691E"));
        arrayList.add(new ColorItem("#558B2F"));
        arrayList.add(new ColorItem("#689F38"));
        arrayList.add(new ColorItem("#7CB342"));
        arrayList.add(new ColorItem("#8BC34A"));
        arrayList.add(new ColorItem("#9CCC65"));
        arrayList.add(new ColorItem("#AED581"));
        arrayList.add(new ColorItem("#C5E1A5"));
        arrayList.add(new ColorItem("#827717"));
        arrayList.add(new ColorItem("#9E9D24"));
        arrayList.add(new ColorItem("#AFB42B"));
        arrayList.add(new ColorItem("#C0CA33"));
        arrayList.add(new ColorItem("#CDDC39"));
        arrayList.add(new ColorItem("#D4E157"));
        arrayList.add(new ColorItem("#DCE775"));
        arrayList.add(new ColorItem("#E6EE9C"));
        arrayList.add(new ColorItem("#F57F17"));
        arrayList.add(new ColorItem("#F9A825"));
        arrayList.add(new ColorItem("#FBC02D"));
        arrayList.add(new ColorItem("#FDD835"));
        arrayList.add(new ColorItem("#FFEB3B"));
        arrayList.add(new ColorItem("#FFEE58"));
        arrayList.add(new ColorItem("#FFF176"));
        arrayList.add(new ColorItem("#FFF59D"));
        arrayList.add(new ColorItem("#FF6F00"));
        arrayList.add(new ColorItem("#FF8F00"));
        arrayList.add(new ColorItem("#FFA000"));
        arrayList.add(new ColorItem("#FFB300"));
        arrayList.add(new ColorItem("#FFC107"));
        arrayList.add(new ColorItem("#FFCA28"));
        arrayList.add(new ColorItem("#FFD54F"));
        arrayList.add(new ColorItem("#FFE082"));
        arrayList.add(new ColorItem("#E65100"));
        arrayList.add(new ColorItem("#EF6C00"));
        arrayList.add(new ColorItem("#F57C00"));
        arrayList.add(new ColorItem("#FB8C00"));
        arrayList.add(new ColorItem("#FF9800"));
        arrayList.add(new ColorItem("#FFA726"));
        arrayList.add(new ColorItem("#FFB74D"));
        arrayList.add(new ColorItem("#FFCC80"));
        arrayList.add(new ColorItem("#BF360C"));
        arrayList.add(new ColorItem("#D84315"));
        arrayList.add(new ColorItem("#E64A19"));
        arrayList.add(new ColorItem("#F4511E"));
        arrayList.add(new ColorItem("#FF5722"));
        arrayList.add(new ColorItem("#FF7043"));
        arrayList.add(new ColorItem("#FF8A65"));
        arrayList.add(new ColorItem("#FFAB91"));
        arrayList.add(new ColorItem("#3E2723"));
        arrayList.add(new ColorItem("#4E342E"));
        arrayList.add(new ColorItem("#5D4037"));
        arrayList.add(new ColorItem("#6D4C41"));
        arrayList.add(new ColorItem("#795548"));
        arrayList.add(new ColorItem("#8D6E63"));
        arrayList.add(new ColorItem("#A1887F"));
        arrayList.add(new ColorItem("#BCAAA4"));
        this.colorItems = arrayList;
        // mkdirs creates any missing parent folders. Its result is not checked, and an existing
        // folder is left as is.
        this.saveDirectory = new File(ImageStore.imageFolder);
        this.saveDirectory.mkdirs();
        // Starts as an empty array, so a failed asset listing adds no fonts.
        String[] fontFiles = {};
        try {
            fontFiles = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < fontFiles.length; i++) {
            // Font paths are relative to the assets root, for example "font/" plus the file name.
            this.fontItems.add(new FontItem("font/" + fontFiles[i]));
        }
        // Both layer views are created here but are only added to their containers by
        // showImagePair.
        this.baseImage = new ImageView(this);
        this.topImage = new ImageView(this);
        // In every call the folder name and the path prefix name the same folder, so each item URI
        // points at a file inside the folder that was listed.
        this.stickerTypeItems = loadCategoryItems("stickertype", "stickertype/");
        this.emojiStickerItems = loadStickerItems("stickeremoji", "stickeremoji/");
        this.foodStickerItems = loadStickerItems("stickerfood", "stickerfood/");
        this.textStickerItems = loadStickerItems("stickertext", "stickertext/");
        this.otherStickerItems = loadStickerItems("stickerother", "stickerother/");
        this.animalStickerItems = loadStickerItems("stickeranimal", "stickeranimal/");
        this.beverageStickerItems = loadStickerItems("stickerbeverages", "stickerbeverages/");
        this.loveStickerItems = loadStickerItems("stickerlove", "stickerlove/");
        this.shapeStickerItems = loadStickerItems("stickershape", "stickershape/");
        this.neonTypeItems = loadCategoryItems("neontype", "neontype/");
        this.frameItems = loadStickerItems("frame", "frame/");
        this.loveItems = loadStickerItems("love", "love/");
        this.shapeItems = loadStickerItems("shape", "shape/");
        this.wingsItems = loadStickerItems("wings", "wings/");
        this.spiralItems = loadStickerItems("spiral", "spiral/");
        this.neonButton = (LinearLayout) findViewById(R.id.lyNeon);
        this.textButton = (LinearLayout) findViewById(R.id.lyText);
        this.saveButton = (ImageView) findViewById(R.id.imgSave);
        this.bottomMenu = (LinearLayout) findViewById(R.id.lyBottom);
        this.stickerButton = (LinearLayout) findViewById(R.id.lySticker);
        this.stickerPanel = (RelativeLayout) findViewById(R.id.rySticker);
        this.neonPanel = (RelativeLayout) findViewById(R.id.ryNeon);
        this.textPanel = (RelativeLayout) findViewById(R.id.ryText);
        this.backButton = (ImageView) findViewById(R.id.imgBack1);
        this.stickerDetailPanel = (RelativeLayout) findViewById(R.id.ryStickerDetail);
        this.closeNeonButton = (ImageView) findViewById(R.id.imgCloseNeon);
        this.closeStickerButton = (ImageView) findViewById(R.id.imgCloseSticker);
        this.closeStickerDetailButton = (ImageView) findViewById(R.id.imgCloseStickerDetail);
        this.neonRecycler = (RecyclerView) findViewById(R.id.recNeon);
        this.stickerRecycler = (RecyclerView) findViewById(R.id.recSticker);
        this.stickerDetailRecycler = (RecyclerView) findViewById(R.id.recStickerDetail);
        this.mainLayout = (RelativeLayout) findViewById(R.id.ry_main);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.ryLoding);
        this.imageContainer = (RelativeLayout) findViewById(R.id.ryIconsContainer);
        this.overlayContainer = (RelativeLayout) findViewById(R.id.ryIconsContainerOverLay);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.ry_content);
        this.mainPicView = (ImageView) findViewById(R.id.imgMainPic);
        this.originalPicView = (ImageView) findViewById(R.id.imgOrigionalPic);
        this.alignLeftView = (ImageView) findViewById(R.id.imgAlignLeft);
        this.alignCenterView = (ImageView) findViewById(R.id.imgAlignCenter);
        this.alignRightView = (ImageView) findViewById(R.id.imgAlignRight);
        this.alignLayout = (LinearLayout) findViewById(R.id.lyAlign);
        this.textInput = (EditText) findViewById(R.id.edtText);
        this.alignmentLayout = (LinearLayout) findViewById(R.id.lyAlignment);
        this.colorRecycler = (RecyclerView) findViewById(R.id.recColor);
        this.textRecycler = (RecyclerView) findViewById(R.id.recText);
        this.colorButton = (LinearLayout) findViewById(R.id.lyColor);
        this.fontButton = (LinearLayout) findViewById(R.id.lyFontStyle);
        this.doneButton = (LinearLayout) findViewById(R.id.lyFinalDone);
        this.closeTextButton = (ImageView) findViewById(R.id.imgCloseText);
        this.saveButton.setOnClickListener(this);
        this.neonButton.setOnClickListener(this);
        this.textButton.setOnClickListener(this);
        this.closeNeonButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        // The panel backgrounds get this listener, but their ids have no case in onClick. A tap on
        // a panel is taken there and does nothing more.
        this.stickerPanel.setOnClickListener(this);
        this.textPanel.setOnClickListener(this);
        this.stickerDetailPanel.setOnClickListener(this);
        this.closeStickerButton.setOnClickListener(this);
        this.closeStickerDetailButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // Taps on mainLayout reach the ry_main case, which hides the text controls.
        this.mainLayout.setOnClickListener(this);
        this.overlayContainer.setOnTouchListener(new TouchHideListener(this));
        // The picture comes from CropNeonActivity's static field. It can be null, which the toast
        // at the end of onCreate reports.
        this.originalPicView.setImageBitmap(CropNeonActivity.croppedBitmap);
        // postDelayed queues this Runnable on the UI thread to run 500 ms after onCreate posts it.
        this.mainPicView.postDelayed(new Runnable() {
            @Override
            public void run() {
                new ViewBoundsTask();
            }
        }, 500L);
        // A spinner dialog. It cannot be cancelled, and it stays up
        // until a task dismisses it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Processing...");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        // The task's onPreExecute shows the same dialog again. Its onPostExecute starts the
        // segmentation step with that dialog.
        new PrepareBitmapTask().execute();
        if (CropNeonActivity.croppedBitmap == null) {
            Toast.makeText(this, "Cropped Bitmap is empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the two layers once: the call returns at once while selectedLayer is set.
     * removeSelectedView clears selectedLayer, which lets a later call add a new pair.
     */
    public void showImagePair(Bitmap bitmap, Bitmap bitmap2) {
        if (selectedLayer != null) {
            return;
        }

        this.baseImage.setImageBitmap(bitmap);
        // Each layer carries a ViewTag. The top layer's tag is built with baseImage as its last
        // argument, and removeSelectedView later reads the tag's view field to find what to remove
        // from imageContainer.
        this.baseImage.setTag(new ViewTag(bitmap, true, false, null));
        this.topImage.setImageBitmap(bitmap2);
        this.topImage.setTag(new ViewTag(bitmap2, true, false, this.baseImage));
        // The top layer is selected by default, so Back-related or removal logic always has a
        // layer to act on after this call.
        this.selectView(this.topImage);

        // The base layer's gesture listener hides the open panel for action 0 and brings it back
        // for action 1, using panelState to remember which panel it hid.
        GestureTouchListener menuGesture = new GestureTouchListener();
        menuGesture.menuListener = new MenuActionListener() {

            @Override
            public void onMenuAction(int n) {
                NeonLightEffectActivity.this.hideControlItems();
                // Panels are checked in order neon, detail, sticker, and only the first visible
                // one is hidden. panelState records it as 1, 2 or 3.
                if (n == 0) {
                    if (NeonLightEffectActivity.this.neonPanel.getVisibility() == View.VISIBLE) {
                        NeonLightEffectActivity.this.neonPanel.setVisibility(View.GONE);
                        NeonLightEffectActivity.this.panelState = 1;
                    } else if (NeonLightEffectActivity.this.stickerDetailPanel.getVisibility() == View.VISIBLE) {
                        NeonLightEffectActivity.this.stickerDetailPanel.setVisibility(View.GONE);
                        NeonLightEffectActivity.this.panelState = 2;
                    } else if (NeonLightEffectActivity.this.stickerPanel.getVisibility() == View.VISIBLE) {
                        NeonLightEffectActivity.this.stickerPanel.setVisibility(View.GONE);
                        NeonLightEffectActivity.this.panelState = 3;
                    }
                } else if (n == 1) {
                    // When the bottom menu is showing, no panel was hidden by the gesture, so the
                    // neon panel and then the detail panel are just made GONE.
                    if (NeonLightEffectActivity.this.bottomMenu.getVisibility() == View.VISIBLE) {
                        NeonLightEffectActivity.this.neonPanel.setVisibility(View.GONE);
                    } else {
                        // panelState is not reset after a restore, so a second restore shows the
                        // same panel again.
                        int panelState = NeonLightEffectActivity.this.panelState;
                        if (panelState == 1) {
                            NeonLightEffectActivity.this.neonPanel.setVisibility(View.VISIBLE);
                        } else if (panelState == 2) {
                            // The detail case returns early, so the GONE step below, which would
                            // hide the panel just shown, is skipped.
                            NeonLightEffectActivity.this.neonPanel.setVisibility(View.GONE);
                            NeonLightEffectActivity.this.stickerDetailPanel.setVisibility(View.VISIBLE);
                            return;
                        } else if (panelState == 3) {
                            NeonLightEffectActivity.this.stickerPanel.setVisibility(View.VISIBLE);
                        } else {
                            return;
                        }
                    }
                    // Reached from the bottom-menu branch and from panelState 1 and 3, so the
                    // detail panel never stays visible next to the neon or sticker grid.
                    NeonLightEffectActivity.this.stickerDetailPanel.setVisibility(View.GONE);
                }
            }
        };
        // The menu listener is on the base layer. Touches on the top layer go to the tap listener
        // instead.
        this.baseImage.setOnTouchListener(menuGesture);

        GestureTouchListener tapGesture = new GestureTouchListener();
        // A tap that reports a layer view selects it and stores its index. A tap with a null view
        // only hides the text controls.
        tapGesture.tapCallback = new TapCallback() {
            public void onTap(View layerView, int layerIndex) {
                NeonLightEffectActivity.this.hideControlItems();
                if (layerView != null) {
                    NeonLightEffectActivity.this.selectView(layerView);
                    NeonLightEffectActivity.this.selectedIndex = layerIndex;
                }
            }
        };
        this.topImage.setOnTouchListener(tapGesture);
        this.selectedView = this.topImage;

        // Each layer fills its container. Both views use the same params object.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.imageContainer.addView(this.baseImage, params);
        this.overlayContainer.addView(this.topImage, params);
        // Setting selectedLayer here turns on the guard at the top of this method.
        this.selectedLayer = this.baseImage;
    }

    /**
     * Opens a stream for a URI string. Asset URIs are served from the APK's assets, and anything
     * else goes through URL.openStream, which can mean a network or file read.
     */
    public static InputStream openAssetStream(String file, Context context) throws IOException {
        URI uri = URI.create(file);
        // handle loading image from assets directory
        if (uri.getScheme().equals("file") && uri.getPath().startsWith("/android_asset/")) {
            return context.getAssets().open(uri.getPath().replace("/android_asset/", ""));
        } else {
            return uri.toURL().openStream();
        }
    }

    /**
     * The temp image files are replaced on the UI thread once this task finishes, and then
     * ImageSegmentationTask starts with the same progress dialog. doInBackground does nothing, so the
     * work is only ordered after onCreate.
     */
    public class PrepareBitmapTask extends AsyncTask<Void, Void, Void> {
        public NeonLightEffectActivity activity = NeonLightEffectActivity.this;

        @Override
        public void onPostExecute(Void result) {
            // The crop and mask temp files are deleted and then written through saveBitmap with a
            // null bitmap. ImageFileUtils.isDeleted is set between these calls, so saveBitmap runs
            // with the flag already true.
            ImageFileUtils.deleteImage(NeonLightEffectActivity.this, "temp_croped_bitmap.png");
            ImageFileUtils.isDeleted = true;
            ImageFileUtils.saveBitmap(NeonLightEffectActivity.this, null, "temp_croped_bitmap.png");
            ImageFileUtils.deleteImage(NeonLightEffectActivity.this, "temp_croped_mask_bitmap.png");
            ImageFileUtils.saveBitmap(NeonLightEffectActivity.this, null, "temp_croped_mask_bitmap.png");
            // The original temp file is deleted only when there is no cropped bitmap. Either way
            // saveBitmap is then called with whatever croppedBitmap holds.
            Bitmap bitmap = CropNeonActivity.croppedBitmap;
            if (bitmap == null) {
                ImageFileUtils.deleteImage(NeonLightEffectActivity.this, "temp_original_bitmap.png");
            }
            ImageFileUtils.saveBitmap(NeonLightEffectActivity.this, bitmap, "temp_original_bitmap.png");
            // TaskActivityBinder gets this task, whose activity field points back here. This task
            // never dismisses the dialog, so it stays up into the segmentation step.
            new ImageSegmentationTask(new TaskActivityBinder(this), NeonLightEffectActivity.this, NeonLightEffectActivity.this.progressDialog).execute();
        }

        @Override
        public void onPreExecute() {
            // Shows the dialog that onCreate already showed, so the spinner is up before the
            // post-execute file work begins.
            NeonLightEffectActivity.this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            return null;
        }
    }

    /**
     * Writes finalBitmap as a JPEG into saveDirectory on a worker thread. On success it opens the
     * share screen and finishes this activity, and on failure it stays here.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPostExecute(Void result) {
            // Dismisses the loading dialog created in onPreExecute, since showLoadingDialog
            // replaced the field.
            NeonLightEffectActivity.this.progressDialog.dismiss();
            startActivity(new Intent(NeonLightEffectActivity.this, NeonImageShareActivity.class));
            finish();
        }

        @Override
        public void onCancelled() {
            NeonLightEffectActivity.this.progressDialog.dismiss();
            Toast.makeText(NeonLightEffectActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPreExecute() {
            // Replaces progressDialog with a new dialog, so the dismiss calls in this task act on
            // that new dialog.
            NeonLightEffectActivity.this.showLoadingDialog();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            // Names have second resolution, for example 20240101_120000.jpeg. Two saves in the
            // same second use the same file name. savedImagePath joins the directory string and
            // name directly, so it relies on ImageStore.imageFolder ending with a separator.
            Bitmap bitmap = NeonLightEffectActivity.finalBitmap;
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
            NeonLightEffectActivity.savedImagePath = ImageStore.imageFolder + name;
            // try-with-resources closes the stream on both success and failure. The file is the
            // same directory plus name that savedImagePath records.
            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(NeonLightEffectActivity.this.saveDirectory, name))) {
                // Quality 100 is the highest JPEG quality. If writing fails the task is cancelled:
                // no media scan and no share screen, see onCancelled.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // cancel(false) routes the result to onCancelled. Returning before the scan means
                // no media entry is made for a file that was not written.
                cancel(false);
                return null;
            }
            // The finished file is handed to ImageScanner only after the stream has been flushed
            // and closed.
            new ImageScanner(NeonLightEffectActivity.this, new File(NeonLightEffectActivity.this.saveDirectory, name));
            return null;
        }
    }

    /**
     * Replaces the current dialog with a styled, non-cancellable one. The previous dialog is not
     * touched by this method.
     */
    public void showLoadingDialog() {
        this.progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        this.progressDialog.setMessage("Loading...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    /**
     * A new colour adapter is made on each call, using a six-column grid. Picking a colour
     * recolours the whole text field, not a selected part of it.
     */
    public final void initColorRecycler() {
        this.colorAdapter = new ColorAdapter(this, new ColorAdapter.ColorAdapterListener() {
            @Override
            public void onColorSelected(String colorCode, int position) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read.
                // Every palette entry is a #RRGGBB value.
                int colorValue = Color.parseColor(colorCode);
                textInput.setTextColor(colorValue);
                // A shadow with radius 5 and no offset, in the text colour itself, gives the text
                // a halo around each glyph.
                textInput.setShadowLayer(5, 0, 0, colorValue);
            }
        });
        this.colorRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        this.colorRecycler.setItemAnimator(new DefaultItemAnimator());
        this.colorRecycler.setAdapter(this.colorAdapter);
    }

    /**
     * Does nothing when nothing is selected. Otherwise it casts the selected view's tag to
     * ViewTag, so the selected view must carry one, as both layers from showImagePair do.
     */
    public void removeSelectedView() {
        View sel = this.selectedView;
        if (sel != null) {
            ViewTag desc = (ViewTag) sel.getTag();
            // The paired view from the tag leaves imageContainer and the selected view leaves
            // overlayContainer. removeView ignores a view that is not a child.
            this.imageContainer.removeView(desc.view);
            this.overlayContainer.removeView(this.selectedView);
            this.selectedView = null;
            // Clearing selectedLayer re-opens showImagePair's guard, so a new pair can be placed.
            this.selectedLayer = null;
        }
    }

    /**
     * Lists an asset folder into EffectItems, each holding a full asset URI and the bare file
     * name. pathPrefix must be the folder name plus "/" for the URI to match the listed file.
     */
    public ArrayList<EffectItem> loadStickerItems(String folder, String pathPrefix) {
        ArrayList<EffectItem> items = new ArrayList<>();
        String[] files = {};
        try {
            files = getResources().getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // files stays the empty array when listing fails, and a null result is skipped as well, so
        // the method returns an empty list in both cases.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                items.add(new EffectItem("file:///android_asset/" + pathPrefix + files[i], files[i]));
            }
        }
        return items;
    }

    /**
     * Same listing as loadStickerItems, but builds CategoryItems for the neon and sticker type
     * grids.
     */
    public ArrayList<CategoryItem> loadCategoryItems(String folder, String pathPrefix) {
        ArrayList<CategoryItem> items = new ArrayList<>();
        String[] files = {};
        try {
            files = getResources().getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                items.add(new CategoryItem("file:///android_asset/" + pathPrefix + files[i], files[i]));
            }
        }
        return items;
    }

    /**
     * Walks every stored id. An id whose view is no longer in mainLayout gives null, which fails
     * the instanceof check and is skipped.
     */
    public void hideControlItems() {
        for (int i = 0; i < this.addedViewIds.size(); i++) {
            View view = this.mainLayout.findViewById(this.addedViewIds.get(i));
            if (view instanceof EffectImageView) {
                ((EffectImageView) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Shows the first view and sets the other two to GONE, so only one text-tool panel is
     * visible.
     */
    public void showOnlyFirst(View shownView, View hiddenView, View otherHiddenView) {
        shownView.setVisibility(View.VISIBLE);
        hiddenView.setVisibility(View.GONE);
        otherHiddenView.setVisibility(View.GONE);
    }

    /**
     * Back closes the first visible panel in the order neon, sticker, text, detail. The activity
     * finishes only when no panel is open and the bottom menu is showing.
     */
    @Override
    public void onBackPressed() {
        LinearLayout linearLayout;
        RelativeLayout relativeLayout;
        if (this.neonPanel.getVisibility() == View.VISIBLE) {
            slideDown(this.neonPanel);
            // slideDown has already set GONE, so this check always passes and the bottom menu
            // slides back at once.
            if (this.neonPanel.getVisibility() == View.GONE) {
                slideUp(this.bottomMenu);
            }
        } else if (this.stickerPanel.getVisibility() == View.VISIBLE) {
            slideDown(this.stickerPanel);
            if (this.stickerPanel.getVisibility() == View.GONE) {
                linearLayout = this.bottomMenu;
                slideUp(linearLayout);
            }
        } else if (this.textPanel.getVisibility() == View.VISIBLE) {
            slideDown(this.textPanel);
            if (this.textPanel.getVisibility() == View.GONE) {
                linearLayout = this.bottomMenu;
                slideUp(linearLayout);
            }
        } else if (this.stickerDetailPanel.getVisibility() == View.VISIBLE) {
            slideDown(this.stickerDetailPanel);
            if (this.stickerDetailPanel.getVisibility() == View.GONE) {
                // As with the detail close button, currentTab picks the grid to return to. Any
                // other value returns without showing a panel.
                int i;
                i = currentTab;
                if (i == 1) {
                    relativeLayout = this.neonPanel;
                } else {
                    if (i != 2) {
                        return;
                    }
                    relativeLayout = this.stickerPanel;
                }

                slideUp(relativeLayout);
            }
        } else if (this.bottomMenu.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    /**
     * Only records the view. Highlighting or moving the selected layer is left to the views and
     * listeners.
     */
    public void selectView(View view) {
        this.selectedView = view;
    }

    /**
     * Visibility becomes GONE before the animation starts, so the view stops taking touches and
     * callers can test for GONE right away. The end listener sets GONE again once the animation
     * ends.
     */
    public void slideDown(final View view) {
        view.setVisibility(View.GONE);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        view.startAnimation(loadAnimation);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Visibility becomes VISIBLE before the slide-up animation starts. The end listener sets it
     * again, so the view is left visible whatever happened during the animation.
     */
    public void slideUp(final View view) {
        view.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        view.startAnimation(loadAnimation);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    // Measures the bounds of the transparent area of the main picture
    public class ViewBoundsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Closes whatever dialog progressDialog holds, then removes the selected layer pair, so
         * the next showImagePair call can place new layers.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            NeonLightEffectActivity.this.progressDialog.dismiss();
            if (NeonLightEffectActivity.this.selectedView != null) {
                NeonLightEffectActivity.this.removeSelectedView();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (NeonLightEffectActivity.this.selectedView != null) {
                NeonLightEffectActivity.this.showLoadingDialog();
            }
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            // Renders mainPicView into a new ARGB bitmap of its current size, which is zero in
            // both dimensions before the view has been laid out.
            View childAt = NeonLightEffectActivity.this.mainPicView;
            Bitmap createBitmap = Bitmap.createBitmap(childAt.getWidth(), childAt.getHeight(), Bitmap.Config.ARGB_8888);
            childAt.draw(new Canvas(createBitmap));
            int height = createBitmap.getHeight();
            int width = createBitmap.getWidth();
            int top = height;
            int bottom = height;
            int left = width;
            int right = width;
            // Here a pixel counts when it is exactly 0 (fully transparent), and right and bottom
            // are width - x and height - y. Example: in a 100-wide image with transparent pixels
            // from x 20 to 79, left is 20, right is 100-79 = 21 and the built width is 100-20-21 =
            // 59.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (createBitmap.getPixel(x, y) == 0) {
                        if (x < left) {
                            left = x;
                        }
                        if (width - x < right) {
                            right = width - x;
                        }
                        if (y < top) {
                            top = y;
                        }
                        if (height - y < bottom) {
                            bottom = height - y;
                        }
                    }
                }
            }
            new StringBuilder().append(left).append(",").append(top).append(",").append(width - left - right).append(",")
                    .append(height - top - bottom);
            return null;
        }
    }

    /**
     * Callback type for GestureTouchListener's menuListener field. showImagePair treats action 0
     * as "hide the open panel" and action 1 as "restore it".
     */
    public interface MenuActionListener {
        void onMenuAction(int action);
    }
}
