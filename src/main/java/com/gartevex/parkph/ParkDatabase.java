package com.gartevex.parkph;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.gartevex.parkph.sdk.ParkSDKBackgroundExecutor;
import com.gartevex.parkph.sdk.ParkSDKMainThreadExecutor;
import com.gartevex.parkph.sdk.database.DAOListener;
import com.gartevex.parkph.sdk.database.ParkSDKOpenHelper;
import com.gartevex.parkph.sdk.database.dao.CarDAO;
import com.gartevex.parkph.sdk.database.dao.ParkingAreaDAO;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.ParkingArea;
import com.gartevex.parkph.sdk.model.ReservationProduct;
import com.gartevex.parkph.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point to the local database for the screens, over the DAOs and the
 * ParkSDKOpenHelper schema. Every call uses the application context held by Utils, so Utils.init
 * must have run.
 * <p>
 * The parkingarea table has no column for the reservation products, so they are kept in the
 * reservationproduct table of the same schema and joined back when the areas are read.
 */
public final class ParkDatabase {

    /**
     * Table of the ParkSDKOpenHelper schema. The column names used below must match it.
     */
    private static final String TABLE_RESERVATION_PRODUCT = "reservationproduct";

    private ParkDatabase() {
    }

    private static Context getContext() {
        return Utils.getApplicationContext();
    }

    public static CarDAO getCarDAO() {
        return CarDAO.getInstance(getContext());
    }

    public static ParkingAreaDAO getParkingAreaDAO() {
        return ParkingAreaDAO.getInstance(getContext());
    }

    /**
     * Runs on the calling thread. A null list stores nothing; returns the number of cars that
     * already existed and were updated.
     */
    public static int insertOrUpdateCars(List<Car> cars) {
        if (cars == null || cars.isEmpty()) {
            return 0;
        }
        // Reached only with a non-empty list; an empty or null list returns 0 without touching the
        // DAO.
        return getCarDAO().updateOrInsertById(cars);
    }

    /**
     * Runs on the calling thread: stores the areas by id and replaces the stored reservation
     * products of each area with the ones it carries. A null list stores nothing.
     */
    public static int insertOrUpdateParkingAreas(List<ParkingArea> parkingAreas) {
        if (parkingAreas == null || parkingAreas.isEmpty()) {
            return 0;
        }
        int result = getParkingAreaDAO().updateOrInsertById(parkingAreas);
        // Runs after the areas are stored, in its own transaction.
        replaceReservationProducts(parkingAreas);
        return result;
    }

    /**
     * Reads every stored area, ordered by name and with its reservation products, on the background
     * executor, and hands the list to the listener on the main thread.
     */
    public static void queryParkingAreas(final DAOListener<List<ParkingArea>> listener) {
        // The query runs even when the listener is null; only the delivery is skipped.
        ParkSDKBackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<ParkingArea> parkingAreas = queryParkingAreas();
                if (listener != null) {
                    ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(parkingAreas);
                        }
                    });
                }
            }
        });
    }

    /**
     * Blocking form of queryParkingAreas(DAOListener).
     */
    public static List<ParkingArea> queryParkingAreas() {
        List<ParkingArea> parkingAreas = getParkingAreaDAO().queryAll("name");
        // One query for all products, grouped by area, instead of one query per area.
        SparseArray<List<ReservationProduct>> products = queryReservationProducts();
        for (ParkingArea parkingArea : parkingAreas) {
            List<ReservationProduct> list = products.get(parkingArea.getId());
            // An area with no stored products gets an empty list, never null.
            parkingArea.setReservationProducts(list != null ? list : new ArrayList<ReservationProduct>());
        }
        return parkingAreas;
    }

    private static SQLiteDatabase getDatabase() {
        return ParkSDKOpenHelper.getInstance(getContext()).getCachedDatabase();
    }

    /**
     * Products grouped by their parking area id.
     */
    private static SparseArray<List<ReservationProduct>> queryReservationProducts() {
        SparseArray<List<ReservationProduct>> retVal = new SparseArray<>();
        // Ordered by id, so each area's list keeps product id order.
        Cursor cursor = getDatabase().query(TABLE_RESERVATION_PRODUCT, null, null, null, null, null, "id");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ReservationProduct product = new ReservationProduct();
                    product.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    product.setParkingAreaId(cursor.getInt(cursor.getColumnIndex("parkingAreaId")));
                    product.setCostInCredits(cursor.getInt(cursor.getColumnIndex("costInCredits")));
                    product.setActualDuration(cursor.getInt(cursor.getColumnIndex("actualDuration")));
                    product.setAdvertisedDuration(cursor.getInt(cursor.getColumnIndex("advertisedDuration")));
                    product.setType(cursor.getString(cursor.getColumnIndex("type")));

                    // Groups by the stored parkingAreaId, the area id written in
                    // replaceReservationProducts.
                    List<ReservationProduct> list = retVal.get(product.getParkingAreaId());
                    if (list == null) {
                        list = new ArrayList<>();
                        retVal.put(product.getParkingAreaId(), list);
                    }
                    list.add(product);
                }
            } finally {
                // Closed in finally so the cursor is released even if a column read throws.
                cursor.close();
            }
        }
        return retVal;
    }

    private static void replaceReservationProducts(List<ParkingArea> parkingAreas) {
        SQLiteDatabase database = getDatabase();
        // One transaction for all areas, so every delete and insert below commits together or not
        // at all.
        database.beginTransaction();
        try {
            for (ParkingArea parkingArea : parkingAreas) {
                String parkingAreaId = String.valueOf(parkingArea.getId());
                // Deleting first removes products the area no longer carries. An area with an
                // empty list ends with no products.
                database.delete(TABLE_RESERVATION_PRODUCT, "parkingAreaId = ?", new String[]{parkingAreaId});

                for (ReservationProduct product : parkingArea.getReservationProducts()) {
                    ContentValues values = new ContentValues();
                    values.put("id", product.getId());
                    // The product is nested in its area, so the area's id is the one kept.
                    values.put("parkingAreaId", parkingArea.getId());
                    values.put("costInCredits", product.getCostInCredits());
                    values.put("actualDuration", product.getActualDuration());
                    values.put("advertisedDuration", product.getAdvertisedDuration());
                    values.put("type", product.getType());
                    // A product id already stored, even under another area, is overwritten instead
                    // of failing the insert.
                    database.insertWithOnConflict(TABLE_RESERVATION_PRODUCT, null, values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            // Without this, endTransaction rolls back every delete and insert above.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
