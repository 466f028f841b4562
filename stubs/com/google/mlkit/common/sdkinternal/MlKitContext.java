// Stand-in for ML Kit's MlKitContext: the shared ML Kit context, which gives the application
// context.
package com.google.mlkit.common.sdkinternal;

import android.content.Context;

public class MlKitContext {

    private final Context context;

    public MlKitContext(Context context) {
        this.context = context;
    }

    /** The application context. */
    public Context getApplicationContext() {
        return context;
    }
}
