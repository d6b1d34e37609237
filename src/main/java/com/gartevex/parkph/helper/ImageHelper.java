/*
 * Starts camera and gallery activities for result and decodes the images they return. Four request
 * codes pair the source, camera or gallery, with the add-car or edit-car screen. Camera intents
 * tell the camera app where to write the photo through EXTRA_OUTPUT, given either as a Uri plus a
 * name or as a file path plus a name. Downsampled decoding takes two passes: one reads only the
 * image bounds, calculateInSampleSize picks a power-of-two factor from them, and a second pass
 * does the real decode.
 */
package com.gartevex.parkph.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

public class ImageHelper {

    /**
     * Distinct values let onActivityResult tell which screen and source a result belongs to; even
     * codes are camera, odd codes are gallery.
     */
    public static final int CAMERA_INTENT_FROM_ADD_CAR_REQUEST_CODE = 0;
    public static final int GALLERY_INTENT_FROM_ADD_CAR_REQUEST_CODE = 1;

    public static final int CAMERA_INTENT_FROM_EDIT_CAR_REQUEST_CODE = 2;
    public static final int GALLERY_INTENT_FROM_EDIT_CAR_REQUEST_CODE = 3;

    /**
     * When adding a Camera/Gallery Intent Request Code, make
     * sure to update this enum to match the identical purpose of a Request Code.
     */
    public enum ImageSource {

        IMAGE_FROM_ADD_CAR,
        IMAGE_FROM_EDIT_CAR;

    }

    /**
     * Doubles the factor while both halved dimensions divided by it still exceed the request. A
     * 4000x3000 image asked for at 400x300 has halves 2000 and 1500, which pass at 1, 2 and 4 and
     * fail at 8 because 1500/8 = 187 is not above 300, giving 8 and a 500x375 bitmap; an image no
     * larger than the request gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if(height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the sample
        // size is chosen before any bitmap memory is used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap getBitmapFromGalleryContentUri(Context context, Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Reads the DATA column of the first row as a file path and decodes that file at full
        // size.
        Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();

        return BitmapFactory.decodeFile(picturePath);
    }

    public static Intent getCameraIntent(Uri path, String filename) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The filename becomes a path segment appended to the given Uri.
        Uri photoUri = Uri.withAppendedPath(path, filename);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        return intent;
    }

    public static Intent getCameraIntent(String path, String filename) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Produces a file Uri for path/filename.
        File file = new File(path + "/" + filename);
        Uri photoUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        return intent;
    }

    public static Intent getImageGalleryIntent() {
        Intent intent;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        return intent;
    }

    public static void startCameraIntent(Activity activity, Uri path, String filename, int requestCode) {
        activity.startActivityForResult(getCameraIntent(path, filename), requestCode);
    }

    public static void startCameraIntent(Activity activity, String path, String filename, int requestCode) {
        activity.startActivityForResult(getCameraIntent(path, filename), requestCode);
    }

    public static void startImageGalleryIntent(Activity activity, int requestCode) {
        activity.startActivityForResult(getImageGalleryIntent(), requestCode);
    }
}
