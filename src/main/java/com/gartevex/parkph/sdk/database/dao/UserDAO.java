package com.gartevex.parkph.sdk.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartevex.parkph.sdk.ParkSDKBackgroundExecutor;
import com.gartevex.parkph.sdk.ParkSDKMainThreadExecutor;
import com.gartevex.parkph.sdk.database.DAOListener;
import com.gartevex.parkph.sdk.database.ParkSDKOpenHelper;
import com.gartevex.parkph.sdk.model.User;

import java.util.ArrayList;
import java.util.List;

public class UserDAO {

	/* Instance of the database */
	private SQLiteDatabase mDatabase;

	/**
	 * Volatile so that the double-checked lock below publishes a fully built instance to other
	 * threads.
	 */
	private static volatile UserDAO mInstance;

	private UserDAO(Context context) {
		mDatabase = ParkSDKOpenHelper.getInstance(context).getCachedDatabase();
	}

	/**
	 * @return the singleton instance of this class, which is the {@link UserDAO}
	 */
	public static UserDAO getInstance(Context context) {
		// The first check skips locking once the instance exists; the second, inside the lock,
		// stops two threads from each building one.
		if (mInstance == null) {
			synchronized (UserDAO.class) {
				if (mInstance == null) {
					// The application context is stored through the helper, so the singleton does
					// not hold on to an Activity.
					mInstance = new UserDAO(context.getApplicationContext());
				}
			}
		}
		return mInstance;
	}

	/**
	 * Convert cursor object to object, reading the current row
	 *
	 * @return the object with populated columns or null if no data was found in the {@link Cursor}
	 */
	private User toUser(Cursor cursor) {
		User user = null;
		// Callers must position the cursor on a row first; this method never moves the cursor, it
		// only reads the current row.
		if (cursor != null && cursor.getCount() > 0) {
			user = new User();
			// getColumnIndex returns -1 for a column not in the result, so a cursor made with a
			// narrower column projection will fail here.
			user.setId(cursor.getInt(cursor.getColumnIndex("id")));
			user.setFacebookId(cursor.getString(cursor.getColumnIndex("facebookId")));
			user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
			user.setFirstName(cursor.getString(cursor.getColumnIndex("firstName")));
			user.setLastName(cursor.getString(cursor.getColumnIndex("lastName")));
			user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			user.setMobileNumber(cursor.getString(cursor.getColumnIndex("mobileNumber")));
			user.setRemainingCredits(cursor.getInt(cursor.getColumnIndex("remainingCredits")));
		}
		return user;
	}

	/**
	 * Convert cursor objects to object list
	 *
	 * @return list of User objects if there is data to be read, returns empty list
	 * otherwise
	 */
	private List<User> toUserList(Cursor cursor) {
		List<User> userList = new ArrayList<User>();
		if (cursor != null) {
			// moveToFirst is false on an empty result, which leaves the list empty without reading
			// any row.
			if (cursor.moveToFirst()) {
				do {
					userList.add(toUser(cursor));
				} while (cursor.moveToNext());
			}
			// The cursor is closed here, so callers must not use it after passing it in.
			cursor.close();
		}
		return userList;
	}

	/**
	 * Convert {@link User} object into the {@link ContentValues} name/value pair object
	 *
	 * @param user the {@link User} object to be converted
	 * @return the {@link ContentValues} object
	 */
	public ContentValues asContentValues(User user) {
		ContentValues contentValues = new ContentValues();

		contentValues.put("id", user.getId());
		contentValues.put("facebookId", user.getFacebookId());
		contentValues.put("username", user.getUsername());
		contentValues.put("firstName", user.getFirstName());
		contentValues.put("lastName", user.getLastName());
		contentValues.put("email", user.getEmail());
		contentValues.put("mobileNumber", user.getMobileNumber());
		// The id is written too, so an update built from these values also sets the id column to
		// the user's own id.
		contentValues.put("remainingCredits", user.getRemainingCredits());

		return contentValues;
	}

	/**
	 * Deletes data from the table that matches the given WHERE clause
	 *
	 * @param whereClause WHERE clause to use in the delete operation
	 * @param params      parameters to use in the WHERE clause
	 * @return the number of items deleted from the database
	 */
	public int delete(String whereClause, String[] params) {
		return mDatabase.delete("user", whereClause, params);
	}

	/**
	 * Deletes all data from table
	 *
	 * @return the number of items deleted from the database
	 */
	public int deleteAll() {
		// A null WHERE clause makes SQLiteDatabase delete every row in the table.
		return delete(null, null);
	}

	/**
	 * Deletes all User from the table that matches the given parameters
	 *
	 * @param field the field name to be deleted
	 * @param ID    the ID value to be deleted, represented by the selected field name
	 *
	 * @return the number of items deleted from the database
	 */
	public int deleteByField(String field, String ID) {
		String[] params = new String[]{ID};
		// The field name is joined into the SQL text and is not bound, so it must be a real column
		// name; only the value is passed as a bound parameter.
		return delete(field + " = ?", params);
	}

	/**
	 * Deletes the User from the table that matches the given ID
	 *
	 * @param ID the value to be deleted for User's ID field
	 * @return the number of items deleted from the database
	 */
	public int deleteById(String ID) {
		String[] params = new String[]{ID};
		return delete("id = ?", params);
	}

	/**
	 * Inserts list of User object into the database table
	 *
	 * @param userList User list object that needs to be inserted in the table
	 * @return number of items that was successfully inserted
	 */
	public int insert(List<User> userList) {
		int result = 0;
		try {
			// All inserts share one transaction; an exception thrown before
			// setTransactionSuccessful rolls back the rows not yet committed by a yield.
			mDatabase.beginTransaction();
			for (User user : userList) {
				// SQLiteDatabase.insert returns -1 on failure instead of throwing, so failed rows
				// are left out of the count and the loop goes on.
				if (insert(user) != -1) {
					result++;
				}
				// Lets other threads get at the database during a long batch; earlier rows may be
				// committed at this point.
				mDatabase.yieldIfContendedSafely();
			}
			mDatabase.setTransactionSuccessful();
		} finally {
			mDatabase.endTransaction();
		}
		return result;
	}

	/**
	 * Inserts User object into the database table
	 *
	 * @param user User object that needs to be inserted in the table
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public long insert(User user) {
		return mDatabase.insert("user", null, asContentValues(user));
	}

	/**
	 * Inserts List of User object asynchronously into the database table
	 * @param userList the list of User object to be inserted
	 * @param databaseListener is the callback to be executed when insert finished
	 */
	public void insert(final List<User> userList, final DAOListener<Integer> databaseListener) {

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				final int insertCount = insert(userList);
				if (databaseListener != null) {
					// The database work runs on the background executor and the result is sent to
					// the main thread. A null listener still runs the insert but gets no callback.
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							databaseListener.onFinish(insertCount);
						}
					});
				}
			}
		};
		// Returns at once; when and in what order the work runs depends on
		// ParkSDKBackgroundExecutor.
		ParkSDKBackgroundExecutor.getInstance().execute(runnable);

	}

	/**
	 * Fetches rows from the table that matches the selection query
	 *
	 * @param columns     the columns to be returned in the result cursor object
	 * @param selection   the selection query, if null, all data will be fetched
	 * @param params      parameters to use in the WHERE clause
	 * @param groupBy     group by clause
	 * @param having      having clause
	 * @param orderColumn order by column of the table
	 * @return {@link Cursor} object that contains result of the query
	 */
	public Cursor query(String[] columns, String selection, String[] params, String groupBy, String having, String orderColumn) {
		return mDatabase.query("user", columns, selection, params, groupBy, having, orderColumn);
	}

	/**
	 * Fetches User rows from the table that matches the selection query
	 *
	 * @param selection   the selection query, if null, all data will be fetched
	 * @param params      parameters to use in the WHERE clause
	 * @param groupBy     group by clause
	 * @param having      having clause
	 * @param orderColumn order by column of the table
	 * @return List of User object that contains result of the query
	 */
	public List<User> query(String selection, String[] params, String groupBy, String having, String orderColumn) {
		// A null column array selects every column, which toUser needs because it reads all of
		// them by name.
		Cursor cursor = query(null, selection, params, groupBy, having, orderColumn);
		return toUserList(cursor);
	}

	/**
	 * Fetches User rows asynchronously from the table that matches the selection query
	 *
	 * @param selection        the selection query, if null, all data will be fetched
	 * @param params           parameters to use in the WHERE clause
	 * @param groupBy          group by clause
	 * @param having           having clause
	 * @param orderColumn      order by column of the table
	 * @param databaseListener is the callback to be executed when query finished
	 */
	public void query(final String selection, final String[] params, final String groupBy, final String having, final String orderColumn,
					  final DAOListener<List<User>> databaseListener) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				final List<User> list = query(selection, params, groupBy, having, orderColumn);
				if (databaseListener != null) {
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							databaseListener.onFinish(list);
						}
					});
				}
			}
		};
		ParkSDKBackgroundExecutor.getInstance().execute(runnable);
	}

	/**
	 * Fetches rows asynchronously from the table that matches the selection
	 * query
	 *
	 * @param columns          the columns to be returned in the result cursor object
	 * @param selection        the selection query, if null, all data will be fetched
	 * @param params           parameters to use in the WHERE clause
	 * @param groupBy          group by clause
	 * @param having           having clause
	 * @param orderColumn      order by column of the table
	 * @param databaseListener is the callback to be executed when query finished
	 */
	public void query(final String[] columns, final String selection, final String[] params, final String groupBy,
					  final String having, final String orderColumn, final DAOListener<Cursor> databaseListener) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The Cursor is handed to the listener still open; the listener must close it.
				final Cursor cursor = query(columns, selection, params, groupBy, having, orderColumn);
				if (databaseListener != null) {
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							databaseListener.onFinish(cursor);
						}
					});
				}
			}
		};
		ParkSDKBackgroundExecutor.getInstance().execute(runnable);
	}

	/**
	 * Fetches all User data from the table
	 *
	 * @param orderColumn order by column of the table
	 * @return List of User object that contains result of the query
	 */
	public List<User> queryAll(String orderColumn) {
		return query(null, null, null, null, orderColumn);
	}

	/**
	 * Fetches all User rows asynchronously from the table
	 *
	 * @param orderColumn      order by column of the table
	 * @param databaseListener is the callback to be executed when query finished
	 */
	public void queryAll(final String orderColumn, final DAOListener<List<User>> databaseListener) {
		query(null, null, null, null, orderColumn, databaseListener);
	}

	/**
	 * Fetches List of User object by field and value from the table
	 *
	 * @param field       the specified field
	 * @param value       the specified value
	 * @param orderColumn order by column of the table
	 * @return List of User object from the table that matches the query
	 */
	public List<User> queryByField(String field, String value, String orderColumn) {
		String[] params = new String[]{value};
		// Same rule as deleteByField: field goes into the SQL text as is, and value is bound.
		return query(field + " = ?", params, null, null, orderColumn);
	}

	/**
	 * Fetches List of  User object asynchronously by field and value from the table
	 *
	 * @param field       the specified field
	 * @param value       the specified value
	 * @param orderColumn order by column of the table
	 * @param databaseListener is the callback to be executed when query finished
	 */
	public void queryByField(final String field, final String value, final String orderColumn, final DAOListener<List<User>> databaseListener) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				final List<User> list = queryByField(field, value, orderColumn);
				if (databaseListener != null) {
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							databaseListener.onFinish(list);
						}
					});
				}
			}
		};
		ParkSDKBackgroundExecutor.getInstance().execute(runnable);
	}

	/**
	 * Fetches rows from the table that matches the User's ID
	 *
	 * @param ID the ID to be fetched
	 * @return User object that matches the query.
	 */
	public User queryById(String ID) {
		String[] params = new String[]{ID};
		// Queries directly, not through toUserList, so that a single User or null comes back; only
		// the first matching row is read.
		Cursor cursor = mDatabase.query("user", null, "id = ?", params, null, null, null);
		User user = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				user = toUser(cursor);
			}
			cursor.close();
		}
		return user;
	}

	/**
	 * Update User object on the database table
	 *
	 * @param contentValues ContentValues object that needs to be updated in the table
	 * @param whereClause   WHERE clause to use in the update operation
	 * @param params        parameters to use in the WHERE clause
	 * @return number of items affected of the update
	 */
	public int update(ContentValues contentValues, String whereClause, String[] params) {
		return mDatabase.update("user", contentValues, whereClause, params);
	}

	/**
	 * Update User object asynchronously on the database table
	 *
	 * @param contentValues    ContentValues object that needs to be updated in the table
	 * @param whereClause      WHERE clause to use in the update operation
	 * @param params           parameters to use in the WHERE clause
	 * @param databaseListener is the callback to be executed when update finished
	 */
	public void update(final ContentValues contentValues, final String whereClause, final String[] params, final DAOListener<Integer> databaseListener) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				final int updatedItems = update(contentValues, whereClause, params);
				if (databaseListener != null) {
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							databaseListener.onFinish(updatedItems);
						}
					});
				}
			}
		};
		ParkSDKBackgroundExecutor.getInstance().execute(runnable);
	}

	/**
	 * Update User object by field and value in the table
	 *
	 * @param field         the specified field
	 * @param contentValues ContentValues object that needs to be updated in the table
	 * @param value         the specified value
	 * @return number of items updated by the query
	 */
	public int updateByField(String field, ContentValues contentValues, String value) {
		String[] params = new String[]{value};
		// Same rule as deleteByField: field goes into the SQL text as is, and value is bound.
		return update(contentValues, field + " = ?", params);
	}

	/**
	 * Update User object by ID column in the table
	 *
	 * @param contentValues ContentValues object that needs to be updated in the table
	 * @param ID             the ID to be updated
	 * @return number of items updated by the query
	 */
	public int updateById(ContentValues contentValues, String ID) {
		String[] params = new String[]{ID};
		return update(contentValues, "id = ?", params);
	}

	/**
	 * Update User object by ID, if there is no rows that was affected by the update statement, then insert it into the database table
	 *
	 * @param userList User objects that needs to be updated in the table
	 * @return number of items updated in the query
	 */
	public int updateOrInsertById(List<User> userList) {
		int result = 0;
		try {
			// Every update and insert runs in one transaction, which is rolled back unless
			// setTransactionSuccessful is reached.
			mDatabase.beginTransaction();
			for (User user : userList) {
				// The lookup key is the id rendered as decimal text, e.g. id 42 becomes "42";
				// SQLite's type affinity lets this match an integer id column.
				int affected = update(asContentValues(user), "id = ?", new String[]{user.getId() + ""});
				// A row is inserted only when no row has this id; the insert's row ID is not
				// checked, so a failed insert leaves no trace in the returned count.
				if (affected == 0) {
					insert(user);
				}
				// Only updated rows are counted, so inserted users add nothing: updating 3
				// existing users and inserting 2 new ones returns 3.
				result += affected;
				// May briefly end and reopen the transaction when another thread is waiting, so
				// rows written before this point can commit even if a later user throws.
				mDatabase.yieldIfContendedSafely();
			}
			mDatabase.setTransactionSuccessful();
		} finally {
			// Always runs, even on an exception, so the transaction never stays open on this
			// shared database handle.
			mDatabase.endTransaction();
		}
		return result;
	}

	/**
	 * Update User object by ID, if there is no rows that was affected by the update statement, then insert it asynchronously into the database table
	 * @param userList User objects that needs to be updated in the table
	 * @param databaseListener is the callback to be executed when update or insert finished
	 */
	public void updateOrInsertById(final List<User> userList, final DAOListener<Integer> databaseListener) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				final int result = updateOrInsertById(userList);
				if (databaseListener != null) {
					ParkSDKMainThreadExecutor.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							databaseListener.onFinish(result);
						}
					});
				}
			}
		};
		ParkSDKBackgroundExecutor.getInstance().execute(runnable);
	}

}
