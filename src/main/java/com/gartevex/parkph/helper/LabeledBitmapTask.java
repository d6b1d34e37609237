/*
 * Background job that draws the text onto the given background resource, then posts the bitmap to
 * the main thread through a LabeledBitmapDelivery. This way the callback never runs on the worker
 * thread.
 */
package com.gartevex.parkph.helper;

import android.graphics.Bitmap;

import com.gartevex.parkph.sdk.ParkSDKMainThreadExecutor;
import com.gartevex.parkph.utils.ImageUtils;

import timber.log.Timber;

final class LabeledBitmapTask implements Runnable {

    final BitmapFactory.BitmapFactoryCallback callback;

    final String text;

    final int backgroundResource;

    LabeledBitmapTask(String text, int backgroundResource, BitmapFactory.BitmapFactoryCallback callback) {
        this.text = text;
        this.backgroundResource = backgroundResource;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Timber.d("#createLabeledBitmap #background creating marker bitmap with text: %s", text);
        Bitmap bitmap = ImageUtils.drawTextToBitmap(backgroundResource, text, -16, 0);
        ParkSDKMainThreadExecutor.getInstance().execute(new LabeledBitmapDelivery(this, bitmap));
    }
}
