/*
 * Confirms removal of one car in a non-cancelable dialog whose message names the car's plate
 * number; a plate "ABC 123" gives "Remove ABC 123 on your list?". CANCEL dismisses the dialog and
 * notifies the listener, and OK passes the car to the listener.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.sdk.model.Car;

public class DeleteCarDialog extends BaseMaterialDialog {

    private Activity mActivity;

    Car mCar;

    DeleteCarDialogListener mDeleteCarDialogListener;

    public DeleteCarDialog(Activity activity, Car car, DeleteCarDialogListener deleteCarDialogListener){
        super(activity);

        mCar = car;
        mActivity = activity;

        mDeleteCarDialogListener = deleteCarDialogListener;
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {

        return builder.title("Delete Car")
                .content("Remove " + mCar.getPlateNumber() + " on your list?")
                .negativeText("CANCEL")
                .positiveText("OK")
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        mDeleteCarDialogListener.onCancelClick();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The car passed here is the one given at construction, the same car named
                        // in the message.
                        mDeleteCarDialogListener.onOkClick(mCar);
                    }
                })
                .build();
    }

    public interface DeleteCarDialogListener{
        void onOkClick(Car car);
        void onCancelClick();
    }

}
