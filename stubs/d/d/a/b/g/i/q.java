// Stand-in for an ML Kit internal (shrunk name d.d.a.b.g.i.q): builder of the detector options s.
package d.d.a.b.g.i;

public class q {

    /** Detector mode. */
    public r a;
    /** The flag taken from the segmenter settings (their b_4). */
    public Boolean b;
    public Boolean c;
}
