/*
 * Runtime field annotation choosing how a column's value is encoded when stored, type 1 being
 * Base64.
 */
package com.cylanex.manager.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The column is stored Base64-encoded (type 1). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EncodingType {
    int type();
}
