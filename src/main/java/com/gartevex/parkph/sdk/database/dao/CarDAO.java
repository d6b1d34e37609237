/*
 * Reads and writes rows of the "car" table through a single SQLiteDatabase handle, converting
 * between Car objects and ContentValues or Cursor rows. Synchronous methods run SQL on the calling
 * thread, and every listener overload runs the matching synchronous method on
 * ParkSDKBackgroundExecutor, then posts the result to DAOListener.onFinish through
 * ParkSDKMainThreadExecutor. The many entry points reduce to four core calls (delete, insert,
 * query, update); the ByField and ById variants build a "field = ?" clause with one bound
 * argument. Batch insert and update-or-insert run their loops inside one transaction.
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
import com.gartevex.parkph.sdk.model.Car;

import java.util.ArrayList;
import java.util.List;

public class CarDAO {
    
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile CarDAO mInstance;
    /**
     * Fetched once in the constructor; every read and write in this class goes through this
     * handle.
     */
    private SQLiteDatabase mDatabase;

    private CarDAO(Context context) {
        mDatabase = ParkSDKOpenHelper.getInstance(context).getCachedDatabase();
    }

    /**
     * The unlocked check skips synchronization once the instance exists, and the locked check
     * stops two racing threads from both constructing it. The context is reduced to the
     * application context so the singleton does not keep an Activity alive, and after the first
     * call the argument is ignored.
     */
    public static CarDAO getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CarDAO.class) {
                if (mInstance == null) {
                    mInstance = new CarDAO(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Maps only the row the cursor is currently on, so the caller must position it first. Returns
     * null for a null or empty cursor. Columns are looked up by name, so their order in the
     * projection does not matter.
     */
    private Car toCar(Cursor cursor) {
        Car car = null;
        if (cursor != null && cursor.getCount() > 0) {
            car = new Car();
            car.setId(cursor.getInt(cursor.getColumnIndex("id")));
            car.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
            car.setModel(cursor.getString(cursor.getColumnIndex("model")));
            car.setBrand(cursor.getString(cursor.getColumnIndex("brand")));
            car.setPlateNumber(cursor.getString(cursor.getColumnIndex("plateNumber")));
            car.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));

        }
        return car;
    }

    /**
     * An empty or null cursor yields an empty list. The cursor is closed here, so callers get only
     * the list and must not reuse the cursor.
     */
    private List<Car> toCarList(Cursor cursor) {
        List<Car> cars = new ArrayList<Car>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    cars.add(toCar(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return cars;
    }

    /**
     * The id is written too, so an insert keeps the id the caller set and an update by id writes
     * back the same value.
     */
    public ContentValues asContentValues(Car car) {
        ContentValues values = new ContentValues();
        values.put("id", car.getId());
        values.put("userId", car.getUserId());
        values.put("model", car.getModel());
        values.put("brand", car.getBrand());
        values.put("plateNumber", car.getPlateNumber());
        values.put("picUrl", car.getPicUrl());
        return values;
    }

    /**
     * Returns the number of rows removed. A null whereClause, as used by deleteAll, removes every
     * row.
     */
    public int delete(String whereClause, String[] whereArgs) {
        return mDatabase.delete("car", whereClause, whereArgs);
    }

    public int deleteAll() {
        return delete(null, null);
    }

    /**
     * Only the value is bound; the field name goes into the SQL text as given. For example,
     * deleteByField("plateNumber", "ABC") runs "plateNumber = ?" with ["ABC"].
     */
    public int deleteByField(String field, String value) {
        return delete(field + " = ?", new String[] { value });
    }

    public int deleteById(String id) {
        return deleteByField("id", id);
    }

    /**
     * Counts only rows whose insert did not return -1, so three cars with one failing gives 2. The
     * commit is marked only after the whole loop, and endTransaction in the finally block rolls
     * back everything if an exception escapes midway. Calling yieldIfContendedSafely lets other
     * threads reach the database during a long batch.
     */
    public int insert(List<Car> list) {
        int insertNum = 0;
        try {
            mDatabase.beginTransaction();
            for (Car car : list) {
                if (insert(car) != -1) {
                    insertNum++;
                }
                mDatabase.yieldIfContendedSafely();
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
        return insertNum;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase reports a failed insert.
     */
    public long insert(Car car) {
        return mDatabase.insert("car", null, asContentValues(car));
    }

    /**
     * With a null listener the insert still runs in the background and its count is dropped. A
     * non-null listener is called on the main thread.
     */
    public void insert(final List<Car> list, final DAOListener<Integer> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int insertNum = insert(list);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(insertNum);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the live Cursor without closing it, so the caller must close it.
     */
    public Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return mDatabase.query("car", columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Passing null columns selects every column, which toCar needs to read all six fields.
     */
    public List<Car> query(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return toCarList(query(null, selection, selectionArgs, groupBy, having, orderBy));
    }

    public void query(final String selection, final String[] selectionArgs, final String groupBy, final String having, final String orderBy, final DAOListener<List<Car>> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<Car> list = query(selection, selectionArgs, groupBy, having, orderBy);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(list);
                        }
                    });
                }
            }
        });
    }

    /**
     * The Cursor is handed to the listener still open, so the listener is responsible for closing
     * it.
     */
    public void query(final String[] columns, final String selection, final String[] selectionArgs, final String groupBy, final String having, final String orderBy, final DAOListener<Cursor> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Cursor cursor = query(columns, selection, selectionArgs, groupBy, having, orderBy);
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
     * Null selection, grouping and having mean all rows. The orderBy argument may also be null to
     * keep the database's own order.
     */
    public List<Car> queryAll(String orderBy) {
        return query(null, null, null, null, orderBy);
    }

    public void queryAll(final String orderBy, final DAOListener<List<Car>> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<Car> list = queryAll(orderBy);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(list);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the same single-bound-argument clause as deleteByField, with only the value bound.
     */
    public List<Car> queryByField(String field, String value, String orderBy) {
        return query(field + " = ?", new String[] { value }, null, null, orderBy);
    }

    public void queryByField(final String field, final String value, final String orderBy, final DAOListener<List<Car>> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<Car> list = queryByField(field, value, orderBy);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(list);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns only the first matching row, or null when none matches. The cursor is closed whether
     * or not a row was found.
     */
    public Car queryById(String id) {
        Car car = null;
        Cursor cursor = query(null, "id = ?", new String[] { id }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                car = toCar(cursor);
            }
            cursor.close();
        }
        return car;
    }

    /**
     * Returns the number of rows changed, which is 0 when the where clause matches nothing.
     */
    public int update(ContentValues values, String whereClause, String[] whereArgs) {
        return mDatabase.update("car", values, whereClause, whereArgs);
    }

    /**
     * Same background-then-main-thread pattern as the other listener overloads; a null listener
     * simply drops the count.
     */
    public void update(final ContentValues values, final String whereClause, final String[] whereArgs, final DAOListener<Integer> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int updateNum = update(values, whereClause, whereArgs);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(updateNum);
                        }
                    });
                }
            }
        });
    }

    public int updateByField(String field, ContentValues values, String value) {
        return update(values, field + " = ?", new String[] { value });
    }

    /**
     * The id arrives as a String because it is bound as a selection argument.
     */
    public int updateById(ContentValues values, String id) {
        return updateByField("id", values, id);
    }

    /**
     * Returns only the number of updated rows; inserted rows are not counted and their insert
     * result is not checked. For example, three cars of which two already exist returns 2, and the
     * third is inserted. All steps share one transaction, so an exception rolls back both updates
     * and inserts.
     */
    public int updateOrInsertById(List<Car> list) {
        int updateNum = 0;
        try {
            mDatabase.beginTransaction();
            for (Car car : list) {
                // The int id is turned into a String by concatenation so it can be bound as the
                // selection argument.
                int num = update(asContentValues(car), "id = ?", new String[] { car.getId() + "" });
                // no existing row with this id, so add it
                if (num == 0) {
                    insert(car);
                }
                updateNum += num;
                mDatabase.yieldIfContendedSafely();
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
        return updateNum;
    }

    /**
     * Runs the transactional update-or-insert off the main thread and reports the updated-row
     * count to a non-null listener on the main thread.
     */
    public void updateOrInsertById(final List<Car> list, final DAOListener<Integer> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int updateNum = updateOrInsertById(list);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(updateNum);
                        }
                    });
                }
            }
        });
    }
}
