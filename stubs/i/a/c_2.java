// Stand-in for TensorFlow's Java Output: one output (by index) of a graph operation, as fed to or
// fetched from a Session runner.
package i.a;

import org.tensorflow.Operation;

public final class c_2 {

    /** Read by the session runner. */
    public final Operation operation;
    public final int index;

    public c_2(Operation operation, int index) {
        this.operation = operation;
        this.index = index;
    }
}
