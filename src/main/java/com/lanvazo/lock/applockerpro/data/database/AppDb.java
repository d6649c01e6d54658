/*
 * Declares a Room database with a single intruder-record table and custom type converters; the
 * concrete subclass AppDb_Impl supplies the DAO.
 */
package com.lanvazo.lock.applockerpro.data.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.entity.IntruderEntity;
import app.dao.IntruderDao;

import converter.Converters;

@Database(entities = { IntruderEntity.class }, version = 1)
@TypeConverters({ Converters.class })
public abstract class AppDb extends RoomDatabase {

    public static AppDb instance;


    public abstract IntruderDao getIntruderDao();
}
