// Stand-in for an ML Kit internal (shrunk name d.d.a.b.g.i.z): an event logger, made by f0 for its
// options.
package d.d.a.b.g.i;

public class z {

    /** The options this logger was made for. */
    public final t options;

    z(t options) {
        this.options = options;
    }
}
