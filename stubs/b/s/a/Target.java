// Stand-in for the palette library's Target with its fields open: the six standard targets with
// their {min, target, max} saturation and lightness and their saturation, lightness and
// population weights, read from androidx.palette's Target.
package b.s.a;

public final class Target {

    public static final Target LIGHT_VIBRANT = new Target(androidx.palette.graphics.Target.LIGHT_VIBRANT);
    public static final Target VIBRANT = new Target(androidx.palette.graphics.Target.VIBRANT);
    public static final Target DARK_VIBRANT = new Target(androidx.palette.graphics.Target.DARK_VIBRANT);
    public static final Target LIGHT_MUTED = new Target(androidx.palette.graphics.Target.LIGHT_MUTED);
    public static final Target MUTED = new Target(androidx.palette.graphics.Target.MUTED);
    public static final Target DARK_MUTED = new Target(androidx.palette.graphics.Target.DARK_MUTED);

    /** Saturation {min, target, max}. */
    public final float[] saturationTargets;
    /** Lightness {min, target, max}. */
    public final float[] lightnessTargets;
    /** Weights {saturation, lightness, population}. */
    public final float[] weights;

    private Target(androidx.palette.graphics.Target target) {
        saturationTargets = new float[] {target.getMinimumSaturation(), target.getTargetSaturation(), target.getMaximumSaturation()};
        lightnessTargets = new float[] {target.getMinimumLightness(), target.getTargetLightness(), target.getMaximumLightness()};
        weights = new float[] {target.getSaturationWeight(), target.getLightnessWeight(), target.getPopulationWeight()};
    }
}
