/*
 * Keeps the app's files in one folder named Files/ under the app-specific external files directory
 * when external storage is mounted, or under internal files otherwise. Every path goes through
 * getCacheDirectory, which creates that folder on demand. Car photos live there as one JPEG per
 * plate number at folder/plate.jpg, built by getCarImagePath and shared by the save, load, rename
 * and delete methods. Text files in the same folder can be overwritten, appended to with a newline
 * separator, or read back whole. The remaining methods query content Uris for a display name or a
 * media file path, and several methods print and swallow failures, leaving null, an empty string
 * or no change.
 */
package com.gartevex.parkph.helper;

import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import com.gartevex.parkph.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileHelper {

    /**
     * Folder name appended to whichever base directory getCacheDirectory picks; File joins the
     * parts, so the trailing slash does no harm.
     */
    private static final String PARK_CACHE_DIR = "Files/";

    private static final String TAG = FileHelper.class.getSimpleName();

    /**
     * Makes a subfolder of the app-specific external files directory, using the application
     * context from Utils so no caller context is needed; unlike getCacheDirectory it does not
     * check whether storage is mounted.
     */
    public static File createExternalFileDirectory(String directoryName) {
        Context context = Utils.getApplicationContext();
        File directory = new File(context.getExternalFilesDir(null), directoryName);
        if(!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Same as createExternalFileDirectory but rooted at the internal files directory.
     */
    public static File createInternalFileDirectory(String directoryName) {
        Context context = Utils.getApplicationContext();
        File directory = new File(context.getFilesDir(), directoryName);
        if(!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Removes the photo for a plate; nothing happens when no photo exists for it.
     */
    public static void deleteCarImage(Context context, String carPlateNumber) {
        File file = getCarImageFile(context, carPlateNumber);
        if(file.exists()) {
            file.delete();
        }
    }

    public static void forceSaveFileToExternalStorage(Context context, String filename, String content) {
        try {
            File file = new File(getCacheDirectory(context), filename);
            // createNewFile does nothing on an existing file, and the stream opened next truncates
            // it, so the new content replaces the old rather than being appended as in
            // saveFileToExternalStorage.
            file.createNewFile();
            FileOutputStream stream = new FileOutputStream(file);
            OutputStreamWriter outStreamWriter = new OutputStreamWriter(stream);
            outStreamWriter.write(content);
            outStreamWriter.flush();
            outStreamWriter.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the plate's photo from the current folder; BitmapFactory returns null when the file is
     * missing or cannot be decoded.
     */
    public static Bitmap getBitmap(Context context, String plateNumber) {
        String carPhotoFilePath = getCarImagePath(context, plateNumber);
        return BitmapFactory.decodeFile(carPhotoFilePath);
    }

    public static File getCacheDirectory(Context context) {
        File cacheDirectory;
        // Storage state is checked on each call, so if it changes between calls the folder
        // switches between external and internal, and files written in one are not found in the
        // other.
        if(isExternalStorageWritable()) {
            cacheDirectory = new File(context.getExternalFilesDir(null), PARK_CACHE_DIR);
        } else {
            cacheDirectory = new File(context.getFilesDir(), PARK_CACHE_DIR);
        }
        if(!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }

    public static File getCarImageFile(Context context, String carPlateNumber) {
        String carImagePath = getCarImagePath(context, carPlateNumber);
        File carImageFile = null;
        try {
            carImageFile = new File(carImagePath);
        } catch(Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "carPath: " + carImagePath);
        return carImageFile;
    }

    public static String getCarImagePath(Context context, String carPlateNumber){
        String carImageDirectory = getCacheDirectory(context).toString();
        // For plate ABC123 this gives folder/ABC123.jpg; the plate text is used verbatim, so it
        // must be usable as a file name.
        String carImagePath = carImageDirectory + "/" + carPlateNumber + ".jpg";
        return carImagePath;
    }

    public static String getFileNameFromContentUri(Context context, Uri uri) {
        // Stays empty when the query returns no cursor, no rows, or no DISPLAY_NAME column.
        String filename = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if(cursor != null) {
            if(cursor.moveToFirst()) {
                int displayNameColumnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if(displayNameColumnIndex != -1) {
                    filename = cursor.getString(displayNameColumnIndex);
                }
            }
            cursor.close();
        }
        return filename;
    }

    public static String getFileNameWithoutExtensionFromContentUri(Context context, Uri uri) {
        String imageFilename = getFileNameFromContentUri(context, uri);
        try {
            // Cuts at the first dot, so photo.backup.jpg gives photo; with no dot indexOf returns
            // -1, substring throws, and the catch falls through to return the whole name
            // unchanged, an empty name included.
            return imageFilename.substring(0, imageFilename.indexOf("."));
        } catch(Exception e) {
        }
        return imageFilename;
    }

    public static String getRealPathFromURI(Activity activity, Uri uri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = null;

        // Above API 10 the loader runs synchronously on the calling thread through
        // loadInBackground; older versions use the activity-managed query instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            CursorLoader loader = new CursorLoader(activity, uri, proj, null, null, null);
            cursor = loader.loadInBackground();
        } else {
            cursor = activity.managedQuery(uri, proj, null, null, null);
        }

        // No cursor or no row gives null.
        String path = null;
        if (cursor != null) {
            // Throws IllegalArgumentException when the provider has no DATA column, before any row
            // is read.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            // The activity closes a managed cursor itself; the loader's is closed here.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                cursor.close();
            }
        }
        return path;
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount yields false and sends files to internal
        // storage.
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * The buffer is sized from available() before reading, and lines holds the text of the last
     * successful read. Returns null if the file is missing or empty, or the read fails.
     */
    public static String readFileFromExternalStorage(Context context, String filename) {
        try {
            // Resolves through getCacheDirectory, so it reads what the save methods wrote as long
            // as the storage state has not changed.
            File file = new File(getCacheDirectory(context), filename);
            FileInputStream stream = new FileInputStream(file);

            byte[] input = new byte[stream.available()];
            String lines = null;
            // An empty buffer reads 0 bytes, never -1, so the loop stops on 0 too.
            while(stream.read(input) > 0) {
                lines = new String(input);
            }

            stream.close();
            return lines;
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void renameCarImageFileName(Context context, String originalCarPlateNumber, String newCarPlateNumber) {
        // Both paths come from the same folder, so a plate change moves the photo in place; when
        // no photo exists for the old plate nothing happens.
        File originalCarImageFile = getCarImageFile(context, originalCarPlateNumber);
        File newCarImageFile = getCarImageFile(context, newCarPlateNumber);
        if(originalCarImageFile.exists()) {
            originalCarImageFile.renameTo(newCarImageFile);
        }
    }

    public static void saveBitmap(Context context, Bitmap bitmap, String carPlateNumber) {
        FileOutputStream stream;
        try {
            File file = new File(getCarImagePath(context, carPlateNumber));
            // Any existing photo for the plate is replaced by the new one.
            if(file.exists()) {
                file.delete();
            }
            file.createNewFile();

            stream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; a null bitmap makes this call throw
            // NullPointerException, which the second catch prints, leaving the empty file just
            // created.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
        } catch(IOException e) {
            e.printStackTrace();
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void saveFileToExternalStorage(Context context, String filename, String content) {
        try {
            File file = new File(getCacheDirectory(context), filename);
            // createNewFile returns true only when the file did not exist, and then the content is
            // written as is; an existing file gets a newline before the content, so saving a and
            // then b yields the two lines a and b.
            if(file.createNewFile()) {
                FileOutputStream stream = new FileOutputStream(file);
                OutputStreamWriter outStreamWriter = new OutputStreamWriter(stream);
                outStreamWriter.write(content);
                outStreamWriter.flush();
                outStreamWriter.close();
            } else {
                FileWriter outStreamWriter = new FileWriter(file, true);
                outStreamWriter.append("\n" + content);
                outStreamWriter.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
