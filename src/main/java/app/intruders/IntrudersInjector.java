package app.intruders;

/**
 * IntrudersListFragment's injector, implemented by the fragment component. It declares no method:
 * InjectableFragment does the injection itself after casting to this type.
 */
public interface IntrudersInjector {
}
