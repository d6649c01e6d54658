/*
 * Record of one advertisement event, keyed by the three @IsId fields: ad id, event time and event
 * type. Like JAdv, each field carries a long and a short JSON name. response_link and
 * codding_option lack @Expose. Two helpers build "yyyy-MM-dd HH:mm:ss" strings in local time with
 * the seconds snapped down to a multiple of 5.
 */
package com.cylanex.manager.services.annotation;

import com.cylanex.manager.db.annotation.Column;
import com.cylanex.manager.db.annotation.IsId;
import com.cylanex.manager.db.annotation.JsonName;
import com.cylanex.manager.db.annotation.JsonNameNew;
import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JAdvWatchInfo implements KeepMe {

    @IsId
    @Column
    @JsonName("adv_id")
    @JsonNameNew("a")
    @Expose
    public long adv_id;

    @IsId
    @Column
    @JsonName("event_time")
    @JsonNameNew("b")
    @Expose
    public String event_time;

    @IsId
    @Column
    @JsonName("event_type")
    @JsonNameNew("c")
    @Expose
    public int event_type;

    @Column
    @JsonName("is_pay_by")
    @JsonNameNew("d")
    @Expose
    public int is_pay_by;

    @Column
    @JsonName("response_link")
    @JsonNameNew("e")
    public String response_link;

    @Column
    @JsonName("click_type")
    @JsonNameNew("f")
    @Expose
    public int click_type;

    @Column
    @JsonName("codding_option")
    @JsonNameNew("g")
    public int codding_option = 2;

    /**
     * Seconds are rounded down to a multiple of 5, then mins seconds are added, carrying into the
     * minute. At 12:30:47 with mins 2 the result ends "12:30:47", and at 12:30:58 with mins 10 it
     * ends "12:31:05".
     */
    public static String getDate(int mins) {
        Date newDate = new Date();
        // getSeconds() / 5 is integer division (47 / 5 = 9), so the value is already whole before
        // floor.
        float fiveSecondSteps = newDate.getSeconds() / 5;
        double wholeSteps = Math.floor(fiveSecondSteps);
        int ss = (int) (wholeSteps * 5);
        ss += mins;
        newDate.setSeconds(ss);
        // Seconds are read again after setSeconds carries into the minute, so 65 becomes 5 in the
        // text.
        ss = newDate.getSeconds();
        // Only the minute is formatted; the seconds are appended by hand and zero-padded, so 5
        // becomes "05".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                .format(newDate) + ":" + (ss < 10 ? ("0" + ss) : ss);

    }

    /**
     * Shifts now by agoDays whole days and snaps the seconds, adding no extra seconds. The long
     * literal keeps the product in long: 30 days is 2,592,000,000 ms, past int's maximum. Negative
     * values go back in time.
     */
    public String getDatePlus(int agoDays) {
        Date newDate = new Date((System.currentTimeMillis()) + (agoDays * 86400000l));
        float fiveSecondSteps = newDate.getSeconds() / 5;
        double wholeSteps = Math.floor(fiveSecondSteps);
        int ss = (int) (wholeSteps * 5);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                .format(newDate) + ":" + (ss < 10 ? ("0" + ss) : ss);
    }

}
