/*
 * Main-thread step that passes a generated QR code bitmap to the callback held by its
 * QRCodeBitmapTask.
 */
package com.gartevex.parkph.helper;

import android.graphics.Bitmap;

class QRCodeBitmapDelivery implements Runnable {

    final QRCodeBitmapTask task;
    final Bitmap bitmap;

    QRCodeBitmapDelivery(QRCodeBitmapTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.callback.onBitmapCreated(bitmap);
    }
}
