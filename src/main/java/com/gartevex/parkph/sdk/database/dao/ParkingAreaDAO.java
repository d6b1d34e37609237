/*
 * Maps ParkingArea objects to and from rows of the "parkingarea" SQLite table and offers delete,
 * insert, query and update operations on it through a single shared instance. Reads turn Cursor
 * rows into model objects by column name, and writes build their ContentValues with
 * asContentValues, so both directions use the same column names. Batch writes run inside a
 * transaction. Each listener overload runs its synchronous twin on ParkSDKBackgroundExecutor and
 * then passes the result to the listener through ParkSDKMainThreadExecutor; with a null listener
 * the work still runs but nothing is reported.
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
import com.gartevex.parkph.sdk.model.ParkingArea;

import java.util.ArrayList;
import java.util.List;

public class ParkingAreaDAO {

    /**
     * Volatile is needed for the double-checked locking below, so that no thread can see a
     * reference to an instance whose constructor has not finished setting mDatabase.
     */
    private static volatile ParkingAreaDAO mInstance;
    /**
     * Fetched once in the constructor and shared by every operation; nothing in this class closes
     * it.
     */
    private SQLiteDatabase mDatabase;

    private ParkingAreaDAO(Context context) {
        mDatabase = ParkSDKOpenHelper.getInstance(context).getCachedDatabase();
    }

    /**
     * The first null check skips locking once the instance exists, and the second one, inside the
     * lock, stops two threads that both saw null from each building an instance. The application
     * context is passed on rather than the caller's, so a short-lived context such as an Activity
     * is not handed to the open helper.
     */
    public static ParkingAreaDAO getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ParkingAreaDAO.class) {
                if (mInstance == null) {
                    mInstance = new ParkingAreaDAO(context.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    /**
     * Reads only the row the cursor is currently on, so the caller must already have moved it onto
     * a row. It returns null only for a null or empty cursor. Every listed column must be in the
     * cursor, because each value is looked up by name. Only a stored 1 becomes affiliate true, so
     * 0 or 2 both give false.
     */
    private ParkingArea toParkingArea(Cursor cursor) {
        ParkingArea parkingArea = null;
        if (cursor != null && cursor.getCount() > 0) {
            parkingArea = new ParkingArea();
            parkingArea.setId(cursor.getInt(cursor.getColumnIndex("id")));
            parkingArea.setName(cursor.getString(cursor.getColumnIndex("name")));
            parkingArea.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            parkingArea.setParkingRateDescription(cursor.getString(cursor.getColumnIndex("parkingRateDescription")));
            parkingArea.setOperatingHoursDescription(cursor.getString(cursor.getColumnIndex("operatingHoursDescription")));
            parkingArea.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
            parkingArea.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
            parkingArea.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
            parkingArea.setTotalSlots(cursor.getInt(cursor.getColumnIndex("totalSlots")));
            parkingArea.setAllottedSlots(cursor.getInt(cursor.getColumnIndex("allottedSlots")));
            parkingArea.setAvailableSlots(cursor.getInt(cursor.getColumnIndex("availableSlots")));
            parkingArea.setExtensionValidityDuration(cursor.getInt(cursor.getColumnIndex("extensionValidityDuration")));
            parkingArea.setUndoDepartureValidityDuration(cursor.getInt(cursor.getColumnIndex("undoDepartureValidityDuration")));
            parkingArea.setAffiliate(cursor.getInt(cursor.getColumnIndex("affiliate")) == 1);
        }
        return parkingArea;
    }

    /**
     * A null cursor gives an empty list, not null. The cursor is closed here, so callers must not
     * use it afterwards.
     */
    private List<ParkingArea> toParkingAreaList(Cursor cursor) {
        List<ParkingArea> list = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(toParkingArea(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Counterpart of toParkingArea. The id is included, so an insert keeps the model's id and an
     * update writes the same id back. The boolean affiliate is stored as 1 or 0.
     */
    public ContentValues asContentValues(ParkingArea parkingArea) {
        ContentValues values = new ContentValues();
        values.put("id", parkingArea.getId());
        values.put("name", parkingArea.getName());
        values.put("address", parkingArea.getAddress());
        values.put("parkingRateDescription", parkingArea.getParkingRateDescription());
        values.put("operatingHoursDescription", parkingArea.getOperatingHoursDescription());
        values.put("imageUrl", parkingArea.getImageUrl());
        values.put("latitude", parkingArea.getLatitude());
        values.put("longitude", parkingArea.getLongitude());
        values.put("totalSlots", parkingArea.getTotalSlots());
        values.put("allottedSlots", parkingArea.getAllottedSlots());
        values.put("availableSlots", parkingArea.getAvailableSlots());
        values.put("extensionValidityDuration", parkingArea.getExtensionValidityDuration());
        values.put("undoDepartureValidityDuration", parkingArea.getUndoDepartureValidityDuration());
        values.put("affiliate", parkingArea.isAffiliate() ? 1 : 0);
        return values;
    }

    /**
     * Returns the number of rows removed.
     */
    public int delete(String selection, String[] selectionArgs) {
        return mDatabase.delete("parkingarea", selection, selectionArgs);
    }

    public int deleteAll() {
        // A null where clause makes SQLite delete every row.
        return mDatabase.delete("parkingarea", null, null);
    }

    /**
     * The field name is placed into the SQL text as it is, and only fieldValue is bound as an
     * argument, so field must be a real column name.
     */
    public int deleteByField(String field, String fieldValue) {
        return mDatabase.delete("parkingarea", field + " = ?", new String[]{fieldValue});
    }

    public int deleteById(String id) {
        return mDatabase.delete("parkingarea", "id = ?", new String[]{id});
    }

    /**
     * Counts the items whose insert did not return -1; for example, three items where one id
     * already exists give 2. Failed items do not stop the loop, and the transaction is still
     * committed. An exception skips setTransactionSuccessful, so endTransaction rolls back
     * whatever is still open. When other threads are waiting, yieldIfContendedSafely commits the
     * work so far and starts a new transaction, so earlier items can already be committed.
     */
    public int insert(List<ParkingArea> list) {
        int affectedRecords = 0;
        try {
            mDatabase.beginTransaction();
            for (ParkingArea item : list) {
                if (insert(item) != -1) {
                    affectedRecords++;
                }
                mDatabase.yieldIfContendedSafely();
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
        return affectedRecords;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long insert(ParkingArea parkingArea) {
        ContentValues values = asContentValues(parkingArea);
        return mDatabase.insert("parkingarea", null, values);
    }

    /**
     * The count from the batch insert is delivered on the main thread once all items are
     * processed.
     */
    public void insert(final List<ParkingArea> list, final DAOListener<Integer> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int result = insert(list);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * The returned cursor is left open, and the caller owns it and must close it.
     */
    public Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return mDatabase.query("parkingarea", columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public List<ParkingArea> query(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        // A null column list selects every column, which toParkingArea needs.
        Cursor cursor = mDatabase.query("parkingarea", null, selection, selectionArgs, groupBy, having, orderBy);
        return toParkingAreaList(cursor);
    }

    public void query(final String selection, final String[] selectionArgs, final String groupBy, final String having, final String orderBy, final DAOListener<List<ParkingArea>> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<ParkingArea> result = query(selection, selectionArgs, groupBy, having, orderBy);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * The cursor reaches the listener on the main thread still open, so the listener has to close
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
     * A null orderBy leaves the row order to SQLite.
     */
    public List<ParkingArea> queryAll(String orderBy) {
        Cursor cursor = mDatabase.query("parkingarea", null, null, null, null, null, orderBy);
        return toParkingAreaList(cursor);
    }

    public void queryAll(final String orderBy, final DAOListener<List<ParkingArea>> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<ParkingArea> parkingAreaList = queryAll(orderBy);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(parkingAreaList);
                        }
                    });
                }
            }
        });
    }

    public List<ParkingArea> queryByField(String field, String fieldValue, String orderBy) {
        // As in deleteByField, only fieldValue is bound, and field becomes part of the SQL text.
        Cursor cursor = mDatabase.query("parkingarea", null, field + " = ?", new String[]{fieldValue}, null, null, orderBy);
        return toParkingAreaList(cursor);
    }

    public void queryByField(final String field, final String fieldValue, final String orderBy, final DAOListener<List<ParkingArea>> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<ParkingArea> parkingAreaList = queryByField(field, fieldValue, orderBy);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(parkingAreaList);
                        }
                    });
                }
            }
        });
    }

    /**
     * The id is bound as a string argument. Only the first matching row is converted, and the
     * result is null when no row matches.
     */
    public ParkingArea queryById(String id) {
        String selection = "id = ?";
        String[] selectionArgs = new String[]{id};
        Cursor cursor = mDatabase.query("parkingarea", null, selection, selectionArgs, null, null, null);
        ParkingArea parkingArea = null;
        if (cursor != null) {
            if(cursor.moveToFirst()) {
                parkingArea = toParkingArea(cursor);
            }
            cursor.close();
        }
        return parkingArea;
    }

    /**
     * Returns the number of rows changed; a null selection updates every row.
     */
    public int update(ContentValues values, String selection, String[] selectionArgs) {
        return mDatabase.update("parkingarea", values, selection, selectionArgs);
    }

    public void update(final ContentValues values, final String selection, final String[] selectionArgs, final DAOListener<Integer> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int result = update(values, selection, selectionArgs);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Note the argument order: the values come before the field value, unlike the order of the
     * query and delete variants.
     */
    public int updateByField(String field, ContentValues values, String fieldValue) {
        return mDatabase.update("parkingarea", values, field + " = ?", new String[]{fieldValue});
    }

    public int updateById(ContentValues values, String id) {
        return mDatabase.update("parkingarea", values, "id = ?", new String[]{id});
    }

    /**
     * Updates each item's row by id and inserts the item only when no row matched. The return
     * value counts updated rows only, because inserted rows and insert failures are not added. For
     * example, with three items of which two already exist, it returns 2 even though three rows
     * were written. The transaction rules are the same as in insert(List).
     */
    public int updateOrInsertById(List<ParkingArea> list) {
        int affectedRecords = 0;
        try {
            mDatabase.beginTransaction();
            for (ParkingArea item : list) {
                // The int id is turned into a string so that it can be bound to the "?"
                // placeholder.
                int recordsUpdated = update(asContentValues(item), "id = ?", new String[]{item.getId() + ""});
                if (recordsUpdated == 0) {
                    insert(item);
                }
                affectedRecords += recordsUpdated;
                mDatabase.yieldIfContendedSafely();
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
        return affectedRecords;
    }

    /**
     * The update count from updateOrInsertById(List) is delivered on the main thread, so inserted
     * rows are not counted in it either.
     */
    public void updateOrInsertById(final List<ParkingArea> list, final DAOListener<Integer> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int result = updateOrInsertById(list);
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(result);
                        }
                    });
                }
            }
        });
    }

}
