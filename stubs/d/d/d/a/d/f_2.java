// Stand-in for an ML Kit internal (shrunk name d.d.d.a.d.f_2): base class of detectors, most
// likely ML Kit's task base class (MLTask in com.google.mlkit.common.sdkinternal), not confirmed.
package d.d.d.a.d;

public abstract class f_2 {
}
