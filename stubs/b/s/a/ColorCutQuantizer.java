// Stand-in for the palette library's colour quantizer, whose class androidx.palette keeps to its
// package: reduces pixels to at most maxColors swatches (quantizedColors), handing on to
// androidx.palette. Fully transparent pixels are left out (Palette itself would count them as
// black), so an all-transparent image has no swatches.
package b.s.a;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ColorCutQuantizer {

    /** The swatches found. */
    public final List<Palette.Swatch> quantizedColors = new ArrayList<>();

    /** {@code filters} may be null for none; with DefaultFilter.INSTANCE among them, Palette's default applies. */
    public ColorCutQuantizer(int[] pixels, int maxColors, Palette.Filter[] filters) {
        int[] opaque = new int[pixels.length];
        int count = 0;
        for (int pixel : pixels) {
            if (pixel >>> 24 != 0) {
                opaque[count++] = pixel | 0xFF000000;
            }
        }
        if (count == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(opaque, count, 1, Bitmap.Config.ARGB_8888);
        try {
            Palette.Builder builder = Palette.from(bitmap).maximumColorCount(maxColors).resizeBitmapArea(count);
            List<Palette.Filter> chosen = filters == null ? List.of() : Arrays.asList(filters);
            if (!chosen.contains(DefaultFilter.INSTANCE)) {
                builder.clearFilters();
            }
            for (Palette.Filter filter : chosen) {
                if (filter != DefaultFilter.INSTANCE) {
                    builder.addFilter(filter);
                }
            }
            quantizedColors.addAll(builder.generate().getSwatches());
        } finally {
            bitmap.recycle();
        }
    }
}
