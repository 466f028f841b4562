// Stand-in for an ML Kit internal (shrunk name d.d.a.b.g.i.t): event logger options (library name,
// whether Firelog is on, Firelog event type). Equal options get the same logger from f0.
package d.d.a.b.g.i;

import java.util.Objects;

public class t {

    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public t(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof t)) {
            return false;
        }
        t other = (t) o;
        return libraryName.equals(other.libraryName) && enableFirelog == other.enableFirelog
                && firelogEventType == other.firelogEventType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(libraryName, enableFirelog, firelogEventType);
    }
}
