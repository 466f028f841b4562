// Stand-in for Play services' GmsLogger: a log tag with a message prefix, which ImageUtilsHolder
// makes once.
package com.google.android.gms.common.internal;

public class GmsLogger {

    private final String tag;
    private final String prefix;

    public GmsLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }
}
