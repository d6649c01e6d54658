/*
 * Runtime field annotation carrying a field's long JSON name, the one used by the server side.
 */
package com.cylanex.manager.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Long JSON name of a field on the server side (fieldname.IDENTITY maps the field to it). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonName {
    String value();
}
