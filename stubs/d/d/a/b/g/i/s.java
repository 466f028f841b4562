// Stand-in for an ML Kit internal (shrunk name d.d.a.b.g.i.s): detector options, the values of a
// builder q at the time it was built.
package d.d.a.b.g.i;

public class s {

    public final r detectorMode;
    public final Boolean rawSizeMaskEnabled;
    public final Boolean c;

    public s(q builder) {
        detectorMode = builder.detectorMode;
        rawSizeMaskEnabled = builder.rawSizeMaskEnabled;
        c = builder.c;
    }
}
