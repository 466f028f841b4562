package app.vision.image.util;

import d.d.a.b.d.m.h_2;

/**
 * Holds one instance, created during static class initialization.
 */
public class ImageUtilsHolder {
  public static ImageUtilsHolder instance;

  static {
    new h_2("MLKitImageUtils", "");
    // Assigned once when the class is first loaded; the field is not final.
    instance = new ImageUtilsHolder();
  }
}
