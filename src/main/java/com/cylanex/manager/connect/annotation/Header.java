/*
 * Runtime field annotation naming the HTTP header under which a field's value is sent.
 */
package com.cylanex.manager.connect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Field sent as an HTTP header of that name (HttpRequestModel.getHeaders). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Header {
    String name();
}
