package com.brilevel.neonphotoeditor.spiral.neoneffects.model;

/**
 * A font asset, by its path inside the assets folder.
 */
public class FontItem {
    public String fontPath;

    public FontItem(String fontPath) {
        // Relative to the assets folder, not a file system path.
        this.fontPath = fontPath;
    }
}
