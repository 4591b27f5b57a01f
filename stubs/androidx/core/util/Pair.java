// Stand-in for androidx.core's Pair (androidx.core is an AAR that is not served here).
package androidx.core.util;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
