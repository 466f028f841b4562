// Stand-in for TensorFlow's Java Operation: a named node of the stand-in Session's graph.
package org.tensorflow;

public final class Operation {

    final String name;

    Operation(String name) {
        this.name = name;
    }
}
