// Stand-in for the palette library's default colour filter, which androidx.palette keeps to its
// package: a colour passes when Palette, left with its default filter, makes a swatch of a
// one-pixel image of it.
package b.s.a;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

public final class DefaultFilter implements Palette.Filter {

    public static final DefaultFilter INSTANCE = new DefaultFilter();

    private DefaultFilter() {
    }

    @Override
    public boolean isAllowed(int rgb, float[] hsl) {
        // The hsl argument is ignored here and the verdict comes from rgb alone, unlike Palette's
        // own default filter, which judges by hsl.
        Bitmap probe = Bitmap.createBitmap(new int[] {rgb | 0xFF000000}, 1, 1, Bitmap.Config.ARGB_8888);
        try {
            return !Palette.from(probe).generate().getSwatches().isEmpty();
        } finally {
            probe.recycle();
        }
    }
}
