// Stand-in for kotlinx.coroutines' JobImpl (kotlinx-coroutines, served; internal there) under the
// name AsyncBridge uses: a job that completes when its children do, under an optional parent.
package coroutines;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class RootJob extends JobImpl {
    public RootJob(Job parent) {
        super(parent);
    }
}
