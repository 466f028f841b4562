// Stand-in for Firebase components' ComponentContainer (an interface there): a container of
// components, handed to it at construction and looked up by class.
package com.google.firebase.components;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ComponentContainer {

    private final List<Object> components;

    public ComponentContainer(Object... components) {
        this.components = Arrays.asList(components.clone());
    }

    /** The first component that is a {@code type}; throws when there is none. */
    public <T> T get(Class<T> type) {
        for (Object component : components) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
        }
        throw new IllegalArgumentException("No component of " + type.getName());
    }

    /** Every component that is a {@code type}; empty when there is none. */
    public <T> Set<T> setOf(Class<T> type) {
        Set<T> found = new LinkedHashSet<>();
        for (Object component : components) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
        }
        return found;
    }
}
