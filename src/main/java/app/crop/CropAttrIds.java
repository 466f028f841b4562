/*
 * Holds one public array of 19 ascending, consecutive int attribute ids, from 2130903894 through
 * 2130903912.
 */
package app.crop;

/**
 * Attribute ids of the crop view.
 */
public final class CropAttrIds {

    /**
     * The array is public and mutable, so any caller can change an entry; as declared, index i
     * holds 2130903894 + i.
     */
    public static final int[] attrIds =
            new int[] {
                    2130903894,
                    2130903895,
                    2130903896,
                    2130903897,
                    2130903898,
                    2130903899,
                    2130903900,
                    2130903901,
                    2130903902,
                    2130903903,
                    2130903904,
                    2130903905,
                    2130903906,
                    2130903907,
                    2130903908,
                    2130903909,
                    2130903910,
                    2130903911,
                    2130903912
    };
}
