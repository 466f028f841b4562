// Stand-in for TensorFlow's Android TensorFlowInferenceInterface: holds a Session with its runner
// and the names and tensors of the current feeds and fetches. The graph is the stand-in Session's
// built-in one, so the model file named to the constructor is not read.
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import org.tensorflow.Session;
import org.tensorflow.Tensor;

import java.util.ArrayList;
import java.util.List;

public class TensorFlowInferenceInterface {

    public final Session sess;
    /** Runner for the next run. */
    public Session.Runner runner;
    /** Names of the fed inputs. */
    public final List<String> feedNames = new ArrayList<>();
    /** Fed tensors, in the order of feedNames. */
    public final List<Tensor<?>> feedTensors = new ArrayList<>();
    /** Names of the requested outputs. */
    public final List<String> fetchNames = new ArrayList<>();
    /** Results of the last run, in the order of fetchNames. */
    public List<Tensor<?>> fetchTensors = new ArrayList<>();
    /** Statistics of the runs, made on first need. */
    public RunStats runStats;

    /**
     * Unlike TensorFlow, which reads the graph from modelPath in the assets and throws when it
     * cannot load it, this never fails.
     */
    public TensorFlowInferenceInterface(AssetManager assets, String modelPath) {
        sess = new Session();
        runner = sess.new Runner();
    }

    /** Drops the feeds. */
    public void closeFeeds() {
        feedNames.clear();
        feedTensors.clear();
    }

    /** Drops the requested outputs and their results. */
    public void closeFetches() {
        fetchNames.clear();
        fetchTensors = new ArrayList<>();
    }

    /** A tensor name, "operation" or "operation:index", split into its parts. */
    public static final class TensorId {

        /** Operation name. */
        public final String name;
        /** Output index. */
        public final int outputIndex;

        private TensorId(String name, int outputIndex) {
            this.name = name;
            this.outputIndex = outputIndex;
        }

        public static TensorId parse(String name) {
            int colon = name.lastIndexOf(':');
            if (colon > 0) {
                try {
                    return new TensorId(name.substring(0, colon), Integer.parseInt(name.substring(colon + 1)));
                } catch (NumberFormatException e) {
                    // not an index: the colon is part of the name
                }
            }
            return new TensorId(name, 0);
        }
    }
}
