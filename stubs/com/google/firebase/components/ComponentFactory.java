// Stand-in for Firebase components' ComponentFactory (generic in the component type there): builds
// its component from a container.
package com.google.firebase.components;

public interface ComponentFactory {

    Object create(ComponentContainer container);
}
