/*
 * Advertisement record whose fields each carry a long JSON name (JsonName) and a short one
 * (JsonNameNew), plus Gson's @Expose. Several ints have a DefualtValue annotation with the same
 * value as their initializer. Only screen_off_show and screen_off_check_delay are also marked
 * @Column. Helpers decode the buttons JSON string into JButton objects, test bg for "html" and
 * serialize the object with Gson.
 */
package com.cylanex.manager.services.annotation;

import com.cylanex.manager.connect.annotation.DefualtValue;
import com.cylanex.manager.db.annotation.Column;
import com.cylanex.manager.db.annotation.JsonName;
import com.cylanex.manager.db.annotation.JsonNameNew;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class JAdv extends JsonBaby {
    @Expose
    @JsonName("title")
    @JsonNameNew("a")
    public String title;

    @Expose
    @JsonName("explain")
    @JsonNameNew("b")
    public String explain;

    @Expose
    @JsonName("basesite")
    @JsonNameNew("i")
    public String basesite;

    @Expose
    @JsonName("advtype")
    @JsonNameNew("c")
    public int advtype = 0;

    @Expose
    @JsonName("pic")
    @JsonNameNew("d")
    public String pic;

    @Expose
    @JsonName("bg")
    @JsonNameNew("g")
    public String bg;

    @Expose
    @JsonName("fg")
    @JsonNameNew("h")
    public String fg;

    @Expose
    @JsonName("video")
    @JsonNameNew("e")
    public String video;

    @Expose
    @JsonName("timeing")
    @JsonNameNew("f")
    public String timeing;

    /**
     * The DefualtValue annotation and the initializer both hold 0.
     */
    @Expose
    @DefualtValue(defualtValue = 0)
    @JsonName("in_animation")
    @JsonNameNew("j")
    public int in_animation = 0;

    @Expose
    @DefualtValue(defualtValue = 13)
    @JsonName("out_animation")
    @JsonNameNew("k")
    public int out_animation = 13;

    @Expose
    @JsonName("icon_name")
    @JsonNameNew("l")
    public String icon_name;

    @Expose
    @JsonName("buttons")
    @JsonNameNew("q")
    public String buttons;

    @Expose
    @DefualtValue(defualtValue = 1)
    @JsonName("have_light")
    @JsonNameNew("m")
    public int have_light = 1;

    @Expose
    @DefualtValue(defualtValue = 1)
    @JsonName("have_sound")
    @JsonNameNew("n")
    public int have_sound = 1;

    @Expose
    @JsonName("can_view_click")
    @JsonNameNew("p")
    public int can_view_click = 0;

    /**
     * No initializer, so the field starts at 0 like is_ongoing.
     */
    @Expose
    @JsonName("enable_javascript")
    @JsonNameNew("o")
    public int enable_javascript;

    @Expose
    @DefualtValue(defualtValue = 1)
    @JsonName("screen_on")
    @JsonNameNew("s")
    public int screen_on = 1;

    @Expose
    @JsonName("is_ongoing")
    @JsonNameNew("r")
    public int is_ongoing;

    /**
     * "*" is set only by the initializer; no DefualtValue annotation accompanies it.
     */
    @Expose
    @JsonName("language")
    @JsonNameNew("u")
    public String language = "*";

    @Column
    @DefualtValue(defualtValue = 1)
    @Expose
    @JsonName("screen_off_show")
    @JsonNameNew("v")
    public int screen_off_show = 1;

    @Column
    @DefualtValue(defualtValue = 30)
    @Expose
    @JsonName("screen_off_check_delay")
    @JsonNameNew("w")
    public int screen_off_check_delay = 30;

    @Expose
    @JsonName("payload")
    @JsonNameNew("t")
    public String payload;

public int getAdvtype(){
    return advtype;
}

    /**
     * Malformed JSON is caught and returns the empty list made first. A null buttons string makes
     * Gson return null, so callers can still receive null.
     */
    public ArrayList<JButton> getButtons(){

        ArrayList<JButton> newList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            newList = gson.fromJson(buttons, new TypeToken<ArrayList<JButton>>() {
            }.getType());
        }catch (Throwable e){

        }
        return newList;
    }

    /**
     * Case-insensitive substring test: "page.HTML" gives true, and a null bg gives false.
     */
    public boolean isBgHtml(){
        boolean res = false;
        try{
            if (bg != null && bg.toLowerCase().contains("html")){
                res = true;
            }
        }catch (Throwable e){

        }
        return res;
    }

    @Override
    public String toString() {
        Gson g = new Gson();
        return (g.toJson(this));
    }
}
