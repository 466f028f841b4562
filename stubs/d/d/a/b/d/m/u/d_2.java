// Stand-in for a Play services internal (shrunk name d.d.a.b.d.m.u.d_2): a client bound to an
// application context and a latency manager, made by SegmentationDetector.
package d.d.a.b.d.m.u;

import android.content.Context;

import d.d.a.b.d.m.s;

public class d_2 {

    private final Context context;
    private final s latencyManager;

    public d_2(Context context, s latencyManager) {
        this.context = context;
        this.latencyManager = latencyManager;
    }
}
