/*
 * Sets up a segmentation detector whose constructor turns selfie segmenter settings into an
 * options object and keeps the event logger it receives, which SegmentationFactory supplies. A
 * static field links this class's loading to ImageUtilsHolder's static setup.
 */
package app.vision.segment;

import android.annotation.SuppressLint;
import android.content.Context;

import app.vision.image.util.ImageUtilsHolder;

import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import d.d.a.b.d.m.u.d_2;
import d.d.a.b.g.i.q;
import d.d.a.b.g.i.r;
import d.d.a.b.g.i.s;
import d.d.a.b.g.i.z;
import d.d.d.a.d.f_2;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Segmentation detector.
 */
@SuppressLint({"RestrictedApi"})
public final class SegmentationDetector extends f_2 {

  // Reading ImageUtilsHolder.instance here initializes that class, running its static block, when
  // this class is initialized.
  private static ImageUtilsHolder imageUtils =
      ImageUtilsHolder.instance;
  /** Options built from the detector mode. */
  public final s options;
  public final z delegate;

  // Keeps the given event logger as delegate. The options are derived from the settings' mode and
  // raw size mask flag.
  public SegmentationDetector(
      MlKitContext mlKitContext,
      SelfieSegmenterOptions settings, z eventLogger) {
    final boolean isStreamMode;
    final q builder = new q();

    // Detector mode 1 selects STREAM; any other value selects SINGLE_IMAGE.
    isStreamMode = settings.getDetectorMode() == 1;
    builder.detectorMode = isStreamMode ? r.STREAM : r.SINGLE_IMAGE;
    builder.rawSizeMaskEnabled = settings.isRawSizeMaskEnabled();
    builder.c = Boolean.FALSE;

    // options is built once here from the filled builder, and the final field cannot be reassigned
    // afterwards.
    this.options = new s(builder);
    this.delegate = eventLogger;

    final Context applicationContext = mlKitContext.getApplicationContext();
    final AtomicLong lastImageIdentifier = new AtomicLong(-1L);
    TelemetryLoggingOptions telemetryOptions = new TelemetryLoggingOptions("mlkit:vision");
    d_2 telemetryClient = new d_2(applicationContext, telemetryOptions);
  }
}
