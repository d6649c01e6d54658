/*
 * Runtime field annotation giving the int a field takes when the server's answer leaves it out.
 */
package com.cylanex.manager.connect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Value a field takes when the server leaves it out. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DefualtValue {
    int defualtValue();
}
