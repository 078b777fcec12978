/*
 * Tracks the stroke scene sent to native code for GPU retention and holds at most one retain
 * request in flight. enqueue updates the entry list and the live IDs. It then either submits the
 * whole scene at once or, while a request is pending, folds it into one queued scene that collects
 * waiters. commit matches an acknowledgement by request ID, builds success callbacks and submits
 * any queued scene at once; expire and drainAll instead fail the outstanding waiters. Every method
 * does its work under this object's monitor, replaces collections with new copies rather than
 * changing them in place, and returns callbacks to the caller instead of running them.
 */
package ink.render;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

import window.DispatchFunction;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 保存已分发/待保留的笔画，以及唯一一个等待 GPU 保留确认的 scene。
 */
public final class RetainedStrokeStore {
    /** 下一个提交的请求 ID。 */
    public long nextRequestId;
    /** 正在等待 GPU 保留确认的提交。 */
    public InFlight pending;
    /** 另一次保留进行中时排队的 scene。 */
    public PendingScene queued;
    /** 当前跟踪的笔画，按到达顺序。 */
    public Object entries;
    /** 原生侧最近确认的笔画列表。 */
    public List retainedList;
    /** 当前活动的笔画 ID。 */
    public Object liveIds;
    /** 已被确认保留的 ID。 */
    public Object retainedIds;
    /** 为 true 时新的笔画只进入排队的 scene。 */
    public boolean submissionBlocked;

    /**
     * 清空所有提交与状态，并为每个等待方生成以 reason 失败的回调。
     */
    public final synchronized ArrayList drainAll(String reason) {
        // Waiters are gathered from the in-flight request first, then from the queued scene; a
        // missing side counts as empty.
        InFlight pending = this.pending;
        List pendingWaiters;
        if (pending != null) {
            pendingWaiters = pending.waiters;
        } else {
            pendingWaiters = null;
        }
        if (pendingWaiters == null) {
            pendingWaiters = EmptyList.INSTANCE;
        }
        PendingScene queued = this.queued;
        Iterable queuedWaiters;
        if (queued != null) {
            queuedWaiters = queued.waiters;
        } else {
            queuedWaiters = null;
        }
        List allWaiters = CollectionsKt.plus(pendingWaiters, queuedWaiters == null ? EmptyList.INSTANCE : queuedWaiters);
        // Copying through a LinkedHashSet drops a waiter that appears in both lists, by equals,
        // while keeping first-seen order.
        Iterable waiters = CollectionsKt.toList(new LinkedHashSet<>(allWaiters));
        // Everything resets except nextRequestId, so later submissions still get fresh IDs and an
        // acknowledgement for the drained request no longer matches anything.
        this.pending = null;
        this.queued = null;
        EmptyList empty = EmptyList.INSTANCE;
        entries = empty;
        retainedList = empty;
        retainedIds = liveIds = EmptySet.INSTANCE;
        submissionBlocked = false;
        ArrayList callbacks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(waiters, 10));
        for (RetainListenerHolder waiter : (Iterable<RetainListenerHolder>) waiters) {
            NativeMeshFrame update = waiter.update;
            // Failure shape: acknowledged value null, success false, and reason as the message,
            // with the waiter's own update revision reported.
            RetainPresentation presentation = new RetainPresentation(update.strokeId, update.generation,
                    update.revision, null, false, reason);
            callbacks.add(new InvokerHolder(new DispatchFunction(7, waiter, presentation)));
        }
        // Callbacks are only built under the lock; running them is left to the caller.
        return callbacks;
    }

    /** 若 ID 已被确认保留则移除它并返回 true。 */
    public final boolean releaseIfRetained(long strokeId) {
        synchronized (this) {
            // strokeId is boxed to Long for the lookup, and the set is replaced by a copy without
            // it instead of being changed in place.
            if (((Set) retainedIds).contains(strokeId)) {
                retainedIds = SetsKt.minus((Set) retainedIds, strokeId);
                return true;
            }
        }
        // An ID not in the set leaves state untouched, so repeated calls for one ID return true at
        // most once until it is added again.
        return false;
    }

    /**
     * 处理原生侧对 requestId 的保留确认；请求 ID 不符时不做任何事。
     */
    public final synchronized DeferredResult commit(Long requestId, long nowNanos) {
        // requestId is unboxed here, so it must not be null. A stale or unknown ID, or no request
        // in flight, falls through to the no-change result at the end with no callbacks.
        InFlight pending = this.pending;
        if (pending != null && pending.submission.requestId == requestId.longValue()) {
            this.pending = null;
            List acknowledged = pending.submission.entries;
            retainedList = acknowledged;
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(acknowledged, 10));
            // Maps each acknowledged stroke ID to the revision it carried, with capacity never
            // below 16; if the scene lists a stroke twice, the later entry's revision wins.
            LinkedHashMap sampleSeqByStroke = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (FrameParam entry : (List<FrameParam>) acknowledged) {
                sampleSeqByStroke.put(entry.frame.strokeId, entry.frame.revision);
            }
            ArrayList results = new ArrayList<>();
            for (RetainListenerHolder waiter : (Iterable<RetainListenerHolder>) pending.waiters) {
                // A waiter whose stroke is missing from the acknowledged scene, or whose revision
                // is ahead of it, gets no callback from this commit. For example, waiter revision
                // 12 against acknowledged 15 succeeds with 15 recorded, while acknowledged 10
                // yields nothing for that waiter.
                Long acknowledgedSeq = (Long) sampleSeqByStroke.get(waiter.update.strokeId);
                InvokerHolder callback = null;
                if (acknowledgedSeq != null) {
                    NativeMeshFrame update = waiter.update;
                    long endSampleSeq = update.revision;
                    // 只有确认覆盖到该等待方最后一个样本时才算保留成功
                    if (acknowledgedSeq >= endSampleSeq) {
                        RetainPresentation presentation = new RetainPresentation(update.strokeId,
                                update.generation, endSampleSeq, acknowledgedSeq, true, null);
                        callback = new InvokerHolder(new DispatchFunction(7, waiter, presentation));
                    }
                }
                if (callback != null) {
                    results.add(callback);
                }
            }
            Object retained = this.retainedIds;
            AbstractCollection updatedRetained = new LinkedHashSet<>(MapsKt.mapCapacity(((Set) retained).size() + 1));
            updatedRetained.addAll((Collection) retained);
            // The acknowledged requestId is what gets added, into a fresh copy of the set.
            updatedRetained.add(requestId);
            this.retainedIds = updatedRetained;
            PendingScene queued = this.queued;
            this.queued = null;
            // The queued scene is submitted at once through submit, which takes a new request ID
            // and a deadline from nowNanos; the Submission is only created here and handed back
            // inside the transition.
            Submission next = queued != null ? submit(queued.entries, queued.waiters, nowNanos) : null;
            return new DeferredResult(
                    new StateTransition(next, CollectionsKt.toList(retainedList), sampleSeqByStroke, requestId, false),
                    results);
        }
        return new DeferredResult(new StateTransition(false));
    }

    /** 创建新的保留提交，截止时间为 nowNanos 之后一秒。 */
    public final synchronized Submission submit(List scene, List waiters, long nowNanos) {
        // Takes the current nextRequestId and then increments it. With nextRequestId 4 and
        // nowNanos 5_000_000_000, the submission is request 4 with deadline 6_000_000_000, and the
        // next one will be 5. The scene is copied, so later edits to entries leave it unchanged.
        Submission submission = new Submission(nextRequestId++,
                1_000_000_000L + nowNanos, CollectionsKt.toList(scene));
        // Replaces any in-flight request without notifying its waiters; inside this class, submit
        // is only reached once pending is null.
        pending = new InFlight(submission, waiters);
        return submission;
    }

    /**
     * 加入或替换最后一个笔画；没有进行中的提交时立即提交，否则放入排队的 scene 并返回 null。
     */
    public final Submission enqueue(FrameParam entry, boolean replaceLast, long nowNanos,
                                                 Function1 callback) {
        synchronized (this) {
            // Works on a copy of entries; with replaceLast on an empty list, the entry is appended
            // instead.
            ArrayList updatedEntries = new ArrayList<>((Collection) this.entries);
            if (replaceLast && !updatedEntries.isEmpty()) {
                updatedEntries.set(updatedEntries.size() - 1, entry);
            } else {
                updatedEntries.add(entry);
            }
            this.entries = updatedEntries;
            NativeMeshFrame update = entry.frame;
            Collection updatedLive;
            // A final update removes its stroke from liveIds and any other update adds it; adding
            // an ID already present leaves the set the same.
            if (update.isFinal) {
                updatedLive = SetsKt.minus((Set) liveIds, update.strokeId);
            } else {
                updatedLive = new LinkedHashSet<>(MapsKt.mapCapacity(((Set) liveIds).size() + 1));
                updatedLive.addAll((Collection) liveIds);
                updatedLive.add(update.strokeId);
            }
            this.liveIds = updatedLive;
            RetainListenerHolder waiter = new RetainListenerHolder(entry.frame, callback);
            // Submits at once only when not blocked and nothing is in flight, and then sends the
            // whole tracked scene, not just this entry, with this entry's waiter as the only one.
            if (!submissionBlocked && this.pending == null) {
                return submit((List) this.entries, CollectionsKt.listOf(waiter), nowNanos);
            }
            // Otherwise the queued scene is rebuilt from the latest full entry list, replacing any
            // earlier queued snapshot. Waiters accumulate and stay attached until the queue is
            // submitted, expired or drained.
            List snapshot = CollectionsKt.toList((Iterable) this.entries);
            PendingScene queued = this.queued;
            Collection queuedWaiters;
            if (queued != null) {
                queuedWaiters = queued.waiters;
            } else {
                queuedWaiters = null;
            }
            List waiters = CollectionsKt.plus(queuedWaiters == null ? EmptyList.INSTANCE : queuedWaiters, waiter);
            this.queued = new PendingScene(snapshot, (ArrayList) waiters);
            // null tells the caller that nothing needs sending now.
            return null;
        }
    }

    /**
     * 进行中的提交过了截止时间时放弃它，并以 "retainTimeout" 通知所有等待方。
     */
    public final synchronized DeferredResult expire(long nowNanos) {
        InFlight pending = this.pending;
        if (pending == null) {
            return new DeferredResult(new StateTransition(false));
        }
        // Expiry happens once nowNanos reaches the deadline: with deadline 6_000_000_000, now
        // 5_999_999_999 returns no change and now 6_000_000_000 expires.
        if (nowNanos < pending.submission.deadlineNanos) {
            return new DeferredResult(new StateTransition(false));
        }
        // Both the in-flight request and the queued scene are dropped, but entries, retainedList,
        // liveIds and retainedIds stay as they are, unlike drainAll.
        this.pending = null;
        List pendingWaiters = pending.waiters;
        PendingScene queued = this.queued;
        Iterable queuedWaiters;
        if (queued != null) {
            queuedWaiters = queued.waiters;
        } else {
            queuedWaiters = null;
        }
        List allWaiters = CollectionsKt.plus(pendingWaiters, queuedWaiters == null ? EmptyList.INSTANCE : queuedWaiters);
        Iterable waiters = CollectionsKt.toList(new LinkedHashSet<>(allWaiters));
        this.queued = null;
        // Unlike the early returns, the transition here is built with true, and every failure
        // callback carries the fixed reason retainTimeout.
        StateTransition facts = new StateTransition(true);
        ArrayList callbacks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(waiters, 10));
        for (RetainListenerHolder waiter : (Iterable<RetainListenerHolder>) waiters) {
            NativeMeshFrame update = waiter.update;
            RetainPresentation presentation = new RetainPresentation(update.strokeId, update.generation,
                    update.revision, null, false, "retainTimeout");
            callbacks.add(new InvokerHolder(new DispatchFunction(7, waiter, presentation)));
        }
        return new DeferredResult(facts, callbacks);
    }

    public final synchronized List snapshot() {
        // Returns a copy of the current entries taken under the lock.
        return CollectionsKt.toList((Iterable) entries);
    }

    /** 进行中提交的开始时间（截止时间减一秒），没有时为 null。 */
    public final synchronized Long deadline() {
        InFlight pending = this.pending;
        // Subtracting one second undoes submit's offset and gives the nowNanos that submit
        // received; for example, deadline 6_000_000_000 returns 5_000_000_000.
        return pending != null ? Long.valueOf(pending.submission.deadlineNanos - 1_000_000_000L) : null;
    }

    /**
     * null whenever nothing is in flight, as after a matched commit, an expiry or drainAll, until
     * enqueue or commit submits again.
     */
    public final synchronized Long pendingRequestId() {
        InFlight pending = this.pending;
        return pending != null ? Long.valueOf(pending.submission.requestId) : null;
    }
}
