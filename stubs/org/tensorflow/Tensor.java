// Stand-in for TensorFlow's Java Tensor: a data type (dtype), a shape (shapeCopy) and the element
// bytes (data), which buffer(data) gives access to.
package org.tensorflow;

import java.nio.ByteBuffer;

public final class Tensor<T> {

    public final DataType dtype;
    public long[] shapeCopy;
    public ByteBuffer data;

    public Tensor(DataType dataType) {
        dtype = dataType;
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
        for (DataType type : DataType.values()) {
            if (type.code == dataType) {
                if (type.byteSize >= 0 && count * type.byteSize != byteSize) {
                    throw new IllegalArgumentException(byteSize + " bytes do not fit a " + type + " tensor of "
                            + count + " elements");
                }
                // This is a heap buffer, unlike TensorFlow, whose allocate is native and returns a
                // handle to native memory.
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
