/*
 * Renders label text onto resource bitmaps and loads local files or URLs with Picasso, resized to
 * fixed squares and center-cropped. Plain views receive the image as their background through a
 * Target, while ImageViews are filled directly. Every method reaches resources or Picasso through
 * Utils.getApplicationContext, so Utils.init must have run first.
 */
package com.gartevex.parkph.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;

public class ImageUtils
{

    static final String TAG = ImageUtils.class.getSimpleName();

    /* Constants */
    private static final int REGULAR_IMAGE_SIZE = 150;

    /**
     * Both sizes are square pixel edges for resize: 150 for regular loads and 75 for thumbnails.
     */
    private static final int THUMBNAIL_IMAGE_SIZE = 75;

    /**
     * Returns a new mutable copy of the resource image with white, bold, shadowed text drawn near
     * its center, shifted by half of each offset.
     */
    public static Bitmap drawTextToBitmap(int resId,
                                          String myText, int xOffset, int yOffset)
    {
        Resources resources = Utils.getApplicationContext().getResources();
        // The density turns the 18-unit text size into pixels: at density 2.0 the text is 36 px
        // tall.
        float scale = resources.getDisplayMetrics().density;

        // resId must decode to a bitmap; otherwise getConfig on the null result throws.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null)
        {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color
        paint.setColor(Color.WHITE);
        // text size in pixels
        paint.setTextSize((int) (18 * scale));
        // bold text with shadow
        paint.setFakeBoldText(true);
        paint.setShadowLayer(1f, 0f, 1f, Color.BLACK);

        // draw text to the Canvas center
        Rect bounds = new Rect();
        paint.getTextBounds(myText, 0, myText.length(), bounds);
        // The offset is added before halving, so it moves the text by half its value: width 100,
        // text 40, xOffset 10 gives x = (100 - 40 + 10) / 2 = 35.
        int x = (bitmap.getWidth() - bounds.width() + xOffset) / 2;
        // y is the text baseline, so adding the text height centers the glyphs vertically: height
        // 100, text 20, yOffset 0 gives y = 60, with the glyphs above it.
        int y = (bitmap.getHeight() + bounds.height() + yOffset) / 2;

        canvas.drawText(myText, x, y, paint);

        return bitmap;
    }

    /**
     * The target keeps a reference to the view and sets the loaded bitmap as its background, so
     * the view must accept setBackground; the view's tag holds the target.
     */
    public static Target getPicassoTarget(final View view)
    {
        Target target = new Target()
        {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom)
            {
                Log.d(TAG, "onBitmapLoaded");
                // The bitmap is wrapped with application resources so the drawable uses the app's
                // display density.
                BitmapDrawable background = new BitmapDrawable(
                        Utils.getApplicationContext().getResources(), bitmap);
                view.setBackground(background);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable)
            {
                Log.d(TAG, "onBitmapFailed");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable)
            {
                Log.d(TAG, "onPrepareLoad");
            }
        };
        // Picasso holds a target only weakly, so the view keeps it until the bitmap arrives.
        view.setTag(target);
        return target;
    }

    public static void invalidateImage(File file)
    {
        // Picasso.with returns the shared instance, so invalidation affects the same cache that
        // loadImage reads from.
        Picasso picasso = Picasso.with(Utils.getApplicationContext());
        if (file == null)
        {
            throw new IllegalArgumentException("file == null");
        }
        Uri uri = Uri.fromFile(file);
        if (uri == null)
        {
            throw new IllegalArgumentException("uri == null");
        }
        // This drops the memory-cached copy for the file's Uri, so the next load of an overwritten
        // file reads it again instead of showing the old image.
        picasso.invalidate(uri);
    }

    public static void loadImage(View view, File imageFile,
                                 Transformation transformation)
    {
        loadImage(view, imageFile, transformation, false);
    }

    public static void loadImage(View view, File imageFile,
                                 Transformation transformation, boolean isLoadingThumbnail)
    {
        Picasso picasso = Picasso.with(Utils.getApplicationContext());

        // A null file is passed to Picasso as a null Uri rather than rejected here.
        RequestCreator requestCreator = imageFile == null ? picasso.load(
                (Uri) null) : picasso.load(Uri.fromFile(imageFile));
        requestCreator.transform(transformation);

        if (isLoadingThumbnail)
        {
            requestCreator.resize(THUMBNAIL_IMAGE_SIZE, THUMBNAIL_IMAGE_SIZE);
        }
        else
        {
            requestCreator.resize(REGULAR_IMAGE_SIZE, REGULAR_IMAGE_SIZE);
        }

        // centerCrop needs the resize set above: the image is scaled to cover the square and the
        // overflow is cut off.
        requestCreator.centerCrop();
        // Each call creates a new target and stores it in the view's tag, replacing any earlier
        // one.
        requestCreator.into(getPicassoTarget(view));
    }

    public static void loadImage(View view, String imageUrl,
                                 Transformation transformation)
    {
        loadImage(view, imageUrl, transformation, false);
    }

    public static void loadImage(View view, String imageUrl,
                                 Transformation transformation, boolean isLoadingThumbnail)
    {
        Picasso picasso = Picasso.with(Utils.getApplicationContext());

        // The string is passed to Picasso unchanged, so it may be a remote URL or any path Picasso
        // accepts.
        RequestCreator requestCreator = picasso.load(imageUrl);
        requestCreator.transform(transformation);

        if (isLoadingThumbnail)
        {
            requestCreator.resize(THUMBNAIL_IMAGE_SIZE, THUMBNAIL_IMAGE_SIZE);
        }
        else
        {
            requestCreator.resize(REGULAR_IMAGE_SIZE, REGULAR_IMAGE_SIZE);
        }

        requestCreator.centerCrop();
        requestCreator.into(getPicassoTarget(view));
    }

    public static void loadImage(ImageView view, String imageUrl,
                                 Transformation transformation)
    {
        loadImage(view, imageUrl, transformation, false);
    }

    public static void loadImage(ImageView view, String imageUrl,
                                 Transformation transformation, boolean isLoadingThumbnail)
    {
        Picasso picasso = Picasso.with(Utils.getApplicationContext());

        RequestCreator requestCreator = picasso.load(imageUrl);
        requestCreator.transform(transformation);

        if (isLoadingThumbnail)
        {
            requestCreator.resize(THUMBNAIL_IMAGE_SIZE, THUMBNAIL_IMAGE_SIZE);
        }
        else
        {
            requestCreator.resize(REGULAR_IMAGE_SIZE, REGULAR_IMAGE_SIZE);
        }

        requestCreator.centerCrop();
        // Picasso sets the drawable on the ImageView itself, so no tag-held target is needed; the
        // null callback means no completion notice.
        requestCreator.into(view, null);
    }
}
