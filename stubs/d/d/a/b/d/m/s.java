// Stand-in for a Play services internal (shrunk name d.d.a.b.d.m.s): a named latency manager that
// SegmentationDetector makes for "mlkit:vision".
package d.d.a.b.d.m;

public class s {

    private final String name;

    public s(String name) {
        this.name = name;
    }
}
