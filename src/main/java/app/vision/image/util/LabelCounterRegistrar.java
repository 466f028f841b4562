package app.vision.image.util;

import d.d.c.l.p;
import d.d.c.l.r;

import java.util.Set;

/**
 * Registrar for creating {@link LabelCounter}
 */
public final class LabelCounterRegistrar implements r {

  /**
   * One shared registrar; it keeps no state between calls.
   */
  public static final LabelCounterRegistrar instance = new LabelCounterRegistrar();

  @Override
  public final Object a(p container) {
    final Set containers = container.c(LabelCounter.TypeKey.class);
    // A new LabelCounter is built on every call.
    return new LabelCounter(containers);
  }
}
