package com.brilevel.neonphotoeditor.spiral.neoneffects.model;

/**
 * A sticker or neon item: its asset path and its file name.
 */
public class EffectItem {
    public String path;
    public String name;

    public EffectItem(String path, String name) {
        this.path = path;
        // Both values are stored as given; neither is checked.
        this.name = name;
    }
}
