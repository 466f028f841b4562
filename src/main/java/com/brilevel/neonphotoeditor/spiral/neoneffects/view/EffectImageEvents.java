package com.brilevel.neonphotoeditor.spiral.neoneffects.view;

/**
 * Only groups the callbacks interface.
 */
public class EffectImageEvents {

    /**
     * Handed to each EffectImageView the editor adds.
     */
    public interface EffectImageCallbacks {
    }
}
