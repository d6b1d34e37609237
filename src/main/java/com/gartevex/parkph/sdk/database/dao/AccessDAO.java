/*
 * Reads and writes rows of the SQLite table "access" and maps each row to an Access object with
 * id, userId and parkingAreaId columns. One lazily built instance per process holds the cached
 * database from ParkSDKOpenHelper, and every method works on it. Each overload that takes a
 * DAOListener runs its matching synchronous method on the background executor, then posts the
 * result to the main thread executor; when the listener is null the work still runs and nothing is
 * delivered. Bulk insert and update-or-insert run their loops inside one database transaction.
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
import com.gartevex.parkph.sdk.model.Access;

import java.util.ArrayList;
import java.util.List;

public class AccessDAO
{
	/**
	 * Fetched once in the constructor and shared by every call on this instance.
	 */
	private SQLiteDatabase mDatabase;

	/**
	 * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
	 * constructed object.
	 */
	private static volatile AccessDAO mInstance;

	public static AccessDAO getInstance(Context context)
	{
		if (mInstance == null)
		{
			synchronized (AccessDAO.class)
			{
				if (mInstance == null)
				{
					// The application context is used so the long-lived singleton does not keep a
					// shorter-lived context such as an Activity reachable.
					mInstance = new AccessDAO(context.getApplicationContext());
				}
			}
		}
		return mInstance;
	}

	private AccessDAO(Context context)
	{
		mDatabase = ParkSDKOpenHelper.getInstance(context).getCachedDatabase();
	}
	
	/**
	 * Reads the row the cursor is already positioned on and never moves it, so callers must
	 * position it first; returns null only for a null or empty cursor.
	 */
	private Access toAccess(Cursor cursor)
	{
		Access access = null;
		if (cursor != null && cursor.getCount() > 0)
		{
			access = new Access();
			access.setId(cursor.getInt(cursor.getColumnIndex("id")));
			access.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
			access.setParkingAreaId(cursor.getInt(cursor.getColumnIndex("parkingAreaId")));
		}
		return access;
	}
	
	/**
	 * Takes ownership of the cursor and closes it; a null cursor or one with no rows gives an
	 * empty list, never null.
	 */
	private List<Access> toAccessList(Cursor cursor) 
	{
		List<Access> accessList = new ArrayList<>();
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				do {
					accessList.add(toAccess(cursor));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return accessList;
	}

	/**
	 * The id is included, so an insert stores the caller's id rather than letting SQLite assign
	 * one, and an update rewrites id with the same value.
	 */
	public ContentValues asContentValues(Access access)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", access.getId());
		contentValues.put("userId", access.getUserId());
		contentValues.put("parkingAreaId", access.getParkingAreaId());
		return contentValues;
	}
	
	public int delete(String whereClause, String[] whereArgs)
	{
		return mDatabase.delete("access",
				whereClause, whereArgs);
	}

	public int deleteAll()
	{
		return mDatabase.delete("access",
				null, null);
	}

	/**
	 * whereField is placed into the SQL text as is, so it must be a column name; only value is
	 * bound as an argument.
	 */
	public int deleteByField(String whereField, String value)
	{
		String[] args = { value };
		return mDatabase.delete("access",
				whereField + " = ?", args);
	}

	public int deleteById(String accessId)
	{
		String[] args = { accessId };
		return mDatabase.delete("access",
				"id = ?", args);
	}

	/**
	 * Counts the rows whose insert did not return -1, the value SQLiteDatabase.insert gives on
	 * failure; for example, three items where one id already exists return 2. An exception skips
	 * setTransactionSuccessful, so endTransaction rolls back the work done since the last yield.
	 */
	public int insert(List<Access> accessList)
	{
		int accessInserted = 0;
		try
		{
			mDatabase.beginTransaction();
			for (Access access : accessList)
			{
				long accessId = insert(access);
				if (accessId != -1L)
				{
					accessInserted++;
				}
				// When another thread is waiting, this commits the work so far and starts a new
				// transaction, so a long batch may be committed in parts.
				mDatabase.yieldIfContendedSafely();
			}
			mDatabase.setTransactionSuccessful();
		}
		finally
		{
			mDatabase.endTransaction();
		}
		return accessInserted;
	}

	public long insert(Access access)
	{
		return mDatabase.insert(
				"access", null,
				asContentValues(access));
	}

	/**
	 * The listener receives the inserted count on the main thread after the whole batch has
	 * finished.
	 */
	public void insert(final List<Access> accessList, final DAOListener<Integer> listener)
	{
		ParkSDKBackgroundExecutor.getInstance().execute(new Runnable()
		{

			@Override
			public void run()
			{
				final int insertCount = insert(accessList);
				if (listener != null)
				{
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable()
					{
						@Override
						public void run()
						{
							listener.onFinish(insertCount);
						}
					});
				}
			}
		});
	}

	/**
	 * Returns the raw cursor; the caller owns it and must close it.
	 */
	public Cursor query(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy)
	{
		return mDatabase.query(
				"access",
				columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * Passing null columns selects every column, which toAccess needs; the cursor is closed inside
	 * toAccessList.
	 */
	public List<Access> query(String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy)
	{
		return toAccessList(mDatabase.query(
				"access",
				null, selection, selectionArgs, groupBy, having, orderBy));
	}

	public void query(final String selection, final String[] selectionArgs,
			final String groupBy, final String having, final String orderBy,
			final DAOListener<List<Access>> listener)
	{
		ParkSDKBackgroundExecutor.getInstance().execute(new Runnable()
		{

			@Override
			public void run()
			{
				final List<Access> accessList = query(selection,
						selectionArgs, groupBy, having, orderBy);
				if (listener != null)
				{
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable()
					{
						@Override
						public void run()
						{
							listener.onFinish(accessList);
						}
					});
				}
			}
		});
	}

	/**
	 * The open cursor is handed to the listener, which then becomes responsible for closing it.
	 */
	public void query(final String[] columns, final String selection,
			final String[] selectionArgs, final String groupBy,
			final String having, final String orderBy,
			final DAOListener<Cursor> listener)
	{
		ParkSDKBackgroundExecutor.getInstance().execute(new Runnable()
		{

			@Override
			public void run()
			{
				final Cursor accessCursor = query(columns, selection,
						selectionArgs, groupBy, having, orderBy);
				if (listener != null)
				{
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable()
					{
						@Override
						public void run()
						{
							listener.onFinish(accessCursor);
						}
					});
				}
			}
		});
	}

	public List<Access> queryAll(String orderBy)
	{
		return toAccessList(mDatabase.query(
				"access", null,
				null, null, null, null, orderBy));
	}

	public void queryAll(final String orderBy, final DAOListener<List<Access>> listener)
	{
		ParkSDKBackgroundExecutor.getInstance().execute(new Runnable()
		{

			@Override
			public void run()
			{
				final List<Access> accessList = queryAll(orderBy);
				if (listener != null)
				{
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable()
					{
						@Override
						public void run()
						{
							listener.onFinish(accessList);
						}
					});
				}
			}
		});
	}

	public List<Access> queryByField(String whereField, String value,
			String orderBy)
	{
		String[] args = { value };
		return toAccessList(mDatabase.query(
				"access", null,
				whereField + " = ?", args, null, null, orderBy));
	}

	public void queryByField(final String whereField, final String value,
			final String orderBy, final DAOListener<List<Access>> listener)
	{
		ParkSDKBackgroundExecutor.getInstance().execute(new Runnable()
		{

			@Override
			public void run()
			{
				final List<Access> accessList = queryByField(whereField, value, orderBy);
				if (listener != null)
				{
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable()
					{
						@Override
						public void run()
						{
							listener.onFinish(accessList);
						}
					});
				}
			}
		});
	}

	/**
	 * Only the first matching row is mapped; null is returned when no row has that id.
	 */
	public Access queryById(String accessId)
	{
		Access access = null;
		String[] args = { accessId };
		Cursor cursor = mDatabase.query(
				"access", null,
				"id = ?", args,
				null, null, null);
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				access = toAccess(cursor);
			}
			cursor.close();
		}
		return access;
	}

	/**
	 * Returns the number of rows changed; a null whereClause updates every row.
	 */
	public int update(ContentValues contentValues, String whereClause,
			String[] whereArgs)
	{
		return mDatabase.update("access",
				contentValues, whereClause, whereArgs);
	}

	public int updateByField(String whereField, ContentValues contentValues,
			String value)
	{
		String[] args = { value };
		return mDatabase.update("access",
				contentValues, whereField + " = ?", args);
	}

	public int updateById(ContentValues contentValues, String accessId)
	{
		String[] args = { accessId };
		return mDatabase.update("access",
				contentValues,
				"id = ?", args);
	}

	public void update(final ContentValues contentValues, final String whereClause,
			final String[] whereArgs,
			final DAOListener<Integer> listener)
	{
		ParkSDKBackgroundExecutor.getInstance().execute(new Runnable()
		{

			@Override
			public void run()
			{
				final int rowsUpdated = update(contentValues, whereClause,
						whereArgs);
				if (listener != null)
				{
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable()
					{
						@Override
						public void run()
						{
							listener.onFinish(rowsUpdated);
						}
					});
				}
			}
		});
	}

	// Returns the number of updated rows; newly inserted rows are not counted.
	public int updateOrInsertById(List<Access> accessList)
	{
		// For example, a list of three where two ids already exist returns 2 and inserts the
		// third; the result of each insert is ignored, so a failed insert is not reported.
		int updated = 0;
		try
		{
			mDatabase.beginTransaction();
			for (Access access : accessList)
			{
				int rowsUpdated = updateById(asContentValues(access),
						String.valueOf(access.getId()));
				// Zero rows updated means no row has this id, so the object is inserted instead.
				if (rowsUpdated == 0)
				{
					insert(access);
				}
				updated += rowsUpdated;
				// Like the bulk insert, this may commit part of the batch early when another
				// thread is waiting for the database.
				mDatabase.yieldIfContendedSafely();
			}
			mDatabase.setTransactionSuccessful();
		}
		finally
		{
			mDatabase.endTransaction();
		}
		return updated;
	}

	/**
	 * The listener receives only the updated-row count on the main thread, after both updates and
	 * inserts have finished.
	 */
	public void updateOrInsertById(final List<Access> accessList,
			final DAOListener<Integer> listener)
	{
		ParkSDKBackgroundExecutor.getInstance().execute(new Runnable()
		{

			@Override
			public void run()
			{
				final int rowsUpdated = updateOrInsertById(accessList);
				if (listener != null)
				{
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable()
					{
						@Override
						public void run()
						{
							listener.onFinish(rowsUpdated);
						}
					});
				}
			}
		});
	}
}
