package app.vision.segment;

import d.d.c.l.p;
import d.d.c.l.r;
import d.d.d.a.d.h_2;

/** Registrar for creating {@link SegmentationFactory}. */
public final class SegmentationRegistrar implements r {

  /**
   * One shared registrar; it keeps no state between calls.
   */
  public static final SegmentationRegistrar instance = new SegmentationRegistrar();

  @Override
  public final Object a(p containerProvider) {
    h_2 options = containerProvider.a(h_2.class);
    // Each call builds a new factory around the looked-up h_2 value.
    return new SegmentationFactory(options);
  }
}
