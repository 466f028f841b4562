/*
 * Its static initializer runs once, on the first use of the class, and creates the shared
 * instance.
 */
package app.vision.image.util;

import com.google.android.gms.common.internal.GmsLogger;

public class ImageUtilsHolder {
  public static ImageUtilsHolder instance;

  static {
    new GmsLogger("MLKitImageUtils", "");
    instance = new ImageUtilsHolder();
  }
}
