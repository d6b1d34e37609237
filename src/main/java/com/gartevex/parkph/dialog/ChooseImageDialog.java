/*
 * Asks whether an image should come from the camera or the gallery, in a non-cancelable dialog
 * built on first use. The image source passed at construction is handed back unchanged with
 * whichever choice is made, so the listener can tell which request the choice belongs to. Each
 * button dismisses the dialog before calling the listener.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.helper.ImageHelper.ImageSource;

public class ChooseImageDialog extends BaseMaterialDialog {

    private Activity mActivity;

    ChooseImageDialogListener mChooseImageDialogListener;
    ImageSource mImageSource;

    public ChooseImageDialog(Activity activity, ImageSource imageSource,
                             ChooseImageDialogListener chooseImageDialogListener){
        super(activity);

        mActivity = activity;
        mImageSource = imageSource;
        mChooseImageDialogListener = chooseImageDialogListener;
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {

        return builder.title("Choose Image From")
                .negativeText("CAMERA")
                .positiveText("GALLERY")
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        // CAMERA is the negative button and GALLERY the positive one, so the
                        // camera choice is handled in onNegative.
                        mChooseImageDialogListener.onCameraClick(mImageSource);
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        mChooseImageDialogListener.onGalleryClick(mImageSource);
                    }
                })
                .build();
    }

    public interface ChooseImageDialogListener{
        void onCameraClick(ImageSource imageSource);
        void onGalleryClick(ImageSource imageSource);
    }
}
