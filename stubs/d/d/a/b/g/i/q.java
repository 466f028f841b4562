// Stand-in for an ML Kit internal (shrunk name d.d.a.b.g.i.q): builder of the detector options s.
package d.d.a.b.g.i;

public class q {

    public r detectorMode;
    /** Taken from the segmenter settings' isRawSizeMaskEnabled(). */
    public Boolean rawSizeMaskEnabled;
    public Boolean c;
}
