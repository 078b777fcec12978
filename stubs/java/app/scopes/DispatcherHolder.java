// Stand-in for kotlinx.coroutines' Dispatchers.Default (served) under the name the code reads.
package app.scopes;

import app.scheduling.TaskDispatcher;

import kotlinx.coroutines.Dispatchers;

public final class DispatcherHolder {
    public static final TaskDispatcher DEFAULT = new TaskDispatcher(Dispatchers.getDefault());

    private DispatcherHolder() {
    }
}
