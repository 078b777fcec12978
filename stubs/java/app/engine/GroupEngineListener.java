// Stand-in for the Flutter embedding's engine-group listener (not served) under the name the code
// uses: when its engine is destroyed, the group drops it.
package app.engine;

public final class GroupEngineListener {
    private final EngineGroup group;
    private final Engine engine;

    public GroupEngineListener(EngineGroup group, Engine engine) {
        this.group = group;
        this.engine = engine;
    }

    public void onEngineWillDestroy() {
        this.group.engines.remove(this.engine);
    }
}
