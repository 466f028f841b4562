package app.vision.segment;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/** Registrar for creating {@link SegmentationFactory}. */
public final class SegmentationRegistrar implements ComponentFactory {

  /**
   * One shared registrar; it keeps no state between calls.
   */
  public static final SegmentationRegistrar instance = new SegmentationRegistrar();

  @Override
  public final Object create(ComponentContainer container) {
    MlKitContext mlKitContext = container.get(MlKitContext.class);
    // Each call builds a new factory around the looked-up MlKitContext.
    return new SegmentationFactory(mlKitContext);
  }
}
