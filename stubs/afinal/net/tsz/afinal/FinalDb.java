// Stand-in for the afinal library (net.tsz.afinal), which no package registry serves.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;

import net.tsz.afinal.annotation.sqlite.Id;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A small object store on Android's SQLite. Each entity class gets one table (id TEXT PRIMARY KEY,
 * json TEXT); an entity is kept as its fastjson document under the value of its key field (the
 * field annotated {@link Id}, else a field named "id"). An entity without a key, or with a null
 * key, is stored as a new row under a generated key.
 */
public class FinalDb {
	private static final Map<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();

	private final Context context;
	private final SQLiteOpenHelper helper;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(Context context, String dbName) {
		this.context = context;
		helper = new SQLiteOpenHelper(context, dbName, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Tables are created when a class is first used.
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * Returns the store for the database file dbName, one instance per name (and application).
	 */
	public static synchronized FinalDb create(Context context, String dbName) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		FinalDb db = INSTANCES.get(dbName);
		if (db == null || db.context != app) {
			db = new FinalDb(app, dbName);
			INSTANCES.put(dbName, db);
		}
		return db;
	}

	/**
	 * Inserts the entity, or replaces the row that has the same key.
	 */
	public synchronized void save(Object entity) {
		if (entity == null) {
			return;
		}
		SQLiteDatabase db = open(entity.getClass());
		Object key = keyOf(entity);
		String id = key == null ? UUID.randomUUID().toString() : key.toString();
		ContentValues values = new ContentValues();
		values.put("json", JSON.toJSONString(entity));
		String table = tableName(entity.getClass());
		if (db.update(table, values, "id = ?", new String[] { id }) == 0) {
			values.put("id", id);
			db.insertOrThrow(table, null, values);
		}
	}

	/**
	 * All stored entities of the class, in the order they were first saved; empty, never null.
	 */
	public synchronized <T> List<T> findAllJ(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		Cursor c = open(clazz).rawQuery("SELECT json FROM " + tableName(clazz)
				+ " ORDER BY rowid", null);
		try {
			while (c.moveToNext()) {
				list.add(JSON.parseObject(c.getString(0), clazz));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * The entity stored under the key id, or null.
	 */
	public synchronized <T> T findByIdJ(Class<T> clazz, Object id) {
		if (id == null) {
			return null;
		}
		Cursor c = open(clazz).rawQuery("SELECT json FROM " + tableName(clazz)
				+ " WHERE id = ?", new String[] { id.toString() });
		try {
			return c.moveToFirst() ? JSON.parseObject(c.getString(0), clazz) : null;
		} finally {
			c.close();
		}
	}

	private SQLiteDatabase open(Class<?> clazz) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = tableName(clazz);
		if (!tables.contains(table)) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table
					+ " (id TEXT PRIMARY KEY, json TEXT)");
			tables.add(table);
		}
		return db;
	}

	private static String tableName(Class<?> clazz) {
		return "\"" + clazz.getName().replace('.', '_').replace('$', '_') + "\"";
	}

	private static Object keyOf(Object entity) {
		Field key = null;
		for (Class<?> c = entity.getClass(); c != null && key == null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(Id.class)) {
					key = f;
					break;
				}
			}
		}
		for (Class<?> c = entity.getClass(); c != null && key == null; c = c.getSuperclass()) {
			try {
				key = c.getDeclaredField("id");
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		if (key == null) {
			return null;
		}
		try {
			key.setAccessible(true);
			return key.get(entity);
		} catch (IllegalAccessException e) {
			return null;
		}
	}
}
