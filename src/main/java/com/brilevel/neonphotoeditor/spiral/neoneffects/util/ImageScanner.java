package com.brilevel.neonphotoeditor.spiral.neoneffects.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Hands a saved file to the media scanner, so that galleries list it.
 */
public class ImageScanner {

    public ImageScanner(Context context, File file) {
        // The scan runs in the background; with null types the type follows the file extension,
        // and no one is told when it ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
