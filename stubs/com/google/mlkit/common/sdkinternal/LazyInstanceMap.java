// Stand-in for ML Kit's LazyInstanceMap (generic in key and value there): the base of detector
// factories, which make a detector from its options.
package com.google.mlkit.common.sdkinternal;

public abstract class LazyInstanceMap {

    protected abstract Object create(Object options);
}
