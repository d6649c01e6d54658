/*
 * Keeps per-kind badge counts in the badges SQLite table and passes their total to
 * PhoneIDTools.setBadge. changeBadg reads the row for a kind, creating it with 0 if absent, then
 * either replaces or adds to the value according to Operation and clamps the result at zero. It
 * writes the value back and sets the badge to the sum over all kinds.
 */
package com.cylanex.manager.views.badger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylanex.manager.db.DbInspector;
import com.cylanex.tools.PhoneIDTools;

public class badgMannager {
    public enum Operation {
        add, set
    }

    public static final String TABLE_BADGER = "badges";

    public static void introduceKind( Context context, String kind){
    }

    /**
     * Example: stored 3, add -5 gives -2, clamped to 0; set 7 gives 7. The clamped value is
     * returned. An exception from setBadge is ignored; database exceptions are not caught.
     */
    public static int changeBadg(int newNo, Context context, String kind, Operation op) {
        SQLiteDatabase db = DbInspector.getDb(context);
        Cursor curs = db.rawQuery("select `value` from " + TABLE_BADGER + " where kind=?", new String[]{kind});
        int badgNo = 0;
        if (curs.moveToFirst())
            badgNo = curs.getInt(0);
        else {
            ContentValues args = new ContentValues();
            args.put("value",0);
            args.put("kind", kind);
            db.insert(TABLE_BADGER, null, args);
        }
        curs.close();
        if (op == Operation.add)
            newNo+=badgNo;
        if(newNo<0)newNo=0;

        ContentValues args = new ContentValues();
        args.put("value", newNo);
        db.update(TABLE_BADGER, args, " kind=?", new String[]{kind});

        curs = db.rawQuery("select sum(`value`) as s from " + TABLE_BADGER+" ", new String[]{});
        if (curs.moveToFirst())
            try {
                PhoneIDTools.setBadge(curs.getInt(0),context);
            }catch (Exception ex){}
        curs.close();

        return newNo;

    }
}
