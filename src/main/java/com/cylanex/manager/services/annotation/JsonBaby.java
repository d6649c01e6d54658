/*
 * Lets a subclass load JSON into an existing instance. Gson first parses the text into a temporary
 * object of the runtime class, then fromJson copies that object's declared fields into this one.
 */
package com.cylanex.manager.services.annotation;

import com.google.gson.Gson;

import java.lang.reflect.Field;

public class JsonBaby implements KeepMe {


    /**
     * Walks from the runtime class up through every superclass, copying primitives with typed
     * accessors and other fields by reference. A failure on one field is skipped. Fields missing
     * from the JSON take the temporary object's values, not their current ones. A null or empty
     * json makes Gson return null, so every copy fails and nothing changes.
     */
    public void fromJson(String json){

        Object parsed=new Gson().fromJson(json,getClass());
        Class cls=getClass();
        do{
            for(Field field: cls.getDeclaredFields()){
            try {

                field.setAccessible(true);
                    if(field.getType()==int.class) {
                        Integer value= field.getInt(parsed);

                        field.setInt(this,value);
                    }
                    else if(field.getType()==double.class) {
                        Double value= field.getDouble(parsed);

                        field.setDouble(this,value);
                    }
                    else
                    if(field.getType()==float.class) {
                        Float value= field.getFloat(parsed);

                        field.setFloat(this,value);
                    }
                    else
                    if(field.getType()==long.class) {
                        Long value= field.getLong(parsed);

                        field.setLong(this,value);
                    }
                    else
                    if(field.getType()==short.class) {
                        Short value= field.getShort(parsed);

                        field.setShort(this,value);
                    }
                    else
                    if(field.getType()==boolean.class) {
                        Boolean value= field.getBoolean(parsed);

                        field.setBoolean(this,value);
                    }
                    else
                    if(field.getType()==byte.class) {
                        Byte value= field.getByte(parsed);

                        field.setByte(this,value);
                    }else{
                        Object value=field.get(parsed);
                        field.set(this,value);
                    }


            }catch(Throwable t){

            }
        }
            cls = cls.getSuperclass();
        }while(cls != null);
    }

}
