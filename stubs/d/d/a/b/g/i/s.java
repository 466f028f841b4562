// Stand-in for an ML Kit internal (shrunk name d.d.a.b.g.i.s): detector options, the values of a
// builder q at the time it was built.
package d.d.a.b.g.i;

public class s {

    public final r a;
    public final Boolean b;
    public final Boolean c;

    public s(q builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
    }
}
