// Stand-in for TensorFlow's Java Session, with its Runner and run result (Run). Its graph has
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
    public final class Runner {

        /** Fed outputs, in the order of inputTensors. */
        public final List<Output> inputs = new ArrayList<>();
        /** Fed tensors. */
        public final List<Tensor<?>> inputTensors = new ArrayList<>();
        /** Requested outputs. */
        public final List<Output> outputs = new ArrayList<>();
        /** Run options. */
        public byte[] runOptions;

        public Runner() {
        }

        /** The graph's operation of that name. */
        public Operation operationByName(String name) {
            Operation operation = graph.get(name);
            if (operation == null) {
                throw new IllegalArgumentException("No Operation named [" + name + "] in the Graph");
            }
            return operation;
        }

        /** Runs the graph; the result holds one tensor per requested output, in order. */
        public Run runHelper(boolean wantMetadata) {
            List<Tensor<?>> results = new ArrayList<>();
            Tensor<?> labels = null;
            for (Output fetch : outputs) {
                if (!OUTPUT.equals(fetch.operation.name) || fetch.index != 0) {
                    throw new IllegalArgumentException("Cannot fetch " + fetch.operation.name + ":" + fetch.index);
                }
                if (labels == null) {
                    labels = label(findFeed());
                }
                results.add(labels);
            }
            // The run options are ignored and the metadata is empty here, unlike TensorFlow, which
            // hands the options to the native run and returns serialized RunMetadata.
            return new Run(results, wantMetadata ? new byte[0] : null);
        }

        private Tensor<?> findFeed() {
            for (int k = 0; k < inputs.size(); k++) {
                Output feed = inputs.get(k);
                if (INPUT.equals(feed.operation.name) && feed.index == 0) {
                    return inputTensors.get(k);
                }
            }
            throw new IllegalArgumentException(OUTPUT + " needs " + INPUT + " to be fed");
        }
    }

    /** Outputs and run metadata (null unless asked for) of a run. */
    public static final class Run {

        public final List<Tensor<?>> outputs;
        public final byte[] metadata;

        Run(List<Tensor<?>> outputs, byte[] metadata) {
            this.outputs = outputs;
            this.metadata = metadata;
        }
    }

    private static Tensor<?> label(Tensor<?> image) {
        long[] shape = image.shapeCopy;
        if (image.dtype != DataType.UINT8 || shape == null || shape.length != 4 || shape[0] != 1 || shape[3] != 3) {
            throw new IllegalArgumentException(INPUT + " must be a UINT8 [1,H,W,3] tensor");
        }
        int height = (int) shape[1];
        int width = (int) shape[2];
        int count = height * width;
        ByteBuffer rgb = Tensor.buffer(image.data);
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
        Tensor<Integer> out = new Tensor<>(DataType.INT32);
        out.shapeCopy = new long[] {1, height, width};
        out.data = Tensor.allocate(DataType.INT32.code, out.shapeCopy, count * DataType.INT32.byteSize);
        Tensor.buffer(out.data).order(ByteOrder.nativeOrder()).asIntBuffer().put(labels);
        return out;
    }
}
