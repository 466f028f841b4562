/*
 * Firebase component factory: each create call looks up the container's set of
 * LabelCounter.TypeKey components and wraps it in a new LabelCounter.
 */
package app.vision.image.util;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

/**
 * Registrar for creating {@link LabelCounter}
 */
public final class LabelCounterRegistrar implements ComponentFactory {

  /**
   * One shared instance with no state.
   */
  public static final LabelCounterRegistrar instance = new LabelCounterRegistrar();

  @Override
  public final Object create(ComponentContainer container) {
    final Set containers = container.setOf(LabelCounter.TypeKey.class);
    return new LabelCounter(containers);
  }
}
