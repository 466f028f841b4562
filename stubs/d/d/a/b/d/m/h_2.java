// Stand-in for a Play services internal (shrunk name d.d.a.b.d.m.h_2): a log tag with a message
// prefix, which ImageUtilsHolder makes once.
package d.d.a.b.d.m;

public class h_2 {

    private final String tag;
    private final String prefix;

    public h_2(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }
}
