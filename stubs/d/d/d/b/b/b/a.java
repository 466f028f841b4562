// Stand-in for an ML Kit internal (shrunk name d.d.d.b.b.b.a): selfie segmenter settings, the
// detector mode (a: 1 for stream, else single image) and a flag (b_4) passed on to the detector
// options.
package d.d.d.b.b.b;

public class a {

    public final int a;
    public final boolean b_4;

    public a(int detectorMode, boolean flag) {
        a = detectorMode;
        b_4 = flag;
    }
}
