package app.vision.segment;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import d.d.a.b.g.i.f0;
import d.d.a.b.g.i.g0;
import d.d.a.b.g.i.t;
import d.d.a.b.g.i.z;

/**
 * Factory for creating a {@link SegmentationDetector}.
 */
public final class SegmentationFactory extends LazyInstanceMap {

  /** Context handed to the created detectors. */
  public final MlKitContext mlKitContext;

  public SegmentationFactory(MlKitContext mlKitContext) {
    this.mlKitContext = mlKitContext;
  }

  @Override
  public final Object create(Object segmentationOptions) {

    SelfieSegmenterOptions settings = (SelfieSegmenterOptions) segmentationOptions;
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
        // The logger factory is created lazily on first use, under the class lock.
        if (g0.loggerFactory == null) {
          g0.loggerFactory = new f0();
        }
        eventLogger = g0.loggerFactory.get(value);
      }
      logger = eventLogger;
    }

    return new SegmentationDetector(mlKitContext, settings, logger);
  }
}
