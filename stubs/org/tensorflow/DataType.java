// Stand-in for TensorFlow's Java DataType enum: the tensor element types ImageSegmentationTask
// needs, each with its type code and its size in bytes (-1 for variable-size STRING).
package org.tensorflow;

import java.util.Map;

import org.tensorflow.types.UInt8;

public enum DataType {
    UINT8(4, 1),
    INT32(3, 4),
    STRING(7, -1);

    /** Type code, as handed to {@link Tensor#allocate}. */
    public final int code;
    /** Bytes per element; -1 when elements have no fixed size. */
    public final int byteSize;

    /** Element classes and the type of tensor that holds them. */
    public static final Map<Class<?>, DataType> classDataTypes =
            Map.of(UInt8.class, UINT8, Integer.class, INT32, String.class, STRING);

    DataType(int code, int byteSize) {
        this.code = code;
        this.byteSize = byteSize;
    }
}
