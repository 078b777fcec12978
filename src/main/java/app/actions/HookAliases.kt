package app.actions

// The user API's request hook under the name these callers build it by.
typealias HookAction = hooks.ApiRequestDecoration
