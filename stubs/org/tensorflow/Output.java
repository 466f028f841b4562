// Stand-in for TensorFlow's Java Output: one output (by index) of a graph operation, as fed to or
// fetched from a Session runner.
package org.tensorflow;

public final class Output {

    /** Read by the session runner. */
    public final Operation operation;
    public final int index;

    public Output(Operation operation, int index) {
        this.operation = operation;
        this.index = index;
    }
}
