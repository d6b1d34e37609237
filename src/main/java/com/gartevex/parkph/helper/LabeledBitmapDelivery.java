/*
 * Runs on the main thread to hand a finished labeled bitmap to the callback of the task that
 * produced it.
 */
package com.gartevex.parkph.helper;

import android.graphics.Bitmap;

class LabeledBitmapDelivery implements Runnable {
    final LabeledBitmapTask task;

    final Bitmap bitmap;

    LabeledBitmapDelivery(LabeledBitmapTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.callback.onBitmapCreated(bitmap);
    }

}
