package functions;

import kotlin.jvm.functions.Function0;

/** An action with no argument that the app's task classes carry out when invoked. */
public interface Action extends Function0<Object> {
}
