/*
 * Stores and reads Role records in the "role" SQLite table through one shared database handle held
 * by a lazily created singleton. Reads go through SQLiteDatabase.query and turn each cursor row
 * into a Role, while writes build ContentValues from a Role or take them from the caller. Several
 * operations also have an asynchronous form that runs the synchronous one on the background
 * executor and then posts the result to a DAOListener through the main-thread executor. Batch
 * insert and update-or-insert run their whole loop inside one transaction.
 */
package com.gartevex.parkph.sdk.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartevex.parkph.sdk.ParkSDKBackgroundExecutor;
import com.gartevex.parkph.sdk.ParkSDKMainThreadExecutor;
import com.gartevex.parkph.sdk.database.DAOListener;
import com.gartevex.parkph.sdk.database.ParkSDKOpenHelper;
import com.gartevex.parkph.sdk.model.Role;

import java.util.ArrayList;
import java.util.List;

public class RoleDAO {
    /**
     * Taken once from the open helper's cached database when the singleton is built, so every call
     * on this DAO shares the same handle.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile RoleDAO mInstance;

    private RoleDAO(Context context) {
        mDatabase = ParkSDKOpenHelper.getInstance(context).getCachedDatabase();
    }

    public static RoleDAO getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RoleDAO.class) {
                if (mInstance == null) {
                    // The application context is kept instead of the caller's, so the singleton
                    // does not hold on to a short-lived context such as an Activity.
                    mInstance = new RoleDAO(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads the row the cursor is already positioned on; the caller must move it there first.
     * Columns are found by name, so the query must include id, userId, name and description.
     * Returns null only for a null or empty cursor.
     */
    private Role toRole(final Cursor cursor) {
        Role model = null;
        if (cursor != null && cursor.getCount() > 0) {
            model = new Role();
            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
            model.setName(cursor.getString(cursor.getColumnIndex("name")));
            model.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        }
        return model;
    }

    /**
     * Walks every row from first to last and then closes the cursor. A null cursor or one with no
     * rows gives an empty list, not null.
     */
    private List<Role> toRoleList(final Cursor cursor) {
        List<Role> models = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Role model = toRole(cursor);
                    models.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return models;
    }

    /**
     * The id is copied too, so both insert and update write the model's own id value into the row.
     */
    public ContentValues asContentValues(final Role model) {
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("userId", model.getUserId());
        values.put("name", model.getName());
        values.put("description", model.getDescription());
        return values;
    }

    public int delete(final String whereClause, final String[] whereArgs) {
        return mDatabase.delete("role", whereClause, whereArgs);
    }

    public int deleteAll() {
        return mDatabase.delete("role", null, null);
    }

    /**
     * The field name goes into the SQL text while the value is bound as a parameter; for example
     * field "name" and value "admin" give "name = ?" with ["admin"]. The field must be a real
     * column of the role table.
     */
    public int deleteByField(final String field, final String value) {
        final String whereClause = field + " = ?";
        final String[] whereArgs = new String[] {
            value
        };
        return mDatabase.delete("role", whereClause, whereArgs);
    }

    public int deleteById(final String id) {
        final String whereClause = "id = ?";
        final String[] whereArgs = new String[] {
            id
        };
        return mDatabase.delete("role", whereClause, whereArgs);
    }

    /**
     * Counts only rows whose insert did not return -1, the value SQLiteDatabase.insert gives on
     * error; with three models where one fails, the result is 2.
     */
    public int insert(final List<Role> models) {
        int success = 0;
        try {
            mDatabase.beginTransaction();
            for (Role model : models) {
                long number = insert(model);
                if (number != -1) {
                    success++;
                }
                // Lets other threads waiting on the database get in between rows, so a long batch
                // does not hold them off until the end.
                mDatabase.yieldIfContendedSafely();
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            // In finally so the transaction always ends; if an exception skips
            // setTransactionSuccessful, the batch is rolled back instead of committed.
            mDatabase.endTransaction();
        }
        return success;
    }

    public long insert(final Role model) {
        // Returns the new row id, or -1 on error.
        return mDatabase.insert("role", null, asContentValues(model));
    }

    /**
     * The listener may be null, in which case the insert still runs but nobody is told the count;
     * when present it is called on the main thread.
     */
    public void insert(final List<Role> models, final DAOListener<Integer> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int success = insert(models);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(success);
                        }
                    });
                }
            }
        });
    }

    /**
     * The Cursor is returned open; the caller owns it and must close it.
     */
    public Cursor query(final String[] columns, final String whereClause, final String[] whereArgs,
            final String groupBy, final String having, final String orderBy) {
        return mDatabase.query("role", columns, whereClause, whereArgs, groupBy, having, orderBy);
    }

    public List<Role> query(final String whereClause, final String[] whereArgs,
            final String groupBy, final String having, final String orderBy) {
        // Passing null columns selects every column, which toRole needs to find its four fields.
        Cursor cursor = mDatabase.query("role", null, whereClause, whereArgs, groupBy, having, orderBy);
        return toRoleList(cursor);
    }

    public void query(final String whereClause, final String[] whereArgs, final String groupBy,
        final String having, final String orderBy, final DAOListener<List<Role>> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<Role> models = query(whereClause, whereArgs, groupBy, having, orderBy);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(models);
                        }
                    });
                }
            }
        });
    }

    /**
     * The cursor reaches the listener still open, so the listener is responsible for closing it.
     */
    public void query(final String[] columns, final String whereClause, final String[] whereArgs,
            final String groupBy, final String having, final String orderBy, final DAOListener<Cursor> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Cursor cursor = query(columns, whereClause, whereArgs, groupBy, having, orderBy);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(cursor);
                        }
                    });
                }
            }
        });
    }

    /**
     * A null orderBy leaves the row order to SQLite.
     */
    public List<Role> queryAll(final String orderBy) {
        Cursor cursor = mDatabase.query("role", null, null, null, null, null, orderBy);
        return toRoleList(cursor);
    }

    public void queryAll(final String orderBy, final DAOListener<List<Role>> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<Role> models = queryAll(orderBy);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(models);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the same "field = ?" clause as deleteByField, so the same column-name rule applies.
     */
    public List<Role> queryByField(final String field, final String value, final String orderBy) {
        final String whereClause = field + " = ?";
        final String[] whereArgs = new String[] {
            value
        };
        Cursor cursor = mDatabase.query("role", null, whereClause, whereArgs, null, null, orderBy);
        return toRoleList(cursor);
    }

    /**
     * Runs queryByField off the main thread and hands the list, which is never null, to the
     * listener on the main thread.
     */
    public void queryByField(final String field, final String value, final String orderBy,
            final DAOListener<List<Role>> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<Role> models = queryByField(field, value, orderBy);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(models);
                        }
                    });
                }
            }
        });
    }

    /**
     * If several rows share the id, only the first one the cursor returns is used; no match gives
     * null. The cursor is closed here before returning.
     */
    public Role queryById(final String id) {
        final String whereClause = "id = ?";
        final String[] whereArgs = new String[] {
            id
        };
        Cursor cursor = mDatabase.query("role", null, whereClause, whereArgs, null, null, null);
        Role model = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                model = toRole(cursor);
            }
            cursor.close();
        }
        return model;
    }

    /**
     * Returns the number of rows changed; values may hold only the columns to change.
     */
    public int update(final ContentValues values, final String whereClause,
            final String[] whereArgs) {
        return mDatabase.update("role", values, whereClause, whereArgs);
    }

    public void update(final ContentValues values, final String whereClause,
        final String[] whereArgs, final DAOListener<Integer> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int success = update(values, whereClause, whereArgs);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(success);
                        }
                    });
                }
            }
        });
    }

    /**
     * The field is placed in the SQL text and the value bound as a parameter, matching
     * updateByField's argument order of field, values, value.
     */
    public int updateByField(final String field, final ContentValues values, final String value) {
        final String whereClause = field + " = ?";
        final String[] whereArgs = new String[] {
            value
        };
        return mDatabase.update("role", values, whereClause, whereArgs);
    }

    public int updateById(final ContentValues values, final String id) {
        final String whereClause = "id = ?";
        final String[] whereArgs = new String[] {
            id
        };
        return mDatabase.update("role", values, whereClause, whereArgs);
    }

    // Returns the number of updated rows; inserted rows are not counted.
    public int updateOrInsertById(final List<Role> models) {
        int success = 0;
        try {
            mDatabase.beginTransaction();
            for (Role model : models) {
                // Each model is tried as an update first, matched on its int id turned into a
                // string for binding. For ids 1 and 2 where only 1 exists, id 1 updates one row
                // and id 2 updates none and is inserted, so the result is 1.
                int number = update(asContentValues(model), "id = ?", new String[] {
                    model.getId() + ""
                });
                if (number == 0) {
                    // The insert's result is not checked, so a failed insert does not change the
                    // count.
                    insert(model);
                }
                success += number;
                mDatabase.yieldIfContendedSafely();
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, rolling everything back if an exception skipped
            // setTransactionSuccessful.
            mDatabase.endTransaction();
        }
        return success;
    }

    /**
     * Runs the update-or-insert batch on the background executor and reports the updated-row count
     * to the listener on the main thread, if a listener was given.
     */
    public void updateOrInsertById(final List<Role> models, final DAOListener<Integer> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int success = updateOrInsertById(models);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(success);
                        }
                    });
                }
            }
        });
    }
}
