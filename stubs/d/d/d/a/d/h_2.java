// Stand-in for an ML Kit internal (shrunk name d.d.d.a.d.h_2): the shared ML Kit context, which
// gives the application context.
package d.d.d.a.d;

import android.content.Context;

public class h_2 {

    private final Context context;

    public h_2(Context context) {
        this.context = context;
    }

    /** The application context. */
    public Context b() {
        return context;
    }
}
