// Stand-in for a Play services internal (shrunk name d.d.a.b.d.m.u.d_2): the telemetry logging
// client bound to an application context and its TelemetryLoggingOptions, made by
// SegmentationDetector.
package d.d.a.b.d.m.u;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryLoggingOptions;

public class d_2 {

    private final Context context;
    private final TelemetryLoggingOptions options;

    public d_2(Context context, TelemetryLoggingOptions options) {
        this.context = context;
        this.options = options;
    }
}
