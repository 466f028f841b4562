// Stand-in for the palette library's Palette internals (shrunk name b.s.a.b_2): the colour filter
// type (b_3), the default filter (a_4) and the swatch (c_2), handing on to androidx.palette.
package b.s.a;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

public final class b_2 {

    private b_2() {
    }

    /** Decides whether a colour may become a swatch. */
    public interface b_3 extends Palette.Filter {
    }

    /**
     * androidx.palette's own default filter: a colour passes when Palette, left with its default
     * filter, makes a swatch of a one-pixel image of it.
     */
    public static final b_3 a_4 = (rgb, hsl) -> {
        Bitmap probe = Bitmap.createBitmap(new int[] {rgb | 0xFF000000}, 1, 1, Bitmap.Config.ARGB_8888);
        try {
            return !Palette.from(probe).generate().getSwatches().isEmpty();
        } finally {
            probe.recycle();
        }
    };

    /** A colour found in an image and how many pixels have it. */
    public static final class c_2 {

        /** RGB colour. */
        public final int d;
        /** Number of pixels. */
        public final int e;
        private final Palette.Swatch swatch;

        c_2(Palette.Swatch swatch) {
            this.swatch = swatch;
            d = swatch.getRgb();
            e = swatch.getPopulation();
        }

        /** Hue (0..360), saturation and lightness (0..1). */
        public float[] b() {
            return swatch.getHsl().clone();
        }
    }
}
