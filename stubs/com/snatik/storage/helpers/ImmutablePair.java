/* Stand-in for snatik android-storage (com.snatik:storage, not served): an immutable pair, written from the app's calls. */
package com.snatik.storage.helpers;

public class ImmutablePair<L, R> {
    public final L element1;
    public final R element2;

    public ImmutablePair(L element1, R element2) {
        this.element1 = element1;
        this.element2 = element2;
    }
}
