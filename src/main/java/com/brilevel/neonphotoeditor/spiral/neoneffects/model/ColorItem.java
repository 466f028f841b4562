package com.brilevel.neonphotoeditor.spiral.neoneffects.model;

/**
 * A text colour, as a code Color.parseColor accepts, such as "#B71C1C".
 */
public class ColorItem {
    public String colorCode;

    public ColorItem(String colorCode) {
        // Color.parseColor throws IllegalArgumentException on a code it can't parse.
        this.colorCode = colorCode;
    }
}
