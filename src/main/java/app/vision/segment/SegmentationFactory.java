package app.vision.segment;

import d.d.a.b.g.i.f0;
import d.d.a.b.g.i.g0;
import d.d.a.b.g.i.t;
import d.d.a.b.g.i.z;
import d.d.d.a.d.e_2;
import d.d.d.a.d.h_2;

/**
 * Factory for creating a {@link SegmentationDetector}.
 */
public final class SegmentationFactory extends e_2 {

  /** Context handed to the created detectors. */
  public final h_2 detectorOptions;

  public SegmentationFactory(h_2 segmentationOptions) {
    this.detectorOptions = segmentationOptions;
  }

  @Override
  public final Object a(Object segmentationOptions) {

    d.d.d.b.b.b.a settings = (d.d.d.b.b.b.a) segmentationOptions;
    h_2 options = this.detectorOptions;
    z eventLogger;
    final z logger;

    // Both required logger properties are set (bits 1 and 2).
    byte setProperties = (byte) (1 | 2);
    String modelFileName = "segmentation-selfie";

    // Both locks are on the same class monitor; Java locks are reentrant, so the nested block does
    // not deadlock.
    synchronized (g0.class) {
      // Both bits are set above, so this check always passes.
      if (setProperties != 3) {
        final StringBuilder sb = new StringBuilder();
        if ((setProperties & 1) == 0) {
          sb.append(" enableFirelog");
        }
        if ((setProperties & 2) == 0) {
          sb.append(" firelogEventType");
        }
        throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
      }
      t value = new t(modelFileName, true, 1);

      synchronized (g0.class) {
        // g0.a is created lazily on first use, under the class lock.
        if (g0.a == null) {
          g0.a = new f0();
        }
        eventLogger = (z) g0.a.b(value);
      }
      logger = eventLogger;
    }

    return new SegmentationDetector(options, settings, logger);
  }
}
