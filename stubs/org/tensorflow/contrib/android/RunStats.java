// Stand-in for TensorFlow's Android RunStats: collects the metadata of session runs. The stand-in
// session records no step timings, so what it collects is the (empty) metadata of each run.
package org.tensorflow.contrib.android;

import java.util.ArrayList;
import java.util.List;

public class RunStats {

    /** Run options asking the session for run metadata. */
    public static final byte[] runOptions = {1};

    /** Metadata of each run added. */
    public final List<byte[]> metadata = new ArrayList<>();

    public RunStats() {
    }

    /** Adds one run's metadata to {@code runs}; null (no metadata) adds nothing. */
    public static void add(List<byte[]> runs, byte[] metadata) {
        if (metadata != null) {
            runs.add(metadata);
        }
    }
}
