// Stand-in for the collection library's ArrayMap (shrunk name b.e.a): hands on to
// androidx.collection.ArrayMap.
package b.e;

import androidx.collection.ArrayMap;

public class a<K, V> extends ArrayMap<K, V> {
}
