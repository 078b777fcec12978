/*
 * Tracks strokes from the moment they begin until a renderer frame proves them ready, and decides
 * when a consistent snapshot of them can be handed off. beginStroke and completeStroke add and
 * update members. validateAndBind checks each incoming frame against the last one bound, records
 * explicit ready versions and binds the document, epoch and frame. collectReadiness and
 * tryBuildSnapshot act only on a frame equal to that bound one, and acknowledgeSnapshot drops the
 * strokes a snapshot covered. A failed check stores a reason that makes validateAndBind,
 * collectReadiness and tryBuildSnapshot bail out until reset() clears it. Every instance method
 * except resetWithReason is synchronized on the instance.
 */
package app.canvas;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class RenderSyncTracker {
    // Time after completion before a stroke is inferred ready without an explicit proof.
    private static final long READINESS_GRACE_NANOS = 10_000_000_000L;
    /**
     * Cap on recentDocuments. collectReadiness evicts the oldest entry once the map grows past it.
     */
    private static final int MAX_RECENT_DOCUMENTS = 64;

    /**
     * Source of the nanosecond readings that completeStroke stores and collectReadiness compares
     * against READINESS_GRACE_NANOS.
     */
    public final Function0<Long> clock = ElapsedNanosClock.instance;
    /**
     * Strokes not yet acknowledged, keyed by id in first-start order. Each member carries the
     * generation that beginStroke assigned to it.
     */
    public final LinkedHashMap<String, Member> pendingStrokes = new LinkedHashMap<String, Member>();
    /**
     * Latest readiness proof per pending stroke. Explicit proofs come from validateAndBind and
     * inferred ones from collectReadiness.
     */
    public final HashMap<String, ReadyProof> strokeVersions = new HashMap<String, ReadyProof>();
    /**
     * Strokes that collectReadiness inferred ready, each with the document it was inferred for,
     * oldest first and capped at MAX_RECENT_DOCUMENTS.
     */
    public final LinkedHashMap<String, DocumentIdentity> recentDocuments = new LinkedHashMap<String, DocumentIdentity>();
    /**
     * The identity, epoch and frame bound by the last accepted validateAndBind. All three are null
     * after reset().
     */
    public DocumentIdentity documentIdentity = null;
    public CanvasHandoffEpoch lastEpoch = null;
    public CanvasHandoffContent lastFrame = null;
    /**
     * Next generation to hand out. It starts at 1, and reset() leaves it alone, so generations
     * keep rising across resets.
     */
    public long cohortGeneration = 1L;
    /**
     * Non-null after a failed check. Later validateAndBind calls return this reason.
     */
    public String resetReason = null;

    public final synchronized void beginStroke(String strokeId) {
        if (strokeId.length() == 0) {
            throw new IllegalArgumentException("stroke guid must not be empty");
        }
        long next = cohortGeneration;
        // The counter can only reach zero or below by wrapping past Long.MAX_VALUE, so no
        // generation is ever reused.
        if (next <= 0L) {
            throw new IllegalStateException("cohort generation exhausted");
        }
        cohortGeneration++;
        // Restarting an id gives its member a new generation, so an older snapshot that carries
        // the previous generation will not remove it in acknowledgeSnapshot. The stroke's old
        // proof and inferred entry are dropped too. For example, strokes a and then b get
        // generations 1 and 2, and beginning a again gives it 3.
        pendingStrokes.put(strokeId, new Member(next, true, null, false));
        strokeVersions.remove(strokeId);
        recentDocuments.remove(strokeId);
    }

    /**
     * Returns false and changes nothing for an unknown id or for a member that is no longer
     * active. Otherwise it stores a copy of the member built with the current clock reading and
     * returns true.
     */
    public final synchronized boolean completeStroke(String strokeId) {
        Member value = pendingStrokes.get(strokeId);
        if (value == null) return false;
        if (!value.active) return false;
        pendingStrokes.put(strokeId, Member.copy(value, (Long) clock.invoke(), 9));
        return true;
    }

    public final synchronized boolean hasPendingStrokes() {
        return !pendingStrokes.isEmpty();
    }

    /**
     * Returns null unless every pending stroke has finished and the frame passes every check. The
     * frame must be faithful, canonical through its own epoch, equal to the last bound frame and
     * for the bound document. It must report none of the pending strokes as unready. Every pending
     * stroke must hold a proof for that document at a version no later than the frame's.
     */
    public final synchronized Snapshot tryBuildSnapshot(CanvasHandoffContent frame) {
        if (resetReason != null) return null;
        if (pendingStrokes.isEmpty()) return null;
        Collection<Member> canonical = pendingStrokes.values();
        Iterator<Member> iterator = canonical.iterator();
        while (iterator.hasNext()) {
            Member value = iterator.next();
            if (value.active) return null;
        }
        if (!frame.faithful || !kotlin.jvm.internal.Intrinsics.areEqual(frame.canonicalThrough, frame.epoch)) return null;
        CanvasHandoffContent stableFrame = copyFrame(frame);
        if (!stableFrame.equals(lastFrame)) return null;

        DocumentIdentity document = new DocumentIdentity(
                frame.rendererDocumentSessionEpoch,
                frame.epoch.documentSession,
                frame.documentGuid
        );
        if (!kotlin.jvm.internal.Intrinsics.areEqual(documentIdentity, document)) return null;

        Set<String> pendingIdentities = pendingStrokes.keySet();
        Iterator<String> pendingIterator = pendingIdentities.iterator();
        while (pendingIterator.hasNext()) {
            String strokeId = pendingIterator.next();
            if (frame.unready.contains(strokeId)) return null;
        }
        Set<String> verificationIdentities = pendingStrokes.keySet();
        Iterator<String> verificationIterator = verificationIdentities.iterator();
        while (verificationIterator.hasNext()) {
            String strokeId = verificationIterator.next();
            ReadyProof proof = strokeVersions.get(strokeId);
            // For example, a proof at version 12 with a frame at version 11 returns null, while a
            // frame at version 12 or later passes.
            if (proof == null || !proof.document.equals(document) || frame.epoch.version < proof.version) {
                return null;
            }
        }

        // The snapshot maps each pending id to its generation in pending order, and
        // acknowledgeSnapshot later matches against these generations.
        LinkedHashMap<String, Long> generations = new LinkedHashMap<String, Long>(kotlin.collections.MapsKt.mapCapacity(pendingStrokes.size()));
        for (Map.Entry<String, Member> entry : pendingStrokes.entrySet()) {
            generations.put(entry.getKey(), entry.getValue().generation);
        }
        return new Snapshot(
                generations,
                frame.documentGuid,
                frame.rendererDocumentSessionEpoch,
                CanvasHandoffEpoch.copy(frame.epoch)
        );
    }

    /**
     * Removes each stroke whose generation still equals the snapshot's and skips ids no longer
     * pending. A stroke restarted after the snapshot was taken keeps its member and proof.
     */
    public final synchronized void acknowledgeSnapshot(Snapshot snapshot) {
        Set<String> acknowledged = new LinkedHashSet<String>();
        Set<Map.Entry<String, Long>> entries = snapshot.generations.entrySet();
        for (Map.Entry<String, Long> entry : entries) {
            String strokeId = entry.getKey();
            long generation = entry.getValue();
            Member value = pendingStrokes.get(strokeId);
            if (value == null || value.generation != generation) continue;
            pendingStrokes.remove(strokeId);
            strokeVersions.remove(strokeId);
            acknowledged.add(strokeId);
        }
    }

    /**
     * Returns an empty result with no deadline, and leaves state untouched, when the same gate as
     * tryBuildSnapshot fails. That gate fails on a stored reset reason, an unfaithful or
     * non-canonical frame, a frame other than the bound one, or another document.
     */
    public final synchronized ProofInference collectReadiness(CanvasHandoffContent frame) {
        ProofInference unchanged = new ProofInference(
                kotlin.collections.EmptySet.INSTANCE,
                null,
                kotlin.collections.MapsKt.emptyMap()
        );
        if (resetReason != null) return unchanged;
        if (!frame.faithful || !kotlin.jvm.internal.Intrinsics.areEqual(frame.canonicalThrough, frame.epoch)) {
            return unchanged;
        }
        if (!copyFrame(frame).equals(lastFrame)) return unchanged;

        DocumentIdentity document = new DocumentIdentity(
                frame.rendererDocumentSessionEpoch,
                frame.epoch.documentSession,
                frame.documentGuid
        );
        if (!kotlin.jvm.internal.Intrinsics.areEqual(documentIdentity, document)) return unchanged;

        // One clock reading serves every stroke in this pass.
        long elapsedNanos = ((Number) clock.invoke()).longValue();
        Set<String> ready = new LinkedHashSet<String>();
        LinkedHashMap<String, Long> timedOut = new LinkedHashMap<String, Long>();
        Long earliestReadinessDeadline = null;
        Set<Map.Entry<String, Member>> entries = pendingStrokes.entrySet();
        for (Map.Entry<String, Member> entry : entries) {
            String strokeId = entry.getKey();
            Member value = entry.getValue();
            Long completedElapsedNanos = value.endedAtNanos;
            // Active strokes and members with no recorded completion time are skipped.
            if (value.active || completedElapsedNanos == null) continue;
            // For example, a stroke completed at 5_000_000_000 ns has a deadline of 15_000_000_000
            // ns, so a reading of 16_000_000_000 is past it.
            long readinessDeadline = completedElapsedNanos.longValue() + READINESS_GRACE_NANOS;
            // Strokes the renderer still reports as unready time out once the grace period is over.
            if (frame.unready.contains(strokeId)) {
                // Members whose overdueUnreadyReported flag is set are neither timed out again nor
                // counted toward the deadline.
                if (!value.overdueUnreadyReported) {
                    if (elapsedNanos >= readinessDeadline) {
                        // Records the time since completion, which is 11_000_000_000 ns in the
                        // example above.
                        timedOut.put(strokeId, elapsedNanos - completedElapsedNanos);
                    } else if (earliestReadinessDeadline == null || readinessDeadline < earliestReadinessDeadline.longValue()) {
                        earliestReadinessDeadline = readinessDeadline;
                    }
                }
                continue;
            }

            // Strokes without a proof for this document are inferred ready after the grace period.
            ReadyProof proof = strokeVersions.get(strokeId);
            DocumentIdentity observedDocument = proof == null ? null : proof.document;
            // A stroke that already holds a proof for this document needs nothing more.
            if (kotlin.jvm.internal.Intrinsics.areEqual(observedDocument, document)) continue;
            if (elapsedNanos >= readinessDeadline) {
                // The inferred proof takes the frame's version and is marked inferred. That mark
                // lets a later explicit ready version below it pass validateAndBind.
                strokeVersions.put(strokeId, new ReadyProof(document, frame.epoch.version, true));
                // Removing the id before putting it moves it to the newest end of the
                // insertion-ordered map, so eviction always takes the oldest entry.
                recentDocuments.remove(strokeId);
                recentDocuments.put(strokeId, document);
                if (recentDocuments.size() > MAX_RECENT_DOCUMENTS) {
                    Iterator<String> recentIterator = recentDocuments.keySet().iterator();
                    // For example, adding a 65th id evicts the first one.
                    recentDocuments.remove(recentIterator.next());
                }
                ready.add(strokeId);
            } else if (earliestReadinessDeadline == null || readinessDeadline < earliestReadinessDeadline.longValue()) {
                earliestReadinessDeadline = readinessDeadline;
            }
        }
        for (String strokeId : timedOut.keySet()) {
            pendingStrokes.put(strokeId, Member.copy(pendingStrokes.get(strokeId), null, 7));
        }
        // The deadline is the smallest clock value at which a still-waiting stroke would change
        // state, or null when no stroke is waiting.
        return new ProofInference(ready, earliestReadinessDeadline, timedOut);
    }

    /**
     * Checks a frame against the bound state and, if it passes, records its explicit ready
     * versions and binds it. Any failure stores a reason and returns Invalidated instead. On
     * failure the bound document and epoch stay as they were, but proofs and the bound frame are
     * cleared.
     */
    public final synchronized ProofOutcome validateAndBind(CanvasHandoffContent frame) {
        String current = resetReason;
        // While a reason is stored, every frame is rejected with that same reason and nothing is
        // read from it.
        if (current != null) return new Invalidated(current);

        String invalid = validateFrame(frame);
        if (invalid != null) return resetWithReason(invalid);

        DocumentIdentity document = new DocumentIdentity(
                frame.rendererDocumentSessionEpoch,
                frame.epoch.documentSession,
                frame.documentGuid
        );
        DocumentIdentity oldDocument = documentIdentity;
        CanvasHandoffEpoch oldEpoch = lastEpoch;
        // A change of document is accepted only after reset() has cleared the binding.
        if (oldDocument != null && !oldDocument.equals(document)) {
            return resetWithReason("document identity changed without reset");
        }
        if (oldEpoch != null) {
            // For example, bound at sequence 4, version 10: a frame at sequence 4, version 11 is
            // rejected here, and one at sequence 3 is rejected below. A frame at sequence 5,
            // version 10 passes.
            if (frame.epoch.sequence == oldEpoch.sequence
                    && (frame.epoch.version != oldEpoch.version
                    || frame.epoch.fullRebuildGeneration != oldEpoch.fullRebuildGeneration)) {
                return resetWithReason("render epoch identity changed for the same sequence");
            }
            if (frame.epoch.sequence < oldEpoch.sequence) {
                return resetWithReason("render epoch sequence regressed");
            }
            if (frame.epoch.version < oldEpoch.version) {
                return resetWithReason("changelog version regressed");
            }
            if (frame.epoch.fullRebuildGeneration < oldEpoch.fullRebuildGeneration) {
                return resetWithReason("full rebuild generation regressed");
            }
        }

        // All regressions are checked before any proof is written, so a rejected frame records
        // nothing.
        Set<Map.Entry<String, Long>> entries = frame.ready.entrySet();
        for (Map.Entry<String, Long> entry : entries) {
            String strokeId = entry.getKey();
            long version = entry.getValue();
            ReadyProof previous = strokeVersions.get(strokeId);
            // Only explicit proofs for the same document are checked, so an inferred proof can be
            // replaced by a lower version. An explicit proof at 9 followed by a ready version of 8
            // triggers a reset.
            if (previous != null && !previous.inferred
                    && previous.document.equals(document) && version < previous.version) {
                return resetWithReason("ready version regressed for " + strokeId);
            }
        }

        LinkedHashSet<String> newlyReady = new LinkedHashSet<String>();
        Set<Map.Entry<String, Long>> readyEntries = frame.ready.entrySet();
        for (Map.Entry<String, Long> entry : readyEntries) {
            String strokeId = entry.getKey();
            long version = entry.getValue();
            // A stroke that collectReadiness inferred ready for this document, and that the frame
            // now confirms, is reported in newlyReady. Its inferred entry is removed whatever
            // document it named.
            DocumentIdentity proofDocument = recentDocuments.remove(strokeId);
            if (kotlin.jvm.internal.Intrinsics.areEqual(proofDocument, document)) {
                newlyReady.add(strokeId);
            }
            // Proofs are kept only for strokes that are still pending. Ready ids the tracker does
            // not know are ignored.
            if (pendingStrokes.containsKey(strokeId)) {
                strokeVersions.put(strokeId, new ReadyProof(document, version, false));
            }
        }

        // Binding happens last, so tryBuildSnapshot and collectReadiness later act only on a frame
        // equal to this one.
        documentIdentity = document;
        lastEpoch = CanvasHandoffEpoch.copy(frame.epoch);
        lastFrame = copyFrame(frame);
        return new Recorded(newlyReady);
    }

    /**
     * Clears pending strokes, proofs, bindings and the stored reason, and is the only way out of
     * the invalidated state. recentDocuments and cohortGeneration are kept.
     */
    public final synchronized void reset() {
        pendingStrokes.clear();
        strokeVersions.clear();
        documentIdentity = null;
        lastEpoch = null;
        lastFrame = null;
        resetReason = null;
    }

    /**
     * Keeps the pending strokes and the bound document and epoch, but drops every proof and the
     * bound frame, so snapshots and readiness inference stop until reset(). It takes no lock
     * itself. Its only caller here, validateAndBind, already holds the lock.
     */
    public final Invalidated resetWithReason(String reason) {
        resetReason = reason;
        strokeVersions.clear();
        lastFrame = null;
        return new Invalidated(reason);
    }

    /**
     * Returns the first broken rule as a message, or null when the frame is well formed. It looks
     * only at the frame, never at tracker state.
     */
    public static String validateFrame(CanvasHandoffContent frame) {
        if (frame.documentGuid.length() == 0) return "missing document identity";
        if (frame.rendererDocumentSessionEpoch < 0L) return "invalid renderer document session";
        if (isInvalidEpoch(frame.epoch)) return "invalid render epoch";

        CanvasHandoffEpoch canonical = frame.canonicalThrough;
        if (canonical != null && isInvalidEpoch(canonical)) return "invalid canonical epoch";

        Set<String> readyKeys = frame.ready.keySet();
        Iterator<String> readyIterator = readyKeys.iterator();
        while (readyIterator.hasNext()) {
            String strokeId = readyIterator.next();
            if (strokeId.length() == 0) return "empty stroke identity";
        }
        Set<String> unready = frame.unready;
        Iterator<String> unreadyIterator = unready.iterator();
        while (unreadyIterator.hasNext()) {
            String strokeId = unreadyIterator.next();
            if (strokeId.length() == 0) return "empty stroke identity";
        }

        Collection<Long> versions = frame.ready.values();
        Iterator<Long> versionIterator = versions.iterator();
        while (versionIterator.hasNext()) {
            long version = versionIterator.next();
            // For example, with epoch version 7, ready versions 0 through 7 pass and 8 fails.
            if (version < 0L || version > frame.epoch.version) {
                return "ready version is outside the current epoch";
            }
        }

        Set<String> proofKeys = frame.ready.keySet();
        Iterator<String> proofIterator = proofKeys.iterator();
        while (proofIterator.hasNext()) {
            String strokeId = proofIterator.next();
            // A stroke listed as both ready and unready is rejected.
            if (frame.unready.contains(strokeId)) return "conflicting readiness proof";
        }

        // An unfaithful frame may still list unready strokes, but no ready ones.
        if (!frame.faithful && !frame.ready.isEmpty()) {
            return "unfaithful frame claims readiness";
        }
        return null;
    }

    /**
     * True if any of the four counters is negative. Zero is allowed.
     */
    public static boolean isInvalidEpoch(CanvasHandoffEpoch epoch) {
        return epoch.documentSession < 0L
                || epoch.sequence < 0L
                || epoch.version < 0L
                || epoch.fullRebuildGeneration < 0L;
    }

    /**
     * Builds a detached copy for binding and comparison. The ready map is copied in order into a
     * new map, an empty map becomes the shared empty map and a single entry becomes a singleton.
     * The unready collection becomes a set, and both epochs go through CanvasHandoffEpoch.copy.
     */
    public static CanvasHandoffContent copyFrame(CanvasHandoffContent frame) {
        CanvasHandoffEpoch epochCopy = CanvasHandoffEpoch.copy(frame.epoch);
        Map<String, Long> ready = frame.ready;
        int size = ready.size();
        Map readyCopy;
        if (size != 0) {
            if (size != 1) {
                readyCopy = new LinkedHashMap<String, Long>(ready);
            } else {
                Map.Entry<String, Long> entry = ready.entrySet().iterator().next();
                readyCopy = Collections.singletonMap(entry.getKey(), entry.getValue());
            }
        } else {
            readyCopy = kotlin.collections.MapsKt.emptyMap();
        }
        Set unreadyCopy = kotlin.collections.CollectionsKt.toSet(frame.unready);
        CanvasHandoffEpoch canonical = frame.canonicalThrough;
        CanvasHandoffEpoch canonicalCopy = canonical != null ? CanvasHandoffEpoch.copy(canonical) : null;
        return new CanvasHandoffContent(
                frame.documentGuid,
                frame.rendererDocumentSessionEpoch,
                epochCopy,
                frame.faithful,
                readyCopy,
                unreadyCopy,
                canonicalCopy
        );
    }
}
