// Stand-in for TensorFlow's Java UInt8 type: the element class of unsigned 8-bit tensors. Only its
// class is used, to look the data type up in DataType.classDataTypes.
package org.tensorflow.types;

public final class UInt8 {

    private UInt8() {
    }
}
