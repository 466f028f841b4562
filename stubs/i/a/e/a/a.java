// Stand-in for TensorFlow's Android TensorFlowInferenceInterface: holds a Session with its runner
// and the names and tensors of the current feeds and fetches. The graph is the stand-in Session's
// built-in one, so the model file named to the constructor is not read.
package i.a.e.a;

import android.content.res.AssetManager;

import org.tensorflow.Session;
import org.tensorflow.Tensor;
import org.tensorflow.contrib.android.RunStats;

import java.util.ArrayList;
import java.util.List;

public class a {

    public final Session b;
    /** Runner for the next run. */
    public Session.b_2 c;
    /** Names of the fed inputs. */
    public final List<String> d_4 = new ArrayList<>();
    /** Fed tensors, in the order of d_4. */
    public final List<Tensor<?>> e = new ArrayList<>();
    /** Names of the requested outputs. */
    public final List<String> f = new ArrayList<>();
    /** Results of the last run, in the order of f. */
    public List<Tensor<?>> g = new ArrayList<>();
    /** Statistics of the runs, made on first need. */
    public RunStats h;

    public a(AssetManager assets, String modelPath) {
        b = new Session();
        c = b.new b_2();
    }

    /** Drops the feeds. */
    public void a() {
        d_4.clear();
        e.clear();
    }

    /** Drops the requested outputs and their results. */
    public void b() {
        f.clear();
        g = new ArrayList<>();
    }

    /** A tensor name, "operation" or "operation:index", split into its parts. */
    public static final class a_2 {

        /** Operation name. */
        public final String a;
        /** Output index. */
        public final int b;

        private a_2(String operation, int index) {
            a = operation;
            b = index;
        }

        public static a_2 a(String name) {
            int colon = name.lastIndexOf(':');
            if (colon > 0) {
                try {
                    return new a_2(name.substring(0, colon), Integer.parseInt(name.substring(colon + 1)));
                } catch (NumberFormatException e) {
                    // not an index: the colon is part of the name
                }
            }
            return new a_2(name, 0);
        }
    }
}
