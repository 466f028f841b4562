// Stand-in for a Firebase components internal (shrunk name d.d.c.l.p): a container of components,
// handed to it at construction and looked up by class.
package d.d.c.l;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class p {

    private final List<Object> components;

    public p(Object... components) {
        this.components = Arrays.asList(components.clone());
    }

    /** The first component that is a {@code type}; throws when there is none. */
    public <T> T a(Class<T> type) {
        for (Object component : components) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
        }
        throw new IllegalArgumentException("No component of " + type.getName());
    }

    /** Every component that is a {@code type}; empty when there is none. */
    public <T> Set<T> c(Class<T> type) {
        Set<T> found = new LinkedHashSet<>();
        for (Object component : components) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
        }
        return found;
    }
}
