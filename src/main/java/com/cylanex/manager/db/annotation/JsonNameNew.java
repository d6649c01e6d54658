/*
 * Runtime field annotation carrying a field's short JSON name in the newer server protocol.
 */
package com.cylanex.manager.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Short JSON name of a field in the newer server protocol. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonNameNew {
    String value();
}
