package neoneffects.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved pictures: the folder the editor writes to and the paths listed from it.
 */
public class ImageStore {
    /**
     * Read once when the class loads; the path ends with '/', so a file name can be appended
     * directly.
     */
    public static final String imageFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NeonPhotoEditor/";
    public static final String shareMessage = "Made with Neon Photo Editor";
    /**
     * collectImages only appends, so a rescan without clearing this list first lists paths twice.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Adds the path of every image file in the folder; a missing folder adds nothing.
     */
    public static void collectImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-cased so ".JPG" and ".PNG" match too.
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png"))) {
                imagePaths.add(file.getAbsolutePath());
            }
        }
    }
}
