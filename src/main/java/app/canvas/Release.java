package app.canvas;

import app.crash.HashMix;

/**
 * Value record of a release. toString labels baseUrl as reason, initView as heldNanos and feedList
 * as holds.
 */
public final class Release {
    public final String baseUrl;
    public final int feedList;
    public final long initView;

    public Release(long j10, String str, int i10) {
        this.baseUrl = str;
        this.initView = j10;
        this.feedList = i10;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Release) && this.baseUrl.equals(((Release) obj).baseUrl) && this.initView == ((Release) obj).initView && this.feedList == ((Release) obj).feedList;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes initView into baseUrl's hash × 31, then adds feedList's hash. All three fields
        // take part, matching equals.
        return Integer.hashCode(this.feedList) + HashMix.mix(this.initView, this.baseUrl.hashCode() * 31, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Release(reason=" + this.baseUrl + ", heldNanos=" + this.initView + ", holds=" + this.feedList + ")";
    }
}
