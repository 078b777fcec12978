/*
 * Immutable record of one presented frame that implements Failure. It holds a revision, a damage
 * region, a copied pixel count, resize and skip flags, and two submit timings. Equality, hashing
 * and text use all seven fields.
 */
package ink.render;

import text.StringBuilders;

public final class PresentedFrame implements Failure {
    public final long copyPixels;
    public final long copySubmitUs;
    public final GlInkScissor damage;
    public final long offscreenSubmitUs;
    public final long revision;
    public final boolean skipped;
    public final boolean resized;
    public PresentedFrame(long revision, GlInkScissor damage, long copyPixels, boolean resized, long offscreenSubmitUs, long copySubmitUs, boolean skipped) {
        this.revision = revision;
        this.damage = damage;
        this.copyPixels = copyPixels;
        this.resized = resized;
        this.offscreenSubmitUs = offscreenSubmitUs;
        this.copySubmitUs = copySubmitUs;
        this.skipped = skipped;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PresentedFrame) {
                PresentedFrame presentedFrame = (PresentedFrame) obj;
                // damage is compared and hashed without a null check. If revisions match and this
                // damage is null, equals throws NullPointerException, and hashCode always does.
                // Every other field is a primitive compared with ==.
                if (this.revision == presentedFrame.revision && this.damage.equals(presentedFrame.damage) && this.copyPixels == presentedFrame.copyPixels && this.resized == presentedFrame.resized && this.offscreenSubmitUs == presentedFrame.offscreenSubmitUs && this.copySubmitUs == presentedFrame.copySubmitUs && this.skipped == presentedFrame.skipped) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fold starts from revision's hash * 31 plus damage's hash, then takes the remaining
        // fields in constructor order and adds skipped last. Every field that equals compares also
        // feeds the hash.
        return Boolean.hashCode(this.skipped) + app.crash.HashMix.mix(this.copySubmitUs, app.crash.HashMix.mix(this.offscreenSubmitUs, android.support.v4.media.session.a.k(app.crash.HashMix.mix(this.copyPixels, (this.damage.hashCode() + (Long.hashCode(this.revision) * 31)) * 31, 31), 31, this.resized), 31), 31);
    }

    @Override
    public final String toString() {
        // The text starts with "Presented(" rather than the class name.
        StringBuilder builder = new StringBuilder("Presented(revision=");
        builder.append(this.revision);
        builder.append(", damage=");
        builder.append(this.damage);
        StringBuilders.appendLabeledLong(builder, ", copyPixels=", this.copyPixels, ", resized=");
        builder.append(this.resized);
        builder.append(", offscreenSubmitUs=");
        builder.append(this.offscreenSubmitUs);
        StringBuilders.appendLabeledLong(builder, ", copySubmitUs=", this.copySubmitUs, ", skipped=");
        return builder.append(this.skipped).append(")").toString();
    }
}
