package app.ui.listeners;

/**
 * MainActivity's injector, implemented by the activity component. MainActivity has no injected
 * members, so it declares no method; the cast in ContextListener checks the component's type.
 */
public interface ListenerInjector {
}
