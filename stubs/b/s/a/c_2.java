// Stand-in for the palette library's Target (shrunk name b.s.a.c_2): the six standard targets with
// their {min, target, max} saturation (a) and lightness (b) and their saturation, lightness and
// population weights (c), read from androidx.palette's Target.
package b.s.a;

import androidx.palette.graphics.Target;

public final class c_2 {

    public static final c_2 d = new c_2(Target.LIGHT_VIBRANT);
    public static final c_2 e = new c_2(Target.VIBRANT);
    public static final c_2 f = new c_2(Target.DARK_VIBRANT);
    public static final c_2 g = new c_2(Target.LIGHT_MUTED);
    public static final c_2 h = new c_2(Target.MUTED);
    public static final c_2 i = new c_2(Target.DARK_MUTED);

    /** Saturation {min, target, max}. */
    public final float[] a;
    /** Lightness {min, target, max}. */
    public final float[] b;
    /** Weights {saturation, lightness, population}. */
    public final float[] c;

    private c_2(Target target) {
        a = new float[] {target.getMinimumSaturation(), target.getTargetSaturation(), target.getMaximumSaturation()};
        b = new float[] {target.getMinimumLightness(), target.getTargetLightness(), target.getMaximumLightness()};
        c = new float[] {target.getSaturationWeight(), target.getLightnessWeight(), target.getPopulationWeight()};
    }
}
