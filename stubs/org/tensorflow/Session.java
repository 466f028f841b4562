// Stand-in for TensorFlow's Java Session, with its Runner (b_2) and run result (a). Its graph has
// two nodes: "ImageTensor" takes a UINT8 [1,H,W,3] RGB image, and "SemanticPredictions" gives an
// INT32 [1,H,W] label per pixel: 0 (background) where the pixel has the colour of the top-left
// pixel, each channel within 16, and 15 (person) elsewhere.
package org.tensorflow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Session {

    private static final String INPUT = "ImageTensor";
    private static final String OUTPUT = "SemanticPredictions";
    private static final int BACKGROUND = 0;
    private static final int PERSON = 15;
    private static final int TOLERANCE = 16;

    private final Map<String, Operation> graph = new HashMap<>();

    public Session() {
        graph.put(INPUT, new Operation(INPUT));
        graph.put(OUTPUT, new Operation(OUTPUT));
    }

    /** Collects feeds and fetches for one run. */
    public final class b_2 {

        /** Fed outputs, in the order of b. */
        public final List<i.a.c_2> a_4 = new ArrayList<>();
        /** Fed tensors. */
        public final List<Tensor<?>> b = new ArrayList<>();
        /** Requested outputs. */
        public final List<i.a.c_2> c = new ArrayList<>();
        /** Run options. */
        public byte[] e;

        public b_2() {
        }

        /** The graph's operation of that name. */
        public Operation a(String name) {
            Operation operation = graph.get(name);
            if (operation == null) {
                throw new IllegalArgumentException("No Operation named [" + name + "] in the Graph");
            }
            return operation;
        }

        /** Runs the graph; the result holds one tensor per requested output, in order. */
        public a b(boolean wantMetadata) {
            List<Tensor<?>> outputs = new ArrayList<>();
            Tensor<?> labels = null;
            for (i.a.c_2 fetch : c) {
                if (!OUTPUT.equals(fetch.operation.name) || fetch.index != 0) {
                    throw new IllegalArgumentException("Cannot fetch " + fetch.operation.name + ":" + fetch.index);
                }
                if (labels == null) {
                    labels = label(findFeed());
                }
                outputs.add(labels);
            }
            return new a(outputs, wantMetadata ? new byte[0] : null);
        }

        private Tensor<?> findFeed() {
            for (int k = 0; k < a_4.size(); k++) {
                i.a.c_2 feed = a_4.get(k);
                if (INPUT.equals(feed.operation.name) && feed.index == 0) {
                    return b.get(k);
                }
            }
            throw new IllegalArgumentException(OUTPUT + " needs " + INPUT + " to be fed");
        }
    }

    /** Outputs (a) and run metadata (b, null unless asked for) of a run. */
    public static final class a {

        public final List<Tensor<?>> a;
        public final byte[] b;

        a(List<Tensor<?>> outputs, byte[] metadata) {
            a = outputs;
            b = metadata;
        }
    }

    private static Tensor<?> label(Tensor<?> image) {
        long[] shape = image.o;
        if (image.n != i.a.a.UINT8 || shape == null || shape.length != 4 || shape[0] != 1 || shape[3] != 3) {
            throw new IllegalArgumentException(INPUT + " must be a UINT8 [1,H,W,3] tensor");
        }
        int height = (int) shape[1];
        int width = (int) shape[2];
        int count = height * width;
        ByteBuffer rgb = Tensor.buffer(image.m);
        int[] labels = new int[count];
        if (count > 0) {
            int r0 = rgb.get(0) & 0xff;
            int g0 = rgb.get(1) & 0xff;
            int b0 = rgb.get(2) & 0xff;
            for (int k = 0; k < count; k++) {
                int r = rgb.get(3 * k) & 0xff;
                int g = rgb.get(3 * k + 1) & 0xff;
                int b = rgb.get(3 * k + 2) & 0xff;
                boolean background = Math.abs(r - r0) <= TOLERANCE && Math.abs(g - g0) <= TOLERANCE
                        && Math.abs(b - b0) <= TOLERANCE;
                labels[k] = background ? BACKGROUND : PERSON;
            }
        }
        Tensor<Integer> out = new Tensor<>(i.a.a.INT32);
        out.o = new long[] {1, height, width};
        out.m = Tensor.allocate(i.a.a.INT32.m, out.o, count * i.a.a.INT32.n);
        Tensor.buffer(out.m).order(ByteOrder.nativeOrder()).asIntBuffer().put(labels);
        return out;
    }
}
