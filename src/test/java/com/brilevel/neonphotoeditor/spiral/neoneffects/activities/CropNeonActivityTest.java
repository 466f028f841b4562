/*
 * Tests the crop screen on a known three-colour picture whose file path is passed as the "picture"
 * extra. open builds and saves the picture, starts the activity and idles the looper. assertRow
 * checks a ratio row's title, text colour and icon against its selected state, and tap clicks a
 * row and idles. One test checks selection and the 1:1 save that opens the editor; the other
 * checks the crop width each ratio gives and the back button.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static android.graphics.BitmapFactory.decodeResource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h800dp")
public class CropNeonActivityTest {
    /**
     * TITLES and ICONS are indexed by adapter position, and each ICONS entry is the suffix of a
     * btn_cut_ drawable name.
     */
    private static final String[] TITLES = {"FREE", "1:1", "4:5", "2:3", "3:4", "4:3", "16:9", "9:16"};
    private static final String[] ICONS = {"free", "11", "45", "23", "34", "43", "169", "916"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens the screen on a 400x200 PNG: red left quarter, green centre half, blue right quarter. */
    private CropNeonActivity open() throws Exception {
        // At 400x200, 1:1 leaves a centred 200x200 square that spans x 100 to 300, which is
        // exactly the green half.
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        canvas.drawRect(100, 0, 300, 200, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(300, 0, 400, 200, paint);
        File file = tmp.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropNeonActivity.class)
                .putExtra("picture", file.getPath());
        // The PNG file exists before the activity starts, because the screen loads the picture
        // from the path.
        CropNeonActivity activity = Robolectric.buildActivity(CropNeonActivity.class, intent).setup().get();
        // Idling runs whatever the activity posted during setup before the test reads its views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void assertRow(CropNeonActivity activity, int position, boolean selected) {
        View row = activity.ratioRecyclerView.findViewHolderForAdapterPosition(position).itemView;
        TextView title = row.findViewById(R.id.txt_bg_name);
        assertEquals(TITLES[position], title.getText().toString());
        // A selected row has white text and the drawable with the "_pressed" suffix; an unselected
        // row has #979797 text and the plain drawable.
        assertEquals(selected ? Color.WHITE : Color.parseColor("#979797"), title.getCurrentTextColor());
        Bitmap icon = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.list_item_image)).getDrawable()).getBitmap();
        int id = activity.getResources().getIdentifier("btn_cut_" + ICONS[position] + (selected ? "_pressed" : ""),
                "drawable", activity.getPackageName());
        // The icon is compared pixel by pixel with sameAs against the decoded resource, with the
        // row's title as the failure message.
        assertTrue(TITLES[position], icon.sameAs(decodeResource(activity.getResources(), id)));
    }

    private static void tap(CropNeonActivity activity, int position) {
        // The click goes to the row's root_layout, the view that carries the selection listener.
        activity.ratioRecyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.root_layout).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savingAtOneToOneKeepsTheCentreAndOpensTheEditor() throws Exception {
        CropNeonActivity activity = open();
        // The shown bitmap keeps the full 400x200 size; pixel (350, 100) lies in the blue quarter
        // from x 300 to 400.
        Bitmap shown = ((BitmapDrawable) activity.cropImageView.getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        assertEquals(200, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(350, 100));

        // All eight rows are laid out as children, and only FREE at position 0 starts selected.
        assertEquals(8, activity.ratioRecyclerView.getChildCount());
        for (int i = 0; i < 8; i++) {
            assertRow(activity, i, i == 0);
        }
        tap(activity, 1);
        assertRow(activity, 0, false);
        assertRow(activity, 1, true);

        // croppedBitmap is static and outlives a test, so it is cleared first to prove that this
        // save sets it.
        CropNeonActivity.croppedBitmap = null;
        activity.saveButton.performClick();
        // Idling for 400 ms runs the save, which is posted with a delay rather than run on the
        // click.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Bitmap crop = CropNeonActivity.croppedBitmap;
        assertEquals(200, crop.getWidth());
        assertEquals(200, crop.getHeight());
        // Crop corners (0,0) and (199,199) map to picture points (100,0) and (299,199), both
        // inside the green half.
        assertEquals(Color.GREEN, crop.getPixel(0, 0));
        assertEquals(Color.GREEN, crop.getPixel(199, 199));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NeonLightEffectActivity.class.getName(), next.getComponent().getClassName());
        // Saving both starts NeonLightEffectActivity and finishes the crop screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRatioSetsItsFrameFreeTakesTheWholePictureAndBackLeaves() throws Exception {
        CropNeonActivity activity = open();
        // Crop widths of the 400x200 picture.
        int[] positions = {1, 2, 3, 4, 5, 6, 7, 0};
        // Height 200 always limits, so width is 200 times the ratio's width over height, rounded:
        // 4:5 gives 160, 2:3 gives 133.3 to 133, 4:3 gives 266.7 to 267, 16:9 gives 355.6 to 356,
        // and 9:16 gives 112.5 to 113. FREE comes last to show that it goes back to all 400 pixels
        // after the other frames.
        int[] widths = {200, 160, 133, 150, 267, 356, 113, 400};
        for (int i = 0; i < positions.length; i++) {
            tap(activity, positions[i]);
            // getCroppedBitmap reads the current frame right after the tap, with no save.
            Bitmap crop = activity.cropImageView.getCroppedBitmap();
            assertEquals(TITLES[positions[i]], widths[i], crop.getWidth());
            assertEquals(200, crop.getHeight());
        }
        // Back finishes the screen without starting anything else.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
