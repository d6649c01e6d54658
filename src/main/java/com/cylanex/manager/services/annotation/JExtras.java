/*
 * Holds a key, a value and a type, loaded through JsonBaby. toString serializes it with a plain
 * Gson instance, which writes the Java field names rather than the annotated names.
 */
package com.cylanex.manager.services.annotation;

import com.cylanex.manager.db.annotation.JsonName;
import com.cylanex.manager.db.annotation.JsonNameNew;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

public class JExtras extends JsonBaby{


    @JsonName("value")
    @JsonNameNew("a")
@Expose
String value;
    @JsonName("key")
    @JsonNameNew("b")
    @Expose
    String key;
    @JsonName("type")
    @JsonNameNew("c")
    @Expose
    String type;

    @Override
    public String toString(){
        return new Gson().toJson(this);
    }

}
