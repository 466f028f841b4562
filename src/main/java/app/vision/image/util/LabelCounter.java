/*
 * Fills a map in the constructor from a set of TypeKey components. The loop only ever stores the
 * key null, so a non-empty set leaves the one entry null→null and an empty set leaves the map
 * empty.
 */
package app.vision.image.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Built from the set of registered {@link TypeKey} components. */
public class LabelCounter {

  public final Map counts = new HashMap();

  public LabelCounter(Set labeledObjects) {

    Map maxLabels = new HashMap();
    // Every element must be a TypeKey, or the loop throws ClassCastException.
    for (TypeKey labeledObject : (Set<TypeKey>) labeledObjects) {
      if (counts.containsKey(null)) {
        Integer maxLabel = (Integer) maxLabels.get(null);
        Objects.requireNonNull(maxLabel, "null reference");
        if (maxLabel.intValue() > 0) {
          continue;
        }
      }
      counts.put(null, null);
      maxLabels.put(null, 0);
    }
  }

  public static class TypeKey {

  }
}
