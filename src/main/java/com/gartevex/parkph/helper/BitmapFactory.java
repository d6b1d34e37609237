package com.gartevex.parkph.helper;

import android.graphics.Bitmap;

import com.gartevex.parkph.sdk.ParkSDKBackgroundExecutor;

/**
 * Creates bitmaps for GoogleMapFragment Markers and QR Code images off the main thread
 * and calls the callback on the main thread.
 * <p/>
 * <p>The class uses a thread pool provided by {@link com.gartevex.parkph.sdk.ParkSDKBackgroundExecutor}
 * and triggers the callback at the {@link com.gartevex.parkph.sdk.ParkSDKMainThreadExecutor}.
 * </p>
 *
 * @see com.gartevex.parkph.sdk.ParkSDKBackgroundExecutor
 * @see com.gartevex.parkph.sdk.ParkSDKMainThreadExecutor
 */
public class BitmapFactory {

    /**
     * Static methods only; not instantiated.
     */
    private BitmapFactory() {

    }

    /**
     * Runs asynchronously; the result is delivered to the callback on the main thread.
     */
    public static void createLabeledBitmap(String text, int backgroundResource, BitmapFactoryCallback callback) {
        LabeledBitmapTask bitmapCreationTask = new LabeledBitmapTask(text, backgroundResource, callback);
        ParkSDKBackgroundExecutor.getInstance().execute(bitmapCreationTask);
    }

    /**
     * Runs asynchronously in the same way; the QR code is encoded from the given string.
     */
    public static void createQRCodeBitmap(String code, BitmapFactoryCallback callback) {
        QRCodeBitmapTask qrCodeBitmapTask = new QRCodeBitmapTask(code, callback);
        ParkSDKBackgroundExecutor.getInstance().execute(qrCodeBitmapTask);
    }

    /**
     * The callback to notify other components of bitmap creation.
     */
    public interface BitmapFactoryCallback {

        public void onBitmapCreated(Bitmap bitmap);

    }

}
