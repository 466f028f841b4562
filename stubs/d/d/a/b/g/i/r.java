// Stand-in for an ML Kit internal (shrunk name d.d.a.b.g.i.r): the detector mode.
package d.d.a.b.g.i;

public enum r {
    STREAM,
    SINGLE_IMAGE
}
