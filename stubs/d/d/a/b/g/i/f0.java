// Stand-in for an ML Kit internal (shrunk name d.d.a.b.g.i.f0): makes event loggers, one per
// distinct options value.
package d.d.a.b.g.i;

import java.util.HashMap;
import java.util.Map;

public class f0 {

    private final Map<t, z> loggers = new HashMap<>();

    /** The logger for {@code options}, made on first request. */
    public synchronized z get(t options) {
        return loggers.computeIfAbsent(options, z::new);
    }
}
