/*
 * Renders the code string as a QR code bitmap with QRGen on a background thread, then posts it to
 * the main thread through a QRCodeBitmapDelivery for the callback.
 */
package com.gartevex.parkph.helper;

import android.graphics.Bitmap;

import com.gartevex.parkph.sdk.ParkSDKMainThreadExecutor;

import net.glxn.qrgen.android.QRCode;

final class QRCodeBitmapTask implements Runnable {

    final BitmapFactory.BitmapFactoryCallback callback;

    final String code;

    QRCodeBitmapTask(String code, BitmapFactory.BitmapFactoryCallback callback) {
        this.code = code;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Bitmap bitmap = QRCode.from(code).bitmap();
        ParkSDKMainThreadExecutor.getInstance().execute(new QRCodeBitmapDelivery(this, bitmap));
    }
}
