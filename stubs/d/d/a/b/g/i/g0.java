// Stand-in for an ML Kit internal (shrunk name d.d.a.b.g.i.g0): holds the shared logger maker,
// which callers create on first use under this class's lock.
package d.d.a.b.g.i;

public final class g0 {

    public static f0 loggerFactory;

    private g0() {
    }
}
