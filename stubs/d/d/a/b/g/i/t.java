// Stand-in for an ML Kit internal (shrunk name d.d.a.b.g.i.t): event logger options (library name,
// whether Firelog is on, Firelog event type). Equal options get the same logger from f0.
package d.d.a.b.g.i;

import java.util.Objects;

public class t {

    public final String a;
    public final boolean b;
    public final int c;

    public t(String name, boolean enableFirelog, int firelogEventType) {
        a = name;
        b = enableFirelog;
        c = firelogEventType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof t)) {
            return false;
        }
        t other = (t) o;
        return a.equals(other.a) && b == other.b && c == other.c;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }
}
