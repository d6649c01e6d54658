/*
 * Implements the abstract database by building the SQLite open helper, registering the single
 * Intruder table with the invalidation tracker, wiping that table on demand and lazily creating
 * one shared DAO. Static helpers expose the inherited callback list, the database field and
 * tracker setup so the separate open-helper delegate can reach them. The three callback getters
 * all return the same list.
 */
package com.lanvazo.lock.applockerpro.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.AppDbOpenHelperDelegate;

import app.dao.IntruderDao;

public final class AppDb_Impl extends AppDb {
  /**
   * Volatile so the unsynchronized first check in getIntruderDao sees a DAO that another thread
   * has fully published.
   */
  public volatile IntruderDao _intruderDao;

  // Static accessors for the inherited callback list and database fields.
  public static List getCallbacks(AppDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksOnCreate(AppDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static void setDatabase(AppDb_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static List getCallbacksOnOpen(AppDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static void initInvalidationTracker(AppDb_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate receives this instance so it can call the static helpers above, and the two
    // fixed strings are passed to RoomOpenHelper unchanged.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new AppDbOpenHelperDelegate(this), "38b3809123b8a50ba45c1a3a9ae71130", "7f19bf7480c8c0978cb3d2bd67b6d16d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the Intruder table is tracked, and there are no shadow tables or views, hence the two
    // empty maps.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Intruder");
  }

  @Override
  public void clearAllTables() {
    // Deleting touches the disk, so a call from the main thread fails here before any work is
    // done.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Intruder`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not it succeeded: a full WAL checkpoint first,
      // then VACUUM only when no outer transaction is still open, because VACUUM cannot run inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(IntruderDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public IntruderDao getIntruderDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two racing threads from each creating a DAO.
    if (_intruderDao != null) {
      return _intruderDao;
    } else {
      synchronized(this) {
        if(_intruderDao == null) {
          _intruderDao = new IntruderDao(this);
        }
        return _intruderDao;
      }
    }
  }
}
