/*
 * Keeps one process-wide SQLite helper for the SDK's local cache of users, cars, roles, access,
 * parking areas, reservation products and credit packages. getInstance creates the helper and
 * opens the writable database once. getCachedDatabase then returns that connection and reopens it
 * if it was closed. Queries run either on the calling thread or through the listener form of
 * rawQuery, which queries on the background executor and passes the Cursor back through the
 * main-thread executor.
 */
package com.gartevex.parkph.sdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gartevex.parkph.sdk.ParkSDKBackgroundExecutor;
import com.gartevex.parkph.sdk.ParkSDKMainThreadExecutor;

public class ParkSDKOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Park.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops every table, so all
     * cached rows are lost.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Both fields are volatile so that the double-checked locking in getInstance shows other
     * threads a fully built helper and database.
     */
    private static volatile SQLiteDatabase mDatabase;
    private static volatile ParkSDKOpenHelper mInstance;

    private ParkSDKOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static ParkSDKOpenHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ParkSDKOpenHelper.class) {
                if (mInstance == null) {
                    // The application context is stored so the singleton does not hold on to the
                    // caller's own context. Opening the database here may run onCreate or
                    // onUpgrade on the calling thread.
                    mInstance = new ParkSDKOpenHelper(context.getApplicationContext());
                    mDatabase = mInstance.getWritableDatabase();
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized so two threads cannot both find the database closed and reopen it at the same
     * time.
     */
    public synchronized SQLiteDatabase getCachedDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = getWritableDatabase();
        }
        return mDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Each table has a local autoincrement _id, which Android cursor adapters expect, and
        // stores the server id as UNIQUE, so inserting a second row with the same id fails unless
        // a conflict policy is given.
        database.execSQL("CREATE TABLE IF NOT EXISTS access(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER UNIQUE,userId INTEGER,parkingAreaId INTEGER);");
        database.execSQL("CREATE TABLE IF NOT EXISTS car(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER UNIQUE,userId INTEGER,model TEXT,brand TEXT,plateNumber TEXT,picUrl TEXT);");
        database.execSQL("CREATE TABLE IF NOT EXISTS creditpackage(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER UNIQUE,name TEXT,smallIconPath TEXT,largeIconPath TEXT,creditValue INTEGER,cost REAL);");
        database.execSQL("CREATE TABLE IF NOT EXISTS parkingarea(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER UNIQUE,name TEXT,address TEXT,parkingRateDescription TEXT,operatingHoursDescription TEXT,imageUrl TEXT,latitude REAL,longitude REAL,totalSlots INTEGER,allottedSlots INTEGER,availableSlots INTEGER,extensionValidityDuration INTEGER,undoDepartureValidityDuration INTEGER,affiliate INTEGER);");
        database.execSQL("CREATE TABLE IF NOT EXISTS reservationproduct(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER UNIQUE,parkingAreaId INTEGER,costInCredits INTEGER,actualDuration INTEGER,advertisedDuration INTEGER,type TEXT);");
        database.execSQL("CREATE TABLE IF NOT EXISTS role(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER UNIQUE,userId INTEGER,name TEXT,description TEXT);");
        database.execSQL("CREATE TABLE IF NOT EXISTS user(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER UNIQUE,facebookId TEXT,username TEXT,firstName TEXT,lastName TEXT,email TEXT,mobileNumber TEXT,remainingCredits INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The old and new version numbers are ignored, so any upgrade discards the whole cache and
        // rebuilds the schema.
        database.execSQL("DROP TABLE IF EXISTS access");
        database.execSQL("DROP TABLE IF EXISTS car");
        database.execSQL("DROP TABLE IF EXISTS creditpackage");
        database.execSQL("DROP TABLE IF EXISTS parkingarea");
        database.execSQL("DROP TABLE IF EXISTS reservationproduct");
        database.execSQL("DROP TABLE IF EXISTS role");
        database.execSQL("DROP TABLE IF EXISTS user");
        onCreate(database);
    }

    /**
     * Uses getWritableDatabase on the calling thread rather than the cached field. The caller owns
     * the returned Cursor and must close it.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getWritableDatabase().rawQuery(sql, selectionArgs);
    }

    public void rawQuery(final String sql, final String[] selectionArgs,
                         final DAOListener<Cursor> listener) {
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // If the query throws here, the exception ends the background task and the
                // listener is never called.
                final Cursor cursor = rawQuery(sql, selectionArgs);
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
}
