package app.di;

/**
 * MApplication's injector, implemented by the application component. MApplication has no injected
 * members, so it declares no method; the cast in Hilt_MApplication checks the component's type.
 */
public interface AppComponentInjector {
}
