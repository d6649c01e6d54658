/*
 * Maps plain Java objects to SQLite tables by reflection. Each class becomes a table named after
 * its simple class name, and each field marked @Column becomes a column, named by @ColumnName when
 * present. getDb opens one shared database held in a static field and, on first open, runs
 * createTables, which creates each known table once and records that in Settings flags. save
 * writes an object's column fields, inserting a row or updating one whose @IsId fields match;
 * select and loadFromCursor read rows back into new objects through fillField. Nearly every
 * failure is caught and swallowed, so callers see false, 0, an empty list or an unfilled field
 * rather than an exception.
 */
package com.cylanex.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Base64;

import com.cylanex.manager.FileManager;
import com.cylanex.manager.db.annotation.Column;
import com.cylanex.manager.db.annotation.ColumnName;
import com.cylanex.manager.db.annotation.EncodingType;
import com.cylanex.manager.db.annotation.IsId;
import com.cylanex.manager.services.annotation.JAcKnowleg;
import com.cylanex.manager.services.annotation.JAdvInstallCheck;
import com.cylanex.manager.services.annotation.JAdvWatchInfo;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.annotation.JCrashs;
import com.cylanex.manager.services.annotation.JDeleteRequests;
import com.cylanex.manager.services.annotation.JOurls;
import com.cylanex.manager.services.annotation.JParts;
import com.cylanex.manager.services.annotation.badges;
import com.cylanex.sharedPreferences.Settings;
import com.cylanex.sharedPreferences.Settings.Setting;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class DbInspector {

	public final static String Lock = "";

	/**
	 * Compared against the name stored in Settings on each createTables call; changing it makes
	 * the next call delete the database stored under the previous name and clear every table flag.
	 */
	public static final String DBNAME = "adveniacv5";

	/**
	 * Shared handle, set once by getDb and reused by every query; null until the first successful
	 * open.
	 */
	public static SQLiteDatabase db = null;

	public static void createTables(Context ctx) {
		// A different database name means an old database: drop it and forget its tables
		if (!Settings.getSetting(Setting.LAST_DBNAME, "advAra", ctx).equals(DBNAME)) {
			try {
				ctx.deleteDatabase(Settings.getSetting(Setting.LAST_DBNAME, "advAra", ctx));
			} catch (Throwable e1) {
			}
			try {
				Settings.deleteKey(Setting.TBL_JACKNOWLEG, ctx);
				Settings.deleteKey(Setting.TBL_JPARTS, ctx);
				Settings.deleteKey(Setting.TBL_JADVERTISE, ctx);
				Settings.deleteKey(Setting.TBL_FILEMANNAGERR, ctx);
				Settings.deleteKey(Setting.TBL_JADVWATCHINFO, ctx);
				Settings.deleteKey(Setting.TBL_JADVINSTALLCHECK, ctx);
				Settings.deleteKey(Setting.TBL_JOURLS, ctx);
				Settings.deleteKey(Setting.TBL_BADJER, ctx);
				Settings.deleteKey(Setting.TBL_CRASHS, ctx);
				Settings.deleteKey(Setting.TBL_DELETE_REQ, ctx);
				// The new name is recorded only after all flags are cleared, so if clearing
				// throws, this branch runs again on the next call.
				Settings.setSetting(Setting.LAST_DBNAME, DBNAME, ctx);
			} catch (Throwable e) {
			}
		}
		// Each table has its own flag, set to 1 only when createTable returns true, so a failed
		// creation is retried on the next call and one table's failure does not stop the others.
		try {
			if (Settings.getSetting(Setting.TBL_JACKNOWLEG, 0, ctx) == 0) {
				if (createTable(ctx, JAcKnowleg.class)) {
					Settings.setSetting(Setting.TBL_JACKNOWLEG, 1, ctx);
				}
			}
		} catch (Throwable e) {
		}
		try {
			if (Settings.getSetting(Setting.TBL_JPARTS, 0, ctx) == 0) {
				if (createTable(ctx, JParts.class)) {
					Settings.setSetting(Setting.TBL_JPARTS, 1, ctx);
				}
			}
		} catch (Throwable e) {
		}
		try {
			if (Settings.getSetting(Setting.TBL_DELETE_REQ, 0, ctx) == 0) {
				if (createTable(ctx, JDeleteRequests.class)) {
					Settings.setSetting(Setting.TBL_DELETE_REQ, 1, ctx);
				}
			}
		} catch (Throwable e) {
		}
		try {
			if (Settings.getSetting(Setting.TBL_JADVERTISE, 0, ctx) == 0) {
				if (createTable(ctx, JAdvertise.class)) {
					Settings.setSetting(Setting.TBL_JADVERTISE, 1, ctx);
				}
			}
		} catch (Throwable e) {
		}
		try {
			if (Settings.getSetting(Setting.TBL_FILEMANNAGERR, 0, ctx) == 0) {
				if (createTable(ctx, FileManager.Filess.class)) {
					Settings.setSetting(Setting.TBL_FILEMANNAGERR, 1, ctx);
				}
			}
		} catch (Throwable e) {
		}
		try {
			if (Settings.getSetting(Setting.TBL_JADVWATCHINFO, 0, ctx) == 0) {
				if (createTable(ctx, JAdvWatchInfo.class)) {
					Settings.setSetting(Setting.TBL_JADVWATCHINFO, 1, ctx);
				}
			}
		} catch (Throwable e) {
		}
		try {
			if (Settings.getSetting(Setting.TBL_JADVINSTALLCHECK, 0, ctx) == 0) {
				if (createTable(ctx, JAdvInstallCheck.class)) {
					Settings.setSetting(Setting.TBL_JADVINSTALLCHECK, 1, ctx);
				}
			}
		} catch (Throwable e) {
		}
		try {
			if (Settings.getSetting(Setting.TBL_JOURLS, 0, ctx) == 0) {
				if (createTable(ctx, JOurls.class)) {
					Settings.setSetting(Setting.TBL_JOURLS, 1, ctx);
				}
			}
		} catch (Throwable e) {
		}
		try {
			if (Settings.getSetting(Setting.TBL_BADJER, 0, ctx) == 0) {
				if (createTable(ctx, badges.class)) {
					Settings.setSetting(Setting.TBL_BADJER, 1, ctx);
				}
			}
		} catch (Throwable e) {
		}
		try {
			if (Settings.getSetting(Setting.TBL_CRASHS, 0, ctx) == 0) {
				if (createTable(ctx, JCrashs.class)) {
					Settings.setSetting(Setting.TBL_CRASHS, 1, ctx);
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Runs a statement with bound arguments; any error, including a null database, is swallowed.
	 */
	public static void execute(String sql, String[] args, Context ctx) {
		try {
			getDb(ctx).execSQL(sql, args);
		} catch (Throwable e) {
		}
	}

	public static void fillField(Field field, Object object, Cursor cursor,
			String columnName) {
		int ci = cursor.getColumnIndex(columnName);
		if (ci < 0)
			return;
		field.setAccessible(true);
		EncodingType encodingType = field.getAnnotation(EncodingType.class);
		try {
			if (field.getType() == String.class) {
				field.set(
						object,
						encodingType == null ? cursor.getString(ci)
								: new String(Base64.decode(
										cursor.getString(ci), Base64.NO_WRAP),
										"UTF-8"));
			} else if (field.getType() == int.class) {
				field.set(object, cursor.getInt(ci));
			} else if (field.getType() == double.class) {
				field.set(object, cursor.getDouble(ci));
			} else if (field.getType() == float.class) {
				field.set(object, cursor.getFloat(ci));
			} else if (field.getType() == long.class) {
				field.set(object, cursor.getLong(ci));
			} else if (field.getType() == short.class) {
				field.set(object, cursor.getShort(ci));
			} else if (field.getType() == byte[].class) {
				field.set(object, cursor.getBlob(ci));
			} else if (field.getType() == boolean.class) {
				// Booleans come back as integers, so any nonzero value reads as true and 0 as
				// false.
				field.set(object, cursor.getInt(ci) != 0);
			} else {
				// Any other type was stored by save as Gson JSON text, so it is parsed back into
				// the field's declared type.
				Gson gson = new Gson();
				field.set(
						object,
						gson.fromJson(encodingType == null ? cursor
								.getString(ci) : new String(Base64.decode(
								cursor.getString(ci), Base64.NO_WRAP), "UTF-8"),
								field.getType()));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the database lazily on first use. db is assigned before createTables runs, which
	 * matters because createTable calls getDb again: that inner call sees a non-null db and
	 * returns it instead of recursing. If opening throws, null is returned and the next call tries
	 * again.
	 */
	public static SQLiteDatabase getDb(Context ctx) {
		try {
			if (db == null) {
				db = ctx.openOrCreateDatabase(DBNAME,
						Context.MODE_PRIVATE, null);
				createTables(ctx);
			}
		} catch (Throwable e) {
		}
		return db;
	}

	public static void loadFromCursor(Context ctx, Object object, Cursor cursor) {
		try {
			Class<? extends Object> clazz = object.getClass();
			ContentValues cv = new ContentValues();
			do {
				Field[] fields = clazz.getDeclaredFields();
				for (Field field : fields) {
					try {
						try {
							field.setAccessible(true);
						} catch (Exception e) {
						}
						Column column = field.getAnnotation(Column.class);
						if (column == null)
							continue;
						String columnName = field.getName();
						ColumnName cn = field.getAnnotation(ColumnName.class);
						if (cn != null) {
							columnName = cn.name();
						}
						fillField(field, object, cursor, columnName);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				clazz = clazz.getSuperclass();
			} while (clazz != null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void update(Context ctx, JAdvertise jadv) {
	}

	public static boolean save(Context ctx, Object object, boolean update,
			String... idColumnName) {
		try {
			Class<? extends Object> clazz = object.getClass();
			ContentValues cv = new ContentValues();
			HashMap<String, String> ids = new HashMap<String, String>();
			Gson gson = new Gson();
			while (true) {
				Field[] fields = clazz.getDeclaredFields();
				for (Field field : fields) {
					try {
						try {
							field.setAccessible(true);
						} catch (Exception e) {
						}
						EncodingType encodingType = field
								.getAnnotation(EncodingType.class);
						Column column = field.getAnnotation(Column.class);
						String columnName = field.getName();
						if (column != null) {
							ColumnName cn = field.getAnnotation(ColumnName.class);
							if (cn != null) {
								columnName = cn.name();
							}
							try {
								if (field.getType() == String.class) {
									String s = (String) field.get(object);
									// Encoded the same way fillField decodes, so the column holds
									// Base64 text.
									if (encodingType != null) {
										s = new String(Base64.encode(s.getBytes(),
												Base64.NO_WRAP));
									}
									cv.put(columnName, s);
								} else if (field.getType() == int.class) {
									cv.put(columnName, field.getInt(object));
								} else if (field.getType() == double.class) {
									cv.put(columnName, field.getDouble(object));
								} else if (field.getType() == float.class) {
									cv.put(columnName, field.getFloat(object));
								} else if (field.getType() == long.class) {
									cv.put(columnName, field.getLong(object));
								} else if (field.getType() == short.class) {
									cv.put(columnName, field.getShort(object));
								} else if (field.getType() == boolean.class) {
									cv.put(columnName, field.getBoolean(object));
								} else if (field.getType() == byte.class) {
									cv.put(columnName, field.getByte(object));
								} else if (field.getType() == byte[].class) {
									cv.put(columnName, (byte[]) field.get(object));
								} else {
									// Non-primitive, non-String fields are stored as JSON text so
									// fillField can rebuild them with Gson.
									String s = gson.toJson(field.get(object));
									if (encodingType != null) {
										s = new String(Base64.encode(s.getBytes(),
												Base64.NO_WRAP));
									}
									cv.put(columnName, s);
								}
							} catch (Exception e) {
							}
						}
						// Key values are gathered as text for the where clause whether or not the
						// field has @Column; a key field without @Column is keyed by its plain
						// field name.
						IsId isId = field.getAnnotation(IsId.class);
						if (isId != null) {
							if (field.getType() == String.class) {
								ids.put(columnName, (String) field.get(object));
							} else if (field.getType() == int.class) {
								ids.put(columnName,
										field.getInt(object) + "");
							} else if (field.getType() == double.class) {
								ids.put(columnName,
										field.getDouble(object) + "");
							} else if (field.getType() == float.class) {
								ids.put(columnName,
										field.getFloat(object) + "");
							} else if (field.getType() == long.class) {
								ids.put(columnName, field.getLong(object) + "");
							} else if (field.getType() == short.class) {
								ids.put(columnName,
										field.getShort(object) + "");
							} else if (field.getType() == boolean.class) {
								ids.put(columnName,
										field.getBoolean(object) + "");
							} else if (field.getType() == byte.class) {
								ids.put(columnName, field.getByte(object) + "");
							} else {
								ids.put(columnName,
										gson.toJson(field.get(object)));
							}
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				clazz = clazz.getSuperclass();
				if (clazz == null) {
					break;
				}
			}
			if (ids.size() > 0) {
				String[] whereArgs = new String[ids.size()];
				String sql = "select * from "
						+ object.getClass().getSimpleName() + " where ";
				String where = "";
				int counter = 0;
				// Arguments are filled in the same keySet pass as the clauses, so each ? lines up
				// with its value even though HashMap order is unspecified.
				for (String s : ids.keySet()) {
					where = where + s + "=? and ";
					whereArgs[counter] = ids.get(s);
					counter++;
				}
				// Dropping the last four characters removes the trailing "and ": for keys id and
				// type, "id=? and type=? and " becomes "id=? and type=? ".
				try {
					where = where.substring(0, where.length() - 4);
					sql = sql + where;
					Cursor found = getDb(ctx).rawQuery(sql, whereArgs);
					// Only whether a row exists matters here, so the cursor is closed before
					// acting on the result.
					boolean exists = found.moveToFirst();
					found.close();
					if (exists) {
						if (update) {
							// Removing these keys keeps the update from rewriting the listed
							// columns, so the matched row's values in those columns stay as they
							// are.
							for (int r = 0; r < idColumnName.length; r++) {
								if (cv.containsKey(idColumnName[r])) {
									cv.remove(idColumnName[r]);
								}
							}
							return getDb(ctx).update(
									object.getClass().getSimpleName(), cv,
									where, whereArgs) > 0;
						} else {
							return false;
						}
					}
				} catch (Exception e) {
				}
				
			}
			// Reached when there are no key fields, no matching row, or the lookup failed; insert
			// returns -1 on failure.
			return getDb(ctx).insert(object.getClass().getSimpleName(), null, cv) != -1;
		} catch (Throwable e1) {
			e1.printStackTrace();
			return false;
		}
	}

	/**
	 * Runs a raw query and builds one new T per row through its no-argument constructor, filled by
	 * loadFromCursor. A row whose object cannot be constructed is skipped, and a query with no
	 * rows gives an empty list. The cursor is closed before returning.
	 */
	public static <T> ArrayList<T> select(String sql, String[] selectionArgs,
			Class<T> type, Context ctx) {
		ArrayList<T> outList = new ArrayList<T>();
		Cursor cursor = getDb(ctx).rawQuery(sql, selectionArgs);
		if (cursor.moveToFirst()) {
			do {
				try {
					T object = type.newInstance();
					DbInspector.loadFromCursor(ctx, object, cursor);
					outList.add(object);
				} catch (Exception e) {
				}
			} while (cursor.moveToNext());
		}
		try {
			cursor.close();
		} catch (Exception e) {
		}
		return outList;
	}

	public static boolean createTable(Context ctx, Class<? extends Object> type) {
		try {
			String createTable = "CREATE TABLE " + type.getSimpleName() + "(";
			ArrayList<String> keyColumns = new ArrayList<String>();
			Class<? extends Object> clazz = type;
			boolean hasColumn = false;
			do {
				Field[] fields = clazz.getDeclaredFields();
				for (Field field : fields) {
					try {
						try {
							field.setAccessible(true);
						} catch (Exception e) {
						}
						Column column = field.getAnnotation(Column.class);
						if (column == null)
							continue;
						String columnName = field.getName();
						ColumnName cn = field.getAnnotation(ColumnName.class);
						if (cn != null) {
							columnName = cn.name();
						}
						boolean isKey = false;
						IsId isId = field.getAnnotation(IsId.class);
						if (isId != null) {
							keyColumns.add(columnName);
							isKey = true;
						}
						// isAssignableFrom on a primitive class matches only that same primitive.
						// So int and long map to INTEGER, float and double to REAL, and boolean to
						// BOOLEAN. Every other type maps to TEXT, including short, byte[] and
						// JSON-stored objects.
						String type2 = "TEXT";
						if (field.getType().isAssignableFrom(int.class)) {
							type2 = "INTEGER";
						} else if (field.getType().isAssignableFrom(long.class)) {
							type2 = "INTEGER";
						} else if (field.getType().isAssignableFrom(float.class)) {
							type2 = "REAL";
						} else if (field.getType().isAssignableFrom(double.class)) {
							type2 = "REAL";
						} else if (field.getType().isAssignableFrom(boolean.class)) {
							type2 = "BOOLEAN";
						}
						// Each column ends with a comma, and key columns also get NOT NULL.
						createTable += " "
								+ columnName
								+ " "
								+ type2
								+ (isKey ? " NOT NULL," : " ,");
						hasColumn = true;
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			} while ((clazz = clazz.getSuperclass()) != null);
			// With keys, the last column's comma is followed by the key list. For example, an
			// @IsId int field id and a String field name in class X give "CREATE TABLE X( id
			// INTEGER NOT NULL, name TEXT , PRIMARY KEY (id));".
			if (keyColumns.size() > 0) {
				createTable += " PRIMARY KEY (";
				for (int r = 0; r < keyColumns.size(); r++) {
					createTable += keyColumns.get(r);
					if (r < keyColumns.size() - 1) {
						createTable += ",";
					}
				}
				createTable += "));";
			} else {
				// Without keys, the trailing comma is cut only when at least one column was added:
				// " name TEXT ," becomes " name TEXT " before ");" is appended.
				createTable = hasColumn ? createTable.substring(0,
						createTable.length() - 1) : createTable;
				createTable += ");";
			}
			getDb(ctx).execSQL(createTable);
			return true;
		} catch (Throwable e) {
			if (e instanceof SQLiteException
					&& e.getMessage().contains("already exists")) {
				return true;
			}
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Deletes rows from the table named after clazz and returns the number of rows deleted, or 0
	 * if the call fails.
	 */
	public static int Delete(Class<? extends Object> clazz, String where,
			String[] args, Context ctx) {
		try {
			return getDb(ctx).delete(clazz.getSimpleName(), where, args);
		} catch (Throwable e) {
		}
		return 0;
	}
}
