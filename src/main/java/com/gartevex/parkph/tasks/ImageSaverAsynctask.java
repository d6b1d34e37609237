/*
 * Saves a bitmap to a file through FileHelper.saveBitmap on a background thread, then reports
 * completion on the main thread. Callers create one task per save and start it with execute.
 */
package com.gartevex.parkph.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.gartevex.parkph.helper.FileHelper;

public class ImageSaverAsynctask extends AsyncTask<Void, Void, Void>
{
    private Context mContext;
    private Bitmap mBitmapImage;
    private String mFileName;
    private Callback mCallback;

    public ImageSaverAsynctask(Context context, Bitmap bitmapImage,
                               String fileName, Callback callback)
    {
        mContext = context;
        mBitmapImage = bitmapImage;
        mFileName = fileName;
        mCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        FileHelper.saveBitmap(mContext, mBitmapImage, mFileName);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);

        // The callback is invoked unconditionally, so a null Callback throws here after the save
        // has already finished.
        mCallback.onFinish();
    }

    public interface Callback
    {
        void onFinish();
    }
}
