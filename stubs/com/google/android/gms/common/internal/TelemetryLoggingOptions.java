// Stand-in for Play services' TelemetryLoggingOptions (made through its builder's setApi there):
// the API name telemetry is logged under, which SegmentationDetector sets to "mlkit:vision".
package com.google.android.gms.common.internal;

public class TelemetryLoggingOptions {

    private final String api;

    public TelemetryLoggingOptions(String api) {
        this.api = api;
    }
}
