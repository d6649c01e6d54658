package functions;

import kotlin.jvm.functions.Function1;

/** A callback with one argument that the app's callback classes carry out when invoked. */
public interface SingleArgCallback extends Function1<Object, Object> {
}
