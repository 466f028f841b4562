// Stand-in for ML Kit's SelfieSegmenterOptions: the detector mode (1 for stream, else single image)
// and whether the raw size mask is enabled, which is passed on to the detector options. The getters
// are named after the public builder's setDetectorMode and enableRawSizeMask.
package com.google.mlkit.vision.segmentation.selfie;

public class SelfieSegmenterOptions {

    private final int detectorMode;
    private final boolean rawSizeMaskEnabled;

    public SelfieSegmenterOptions(int detectorMode, boolean rawSizeMaskEnabled) {
        this.detectorMode = detectorMode;
        this.rawSizeMaskEnabled = rawSizeMaskEnabled;
    }

    public int getDetectorMode() {
        return detectorMode;
    }

    public boolean isRawSizeMaskEnabled() {
        return rawSizeMaskEnabled;
    }
}
