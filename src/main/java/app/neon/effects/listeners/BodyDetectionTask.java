/*
 * Turns a bitmap into the activity's displayed mask after a palette pass. run() shrinks a copy,
 * quantizes it, finds the most populous swatch and scores swatches against six vibrant and muted
 * targets. It then copies the bitmap into a fresh ARGB_8888 bitmap sized like
 * CropNeonActivity.croppedBitmap. The activity is reached only through owner.prepareTask.activity.
 * NeonLightEffectActivity.maskBitmap is static shared state, and the previous mask is recycled
 * before the new one replaces it.
 */
package app.neon.effects.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.CropNeonActivity;
import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

import androidx.collection.ArrayMap;
import androidx.palette.graphics.Palette;

import b.s.a.ColorCutQuantizer;
import b.s.a.DefaultFilter;
import b.s.a.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Analyzes the bitmap's color swatches, then shows the bitmap in the activity.
 */
public class BodyDetectionTask implements Runnable {
    /**
     * Path to the activity: run() reads owner.prepareTask.activity for the toast, the dialog, the
     * loading layout and the image view.
     */
    public final TaskActivityBinder owner;
    public final Bitmap bitmap;

    public BodyDetectionTask(TaskActivityBinder owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    /**
     * Must run on the main thread, because it shows a Toast and changes views.
     */
    @Override
    public void run() {
        Bitmap bitmap = this.bitmap;
        List<Target> targets = new ArrayList<>();
        List<Palette.Filter> filters = new ArrayList<>();
        // A null or recycled bitmap throws IllegalArgumentException before any pixel or view is
        // touched.
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is not valid");
        }
        filters.add(DefaultFilter.INSTANCE);
        // Order matters: each target takes its chosen swatch out of play, so LIGHT_VIBRANT picks
        // first and DARK_MUTED last.
        targets.add(Target.LIGHT_VIBRANT);
        targets.add(Target.VIBRANT);
        targets.add(Target.DARK_VIBRANT);
        targets.add(Target.LIGHT_MUTED);
        targets.add(Target.MUTED);
        targets.add(Target.DARK_MUTED);
        // Scale the bitmap down to at most 12544 pixels before quantizing
        double scale = -1.0d;
        int area = bitmap.getWidth() * bitmap.getHeight();
        // The test is strictly greater: a 112 by 112 bitmap has exactly 12544 pixels and keeps the
        // scale of -1, which means no scaling.
        if (area > 12544) {
            scale = Math.sqrt((double) 12544 / area);
        }
        // For 400 by 300 (120000 pixels) the scale is sqrt(12544 / 120000) ≈ 0.3233, which gives
        // ceil(129.3) = 130 by ceil(96.99) = 97. Rounding up can overshoot the cap slightly, here
        // to 12610 pixels.
        Bitmap scaledBitmap = scale <= 0.0d ? bitmap : Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(bitmap.getWidth() * scale), (int) Math.ceil(bitmap.getHeight() * scale), false);
        int scaledWidth = scaledBitmap.getWidth();
        int scaledHeight = scaledBitmap.getHeight();
        int[] pixels = new int[scaledWidth * scaledHeight];
        scaledBitmap.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
        ColorCutQuantizer quantizer = new ColorCutQuantizer(pixels, 16, filters.isEmpty() ? null : filters.toArray(new Palette.Filter[filters.size()]));
        // Only the temporary scaled copy is recycled, because the original is still drawn into the
        // mask further down.
        if (scaledBitmap != bitmap) {
            scaledBitmap.recycle();
        }
        List<Palette.Swatch> swatches = quantizer.quantizedColors;
        SparseBooleanArray usedColors = new SparseBooleanArray();
        Map<Target, Palette.Swatch> selectedSwatches = new ArrayMap<>();
        // Find the swatch with the largest population
        int swatchCount = swatches.size();
        // Starting at Integer.MIN_VALUE lets the first swatch win, and on equal populations the
        // earlier one is kept. dominantSwatch stays null only when the swatch list is empty.
        int maxPopulation = Integer.MIN_VALUE;
        Palette.Swatch dominantSwatch = null;
        for (int i = 0; i < swatchCount; i++) {
            Palette.Swatch swatch = swatches.get(i);
            int population = swatch.getPopulation();
            if (population > maxPopulation) {
                dominantSwatch = swatch;
                maxPopulation = population;
            }
        }
        int targetCount = targets.size();
        for (int i = 0; i < targetCount; i++) {
            Target target = targets.get(i);
            // Normalize the positive weights of the target
            int length = target.weights.length;
            float weightSum = 0.0f;
            for (int j = 0; j < length; j++) {
                float weight = target.weights[j];
                if (weight > 0.0f) {
                    weightSum += weight;
                }
            }
            // The division is skipped when no weight is positive. The target's own array is
            // divided in place, so after one pass the positive weights sum to about 1; for
            // example, {1, 2, 1} becomes {0.25, 0.5, 0.25}.
            if (weightSum != 0.0f) {
                int weightCount = target.weights.length;
                for (int j = 0; j < weightCount; j++) {
                    float[] weights = target.weights;
                    if (weights[j] > 0.0f) {
                        weights[j] /= weightSum;
                    }
                }
            }
            // Pick the best scoring unused swatch within the target's ranges
            int candidateCount = swatches.size();
            Palette.Swatch bestSwatch = null;
            float bestScore = 0.0f;
            for (int j = 0; j < candidateCount; j++) {
                Palette.Swatch swatch = swatches.get(j);
                float[] hsl = swatch.getHsl();
                // saturationTargets and lightnessTargets hold {min, target, max}. A
                // swatch can only be matched if it falls in both ranges and was not already taken
                // by an earlier target.
                boolean matches = hsl[1] >= target.saturationTargets[0] && hsl[1] <= target.saturationTargets[2]
                        && hsl[2] >= target.lightnessTargets[0] && hsl[2] <= target.lightnessTargets[2]
                        && !usedColors.get(swatch.getRgb());
                if (matches) {
                    float[] swatchHsl = swatch.getHsl();
                    int dominantPopulation = dominantSwatch != null ? dominantSwatch.getPopulation() : 1;
                    // Example: with weights {0.25, 0.5, 0.25}, target saturation 1.0 and target
                    // lightness 0.5, a swatch at saturation 0.8 and lightness 0.5 with population
                    // 50 against a dominant 200 scores 0.2 + 0.5 + 0.0625 = 0.7625.
                    float saturationScore = target.weights[0] > 0.0f ? target.weights[0] * (1.0f - Math.abs(swatchHsl[1] - target.saturationTargets[1])) : 0.0f;
                    float lightnessScore = target.weights[1] > 0.0f ? target.weights[1] * (1.0f - Math.abs(swatchHsl[2] - target.lightnessTargets[1])) : 0.0f;
                    float populationScore = target.weights[2] > 0.0f ? target.weights[2] * ((float) swatch.getPopulation() / dominantPopulation) : 0.0f;
                    float score = saturationScore + lightnessScore + populationScore;
                    // The first in-range swatch is taken even with a score of 0, and a later one
                    // replaces it only with a strictly higher score.
                    if (bestSwatch == null || score > bestScore) {
                        bestScore = score;
                        bestSwatch = swatch;
                    }
                }
            }
            if (bestSwatch != null) {
                // Marks the chosen RGB as used so that later targets cannot pick the same color.
                usedColors.append(bestSwatch.getRgb(), true);
            }
            selectedSwatches.put(target, bestSwatch);
        }
        usedColors.clear();
        // The toast shows only when the quantizer returned no swatches, and execution still goes
        // on to build the mask.
        if (dominantSwatch == null) {
            Toast.makeText(owner.prepareTask.activity, "No Human Body Detected !", Toast.LENGTH_SHORT).show();
        }
        // Sized from the cropped image rather than from bitmap. Drawing at the origin clips a
        // larger bitmap and leaves a smaller one bordered by transparent pixels.
        owner.prepareTask.activity.cachedBitmap = Bitmap.createBitmap(CropNeonActivity.croppedBitmap.getWidth(), CropNeonActivity.croppedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        owner.prepareTask.activity.progressDialog.dismiss();
        // The new bitmap was already allocated above, so the old static mask is recycled here
        // before its reference is overwritten.
        if (NeonLightEffectActivity.maskBitmap != null) {
            NeonLightEffectActivity.maskBitmap.recycle();
            NeonLightEffectActivity.maskBitmap = null;
        }
        new Canvas(owner.prepareTask.activity.cachedBitmap).drawBitmap(bitmap, 0.0f, 0.0f, null);
        NeonLightEffectActivity.maskBitmap = owner.prepareTask.activity.cachedBitmap;
        owner.prepareTask.activity.loadingLayout.setVisibility(View.GONE);
        owner.prepareTask.activity.mainPicView.setImageBitmap(NeonLightEffectActivity.maskBitmap);
    }
}
