// Stand-in for the palette library's colour quantizer (shrunk name b.s.a.a): reduces pixels to at
// most maxColors swatches (field c), handing on to androidx.palette. Fully transparent pixels are
// left out (Palette itself would count them as black), so an all-transparent image has no swatches.
package b.s.a;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class a {

    /** The swatches found. */
    public final List<b_2.c_2> c = new ArrayList<>();

    /** {@code filters} may be null for none; with b_2.a_4 among them, Palette's default applies. */
    public a(int[] pixels, int maxColors, b_2.b_3[] filters) {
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
            List<b_2.b_3> chosen = filters == null ? List.of() : Arrays.asList(filters);
            if (!chosen.contains(b_2.a_4)) {
                builder.clearFilters();
            }
            for (b_2.b_3 filter : chosen) {
                if (filter != b_2.a_4) {
                    builder.addFilter(filter);
                }
            }
            for (Palette.Swatch swatch : builder.generate().getSwatches()) {
                c.add(new b_2.c_2(swatch));
            }
        } finally {
            bitmap.recycle();
        }
    }
}
