// Stand-in for TensorFlow's Java Tensor: a data type (n), a shape (o) and the element bytes (m),
// which buffer(m) gives access to.
package org.tensorflow;

import java.nio.ByteBuffer;
import java.util.HashMap;

public final class Tensor<T> {

    /** Java classes whose values are tensor elements as they are, and their data types. */
    public static final HashMap<Class<?>, i.a.a> p = new HashMap<>();

    static {
        p.put(Integer.class, i.a.a.INT32);
        p.put(String.class, i.a.a.STRING);
    }

    public final i.a.a n;
    public long[] o;
    public ByteBuffer m;

    public Tensor(i.a.a dataType) {
        n = dataType;
    }

    /**
     * Storage of {@code byteSize} bytes for a tensor of the given type code and shape. For
     * fixed-size types the size must be the element count times the element size.
     */
    public static ByteBuffer allocate(int dataType, long[] shape, int byteSize) {
        long count = 1;
        for (long dim : shape) {
            if (dim < 0) {
                throw new IllegalArgumentException("Negative dimension " + dim);
            }
            count *= dim;
        }
        for (i.a.a type : i.a.a.values()) {
            if (type.m == dataType) {
                if (type.n >= 0 && count * type.n != byteSize) {
                    throw new IllegalArgumentException(byteSize + " bytes do not fit a " + type + " tensor of "
                            + count + " elements");
                }
                return ByteBuffer.allocate(byteSize);
            }
        }
        throw new IllegalArgumentException("Unknown data type code " + dataType);
    }

    /** A view of the whole storage, positioned at its start. */
    public static ByteBuffer buffer(ByteBuffer data) {
        ByteBuffer view = data.duplicate();
        view.clear();
        return view;
    }
}
