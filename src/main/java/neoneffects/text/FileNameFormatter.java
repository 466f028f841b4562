package neoneffects.text;

public class FileNameFormatter {

    /**
     * The file name without its extension, e.g. "ANone.png" gives "ANone".
     */
    public static String format(String fileName) {
        // Only the last dot counts: "a.b.png" gives "a.b"; a name with no dot comes back
        // unchanged.
        int dot = fileName.lastIndexOf('.');
        return dot == -1 ? fileName : fileName.substring(0, dot);
    }
}
