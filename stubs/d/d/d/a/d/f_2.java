// Stand-in for an ML Kit internal (shrunk name d.d.d.a.d.f_2): base class of detectors.
package d.d.d.a.d;

public abstract class f_2 {
}
