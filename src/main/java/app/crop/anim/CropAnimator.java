package app.crop.anim;

/**
 * An animator of the crop frame; FractionAnimator is the one in use.
 */
public interface CropAnimator {
}
