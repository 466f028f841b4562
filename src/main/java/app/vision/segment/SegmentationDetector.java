package app.vision.segment;

import android.annotation.SuppressLint;
import android.content.Context;

import app.vision.image.util.ImageUtilsHolder;

import d.d.a.b.d.m.u.d_2;
import d.d.a.b.g.i.q;
import d.d.a.b.g.i.r;
import d.d.a.b.g.i.s;
import d.d.a.b.g.i.z;
import d.d.d.a.d.f_2;
import d.d.d.a.d.h_2;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Segmentation detector.
 */
@SuppressLint({"RestrictedApi"})
public final class SegmentationDetector extends f_2 {

  private static ImageUtilsHolder imageUtils =
      ImageUtilsHolder.instance;
  /** Options built from the detector mode. */
  public final s options;
  public final z delegate;

  // Keeps the given event logger as delegate. The options are derived from the settings' mode and
  // b_4 value.
  public SegmentationDetector(
      h_2 segmentationOptions,
      d.d.d.b.b.b.a detectorOptions, z eventLogger) {
    final boolean isStreamMode;
    final q builder = new q();

    // Mode value 1 selects stream mode; any other value selects single-image mode.
    isStreamMode = detectorOptions.a == 1 ? true : false;
    builder.a = isStreamMode ? r.STREAM : r.SINGLE_IMAGE;
    builder.b = detectorOptions.b_4;
    builder.c = Boolean.FALSE;

    // The builder fields are all set before options is built from it.
    this.options = new s(builder);
    this.delegate = eventLogger;

    final Context applicationContext = segmentationOptions.b();
    final AtomicLong lastImageIdentifier = new AtomicLong(-1L);
    d.d.a.b.d.m.s sharedLatencyManager = new d.d.a.b.d.m.s("mlkit:vision");
    d_2 varName = new d_2(applicationContext, sharedLatencyManager);
  }
}
