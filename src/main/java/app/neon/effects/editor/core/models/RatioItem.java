package app.neon.effects.editor.core.models;

/**
 * A crop ratio choice: its icons, its title and the ratio; 0:0 is the free-form entry.
 */
public class RatioItem {
    /**
     * The icon shown while this ratio is the chosen one; icon is shown otherwise.
     */
    public int icon;
    public int selectedIcon;
    public String name;
    /**
     * Width part of the ratio, e.g. 16 with ratioHeight 9 for 16:9.
     */
    public int ratioWidth;
    public int ratioHeight;

    public RatioItem(int icon, int selectedIcon, String name, int ratioWidth, int ratioHeight) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.name = name;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }
}
