package functions;

import kotlin.jvm.functions.Function3;

/** A callback with a pager's scroll position, offset and offset in pixels. */
public interface PageScrollCallback extends Function3<Object, Object, Object, Object> {
}
