/*
 * Persists an object's fields by reflection into a private preferences file named after the
 * class's simple name, keyed by field name. Only String, boolean, int, float and long fields are
 * stored or restored; other field types are logged and skipped. saveToSharedPref writes the
 * values, loadFromSharedPref builds a new instance and fills it, and clearSharedPref empties the
 * file. Classes with the same simple name share one file.
 */
package com.gartevex.parkph.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

public final class SharedPrefUtils
{

    /**
     * Each call opens a new wrapper with its own editor, so edits made through one instance are
     * not shared with another.
     */
    private static AndroidSharedPref getSharedPref(String name)
    {
        return new AndroidSharedPref(name);
    }

    public static void clearSharedPref(Class<?> clazz)
    {
        // This removes every key in the class's file and writes the change synchronously.
        SharedPrefUtils.getSharedPref(clazz.getSimpleName()).clear().commit();
    }

    public static Object loadFromSharedPref(Class<?> clazz)
    {
        Object obj;
        try
        {
            // newInstance needs an accessible no-argument constructor; otherwise the exception is
            // caught below and null is returned.
            obj = clazz.newInstance();

            // getDeclaredFields covers only fields declared on this class, not inherited ones.
            Field[] fields = clazz.getDeclaredFields();
            AndroidSharedPref sp = getSharedPref(clazz.getSimpleName());

            for (Field field : fields)
            {
                boolean oldAccessible = field.isAccessible();
                if (!oldAccessible)
                {
                    // Private fields must be made accessible before reflection can read or write
                    // them.
                    field.setAccessible(true);
                }

                Class<?> type = field.getType();

                if (type == String.class)
                {
                    // Keys that are absent fall back to empty, false or zero, so a class that was
                    // never saved loads with these values rather than its constructor defaults.
                    field.set(obj, sp.getString(field.getName(), ""));
                }
                else if (type == boolean.class)
                {
                    field.setBoolean(obj, sp.getBoolean(field.getName(), false));
                }
                else if (type == int.class)
                {
                    field.setInt(obj, sp.getInt(field.getName(), 0));
                }
                else if (type == float.class)
                {
                    field.setFloat(obj, sp.getFloat(field.getName(), 0));
                }
                else if (type == long.class)
                {
                    field.setLong(obj, sp.getLong(field.getName(), 0L));
                }
                else
                {
                    // Fields of other types keep whatever value the constructor gave them.
                    Log.w(Utils.TAG,
                            "Unknown Field Type cannot get from SharedPref : "
                                    + field.getName());
                }
            }
        }
        catch (InstantiationException e)
        {
            // Any reflection failure discards the partly filled instance and returns null.
            obj = null;
            Log.d(Utils.TAG, e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            obj = null;
            Log.d(Utils.TAG, e.getMessage());
        }

        return obj;
    }

    /**
     * Writes every supported field and returns the result of a synchronous commit. Example: a
     * class Prefs with name = "a" and count = 3 stores "name" -> "a" and "count" -> 3 in the file
     * "Prefs".
     */
    public static boolean saveToSharedPref(Object obj)
    {
        boolean success;
        try
        {
            Class<?> clazz = obj.getClass();
            Field[] fields = clazz.getDeclaredFields();
            AndroidSharedPref sp = getSharedPref(clazz.getSimpleName());

            for (Field field : fields)
            {
                boolean oldAccessible = field.isAccessible();
                if (!oldAccessible)
                {
                    field.setAccessible(true);
                }

                Class<?> type = field.getType();

                if (type == String.class)
                {
                    String val = (String) field.get(obj);
                    // A null String is passed to putString, which removes the key, so it loads
                    // back as an empty string.
                    sp.put(field.getName(), val);
                }
                else if (type == boolean.class)
                {
                    boolean val = field.getBoolean(obj);
                    sp.put(field.getName(), val);
                }
                else if (type == int.class)
                {
                    int val = field.getInt(obj);
                    sp.put(field.getName(), val);
                }
                else if (type == float.class)
                {
                    float val = field.getFloat(obj);
                    sp.put(field.getName(), val);
                }
                else if (type == long.class)
                {
                    long val = field.getLong(obj);
                    sp.put(field.getName(), val);
                }
                else
                {
                    Log.w(Utils.TAG,
                            "Unknown Field Type cannot save to SharedPref : "
                                    + field.getName());
                }
            }
            // Nothing is written until this commit; an IllegalAccessException thrown earlier
            // abandons every pending edit.
            success = sp.commit();
        }
        catch (IllegalAccessException e)
        {
            success = false;

            Log.d(Utils.TAG, e.getMessage());
        }

        return success;
    }

    /**
     * Wraps one preferences file and the single editor opened for it. Reads go straight to the
     * stored values and do not see puts that have not been committed.
     */
    public static class AndroidSharedPref
    {

        private Editor editor;

        private SharedPreferences sharedPreferences;

        AndroidSharedPref(String name)
        {
            sharedPreferences = Utils.getApplicationContext()
                    .getSharedPreferences(name, Context.MODE_PRIVATE);
            // The editor is created once, so all chained puts and clears collect in it until
            // commit.
            editor = sharedPreferences.edit();
        }

        public AndroidSharedPref clear()
        {
            editor.clear();
            return this;
        }

        /**
         * commit writes synchronously and returns false if the write failed.
         */
        public boolean commit()
        {
            return editor.commit();
        }

        public boolean contains(String key)
        {
            return sharedPreferences.contains(key);
        }

        public Map<String, ?> getAll()
        {
            return sharedPreferences.getAll();
        }

        public boolean getBoolean(String key, boolean defValue)
        {
            return sharedPreferences.getBoolean(key, defValue);
        }

        public float getFloat(String key, float defValue)
        {
            return sharedPreferences.getFloat(key, defValue);
        }

        public int getInt(String key, int defValue)
        {
            return sharedPreferences.getInt(key, defValue);
        }

        public long getLong(String key, long defValue)
        {
            return sharedPreferences.getLong(key, defValue);
        }

        public String getString(String key, String defValue)
        {
            return sharedPreferences.getString(key, defValue);
        }

        public AndroidSharedPref put(String key, float value)
        {
            editor.putFloat(key, value);
            return this;
        }

        public AndroidSharedPref put(String key, int value)
        {
            editor.putInt(key, value);
            return this;
        }

        public AndroidSharedPref put(String key, long value)
        {
            editor.putLong(key, value);
            return this;
        }

        public AndroidSharedPref put(String key, String value)
        {
            editor.putString(key, value);
            return this;
        }

        public AndroidSharedPref put(String key, boolean value)
        {
            editor.putBoolean(key, value);
            return this;
        }
    }
}
