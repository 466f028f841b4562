/*
 * Holds the application's display name as one static string.
 */
package app.neon.effects.editor.core.utils;

public class AppInfo {
    public static String appName = "Neon Photo Editor";
}
