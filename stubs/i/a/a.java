// Stand-in for TensorFlow's Java DataType enum: the tensor element types ImageSegmentationTask
// needs, each with its type code (m) and its size in bytes (n, -1 for variable-size STRING).
package i.a;

import java.util.Map;

public enum a {
    UINT8(4, 1),
    INT32(3, 4),
    STRING(7, -1);

    /** Type code, as handed to {@link org.tensorflow.Tensor#allocate}. */
    public final int m;
    /** Bytes per element; -1 when elements have no fixed size. */
    public final int n;

    /** Element classes and the type of tensor that holds them. */
    public static final Map<Class<?>, a> w =
            Map.of(i.a.f.a.class, UINT8, Integer.class, INT32, String.class, STRING);

    a(int m, int n) {
        this.m = m;
        this.n = n;
    }
}
