// Stand-in for an ML Kit internal (shrunk name d.d.d.a.d.e_2): base of detector factories, which
// make a detector from its options.
package d.d.d.a.d;

public abstract class e_2 {

    public abstract Object a(Object options);
}
