package com.cylanex.manager.services.annotation;

import com.google.gson.Gson;

import java.lang.reflect.Field;

public class JsonBaby implements KeepMe {


    public void fromJson(String stra){

        Object obb=new Gson().fromJson(stra,getClass());
        Class cls=getClass();
        do{
            for(Field f: cls.getDeclaredFields()){
            try {

                f.setAccessible(true);
                    if(f.getType()==int.class) {
                        Integer tt= f.getInt(obb);

                        f.setInt(this,tt);
                    }
                    else if(f.getType()==double.class) {
                        Double tt= f.getDouble(obb);

                        f.setDouble(this,tt);
                    }
                    else
                    if(f.getType()==float.class) {
                        Float tt= f.getFloat(obb);

                        f.setFloat(this,tt);
                    }
                    else
                    if(f.getType()==long.class) {
                        Long tt= f.getLong(obb);

                        f.setLong(this,tt);
                    }
                    else
                    if(f.getType()==short.class) {
                        Short tt= f.getShort(obb);

                        f.setShort(this,tt);
                    }
                    else
                    if(f.getType()==boolean.class) {
                        Boolean tt= f.getBoolean(obb);

                        f.setBoolean(this,tt);
                    }
                    else
                    if(f.getType()==byte.class) {
                        Byte tt= f.getByte(obb);

                        f.setByte(this,tt);
                    }else{
                        Object tt=f.get(obb);
                        f.set(this,tt);
                    }


            }catch(Throwable t){

            }
        }
            cls = cls.getSuperclass();
        }while(cls != null);
    }

}
