package com.brilevel.neonphotoeditor.spiral.neoneffects.model;

/**
 * A category entry (sticker type or neon type): its icon path and its file name.
 */
public class CategoryItem {
    public String imagePath;
    public String name;

    public CategoryItem(String imagePath, String name) {
        this.imagePath = imagePath;
        // Both values are stored as given; neither is checked.
        this.name = name;
    }
}
