// Stand-in for TensorFlow's Java UInt8 type: the element class of unsigned 8-bit tensors. Only its
// class is used, to look the data type up in i.a.a.w.
package i.a.f;

public final class a {

    private a() {
    }
}
