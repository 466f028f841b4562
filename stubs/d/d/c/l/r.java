// Stand-in for a Firebase components internal (shrunk name d.d.c.l.r): a component factory that
// builds its component from a container.
package d.d.c.l;

public interface r {

    Object a(p container);
}
