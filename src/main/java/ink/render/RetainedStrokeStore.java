package ink.render;

import callback.ReleaseCallback;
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
    public InFlightScene pending;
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
        // Waiters of both the in-flight scene and the queued scene fail. Pending waiters come
        // first, and the LinkedHashSet drops a waiter present in both while keeping that order.
        InFlightScene pending = this.pending;
        List pendingWaiters;
        if (pending != null) {
            pendingWaiters = pending.waiters;
        } else {
            pendingWaiters = null;
        }
        if (pendingWaiters == null) {
            pendingWaiters = d9.r.a_3;
        }
        PendingScene queued = this.queued;
        Iterable queuedWaiters;
        if (queued != null) {
            queuedWaiters = queued.waiters;
        } else {
            queuedWaiters = null;
        }
        ArrayList allWaiters = d9.j_2.W(pendingWaiters, queuedWaiters == null ? d9.r.a_3 : queuedWaiters);
        Iterable waiters = d9.j_2.f0(new LinkedHashSet<>(allWaiters));
        this.pending = null;
        this.queued = null;
        // Everything is reset except nextRequestId. Later request IDs therefore never reuse
        // earlier ones, and a late commit for a drained request finds no match.
        d9.r empty = d9.r.a_3;
        entries = empty;
        retainedList = empty;
        retainedIds = liveIds = d9.t_2.a;
        submissionBlocked = false;
        // The callbacks are built under the lock but only returned, so running them is left to the
        // caller.
        ArrayList callbacks = new ArrayList<>(d9.l_2.G(waiters, 10));
        for (RetainWaiter waiter : (Iterable<RetainWaiter>) waiters) {
            StrokeUpdate update = waiter.update;
            RetainPresentation presentation = new RetainPresentation(update.strokeId, update.meshGeneration,
                    update.endSampleSeq, null, false, reason);
            callbacks.add(new RetainCallback(new e3.i_2(7, waiter, presentation)));
        }
        return callbacks;
    }

    /** 若 ID 已被确认保留则移除它并返回 true。 */
    public final boolean releaseIfRetained(long strokeId) {
        synchronized (this) {
            // The check and the removal happen under one lock, so only one caller gets true for a
            // given ID.
            if (((Set) retainedIds).contains(strokeId)) {
                retainedIds = d9.w_2.q((Set) retainedIds, strokeId);
                return true;
            }
        }
        return false;
    }

    /**
     * 处理原生侧对 requestId 的保留确认；请求 ID 不符时不做任何事。
     */
    public final synchronized RetainedStrokeCommit commit(Long requestId, long nowNanos) {
        InFlightScene pending = this.pending;
        // If a submission is pending and requestId is null, unboxing it throws
        // NullPointerException. A late or repeated acknowledgement for any other ID changes no
        // state.
        if (pending != null && pending.submission.requestId == requestId.longValue()) {
            this.pending = null;
            List acknowledged = pending.submission.entries;
            retainedList = acknowledged;
            int capacity = d9.v_2.l(d9.l_2.G(acknowledged, 10));
            LinkedHashMap sampleSeqByStroke = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (RetainedEntry entry : (List<RetainedEntry>) acknowledged) {
                // If a stroke ID appears twice in the acknowledged list, the later entry's sample
                // sequence wins.
                sampleSeqByStroke.put(entry.update.strokeId, entry.update.endSampleSeq);
            }
            ArrayList results = new ArrayList<>();
            // Waiters that the acknowledgement does not cover get no callback here and are dropped
            // along with pending. For example, endSampleSeq 40 with an acknowledged sequence of 38
            // gives nothing, while 40 or 45 gives success.
            for (RetainWaiter waiter : (Iterable<RetainWaiter>) pending.waiters) {
                Long acknowledgedSeq = (Long) sampleSeqByStroke.get(waiter.update.strokeId);
                RetainCallback callback = null;
                if (acknowledgedSeq != null) {
                    StrokeUpdate update = waiter.update;
                    long endSampleSeq = update.endSampleSeq;
                    // 只有确认覆盖到该等待方最后一个样本时才算保留成功
                    if (acknowledgedSeq >= endSampleSeq) {
                        RetainPresentation presentation = new RetainPresentation(update.strokeId,
                                update.meshGeneration, endSampleSeq, acknowledgedSeq, true, null);
                        callback = new RetainCallback(new e3.i_2(7, waiter, presentation));
                    }
                }
                if (callback != null) {
                    results.add(callback);
                }
            }
            Object retained = this.retainedIds;
            AbstractCollection updatedRetained = new LinkedHashSet<>(d9.v_2.l(((Set) retained).size() + 1));
            updatedRetained.addAll((Collection) retained);
            updatedRetained.add(requestId);
            this.retainedIds = updatedRetained;
            PendingScene queued = this.queued;
            this.queued = null;
            // The queued scene is submitted right away, so the returned facts may carry a new
            // submission for the caller to send.
            RetainedSceneSubmission next = queued != null ? submit(queued.entries, queued.waiters, nowNanos) : null;
            return new RetainedStrokeCommit(
                    new RetainedCommitFacts(next, d9.j_2.f0(retainedList), sampleSeqByStroke, requestId, 112),
                    results);
        }
        return new RetainedStrokeCommit(new RetainedCommitFacts(null, null, null, null, 223));
    }

    /** 创建新的保留提交，截止时间为 nowNanos 之后一秒。 */
    public final synchronized RetainedSceneSubmission submit(List scene, List waiters, long nowNanos) {
        // Request IDs come from a post-increment, so starting from 0 the first ID is 0. This
        // method overwrites pending unconditionally, and enqueue and commit only call it when
        // pending is empty. For example, nowNanos 5_000_000_000 gives a deadline of 6_000_000_000.
        RetainedSceneSubmission submission = new RetainedSceneSubmission(nextRequestId++,
                1_000_000_000L + nowNanos, d9.j_2.f0(scene));
        pending = new InFlightScene(submission, waiters);
        return submission;
    }

    /**
     * 加入或替换最后一个笔画；没有进行中的提交时立即提交，否则放入排队的 scene 并返回 null。
     */
    public final RetainedSceneSubmission enqueue(RetainedEntry entry, boolean replaceLast, long nowNanos,
                                                 ReleaseCallback callback) {
        synchronized (this) {
            // A fresh list replaces entries rather than the old list being mutated, so earlier
            // references to it are not altered. On an empty list, replaceLast falls back to
            // appending.
            ArrayList updatedEntries = new ArrayList<>((Collection) this.entries);
            if (replaceLast && !updatedEntries.isEmpty()) {
                updatedEntries.set(updatedEntries.size() - 1, entry);
            } else {
                updatedEntries.add(entry);
            }
            this.entries = updatedEntries;
            StrokeUpdate update = entry.update;
            AbstractCollection updatedLive;
            // A finished update removes its stroke from liveIds, and any other update adds it. The
            // set ignores a duplicate ID.
            if (update.finished) {
                updatedLive = d9.w_2.q((Set) liveIds, update.strokeId);
            } else {
                updatedLive = new LinkedHashSet<>(d9.v_2.l(((Set) liveIds).size() + 1));
                updatedLive.addAll((Collection) liveIds);
                updatedLive.add(update.strokeId);
            }
            this.liveIds = updatedLive;
            RetainWaiter waiter = new RetainWaiter(entry.update, callback);
            if (!submissionBlocked && this.pending == null) {
                return submit((List) this.entries, z9.g_2.w(waiter), nowNanos);
            }
            // The queued scene keeps only the latest snapshot, while its waiters accumulate across
            // calls.
            List snapshot = d9.j_2.f0((Iterable) this.entries);
            PendingScene queued = this.queued;
            Collection queuedWaiters;
            if (queued != null) {
                queuedWaiters = queued.waiters;
            } else {
                queuedWaiters = null;
            }
            ArrayList waiters = d9.j_2.X(queuedWaiters == null ? d9.r.a_3 : queuedWaiters, waiter);
            this.queued = new PendingScene(snapshot, waiters);
            return null;
        }
    }

    /**
     * 进行中的提交过了截止时间时放弃它，并以 "retainTimeout" 通知所有等待方。
     */
    public final synchronized RetainedStrokeCommit expire(long nowNanos) {
        InFlightScene pending = this.pending;
        if (pending == null) {
            return new RetainedStrokeCommit(new RetainedCommitFacts(null, null, null, null, 255));
        }
        // The submission expires once nowNanos reaches the deadline, equality included. Unlike
        // drainAll, this leaves entries, liveIds, retainedIds and submissionBlocked as they are.
        // The queued scene is discarded and its waiters fail too.
        if (nowNanos < pending.submission.deadlineNanos) {
            return new RetainedStrokeCommit(new RetainedCommitFacts(null, null, null, null, 255));
        }
        this.pending = null;
        List pendingWaiters = pending.waiters;
        PendingScene queued = this.queued;
        Iterable queuedWaiters;
        if (queued != null) {
            queuedWaiters = queued.waiters;
        } else {
            queuedWaiters = null;
        }
        ArrayList allWaiters = d9.j_2.W(pendingWaiters, queuedWaiters == null ? d9.r.a_3 : queuedWaiters);
        Iterable waiters = d9.j_2.f0(new LinkedHashSet<>(allWaiters));
        this.queued = null;
        RetainedCommitFacts facts = new RetainedCommitFacts(null, null, null, null, 191);
        ArrayList callbacks = new ArrayList<>(d9.l_2.G(waiters, 10));
        for (RetainWaiter waiter : (Iterable<RetainWaiter>) waiters) {
            StrokeUpdate update = waiter.update;
            RetainPresentation presentation = new RetainPresentation(update.strokeId, update.meshGeneration,
                    update.endSampleSeq, null, false, "retainTimeout");
            callbacks.add(new RetainCallback(new e3.i_2(7, waiter, presentation)));
        }
        return new RetainedStrokeCommit(facts, callbacks);
    }

    public final synchronized List snapshot() {
        return d9.j_2.f0((Iterable) entries);
    }

    /** 进行中提交的开始时间（截止时间减一秒），没有时为 null。 */
    public final synchronized Long deadline() {
        InFlightScene pending = this.pending;
        return pending != null ? Long.valueOf(pending.submission.deadlineNanos - 1_000_000_000L) : null;
    }

    public final synchronized Long pendingRequestId() {
        InFlightScene pending = this.pending;
        return pending != null ? Long.valueOf(pending.submission.requestId) : null;
    }
}
