/*
 * Offers two actions for one car, edit or delete, in a non-cancelable dialog that is built when
 * first used. Each button dismisses the dialog and then passes the car given at construction to
 * the matching listener method. The listener therefore always receives the car the dialog was
 * created for.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.sdk.model.Car;

public class CarOptionsDialog extends BaseMaterialDialog {

    private Activity mActivity;
    Car mCar;

    CarOptionsDialogListener mCarOptionsDialogListener;

    public CarOptionsDialog(Activity activity, Car car, CarOptionsDialogListener carOptionsDialogListener){
        super(activity);

        mActivity = activity;
        mCar = car;
        mCarOptionsDialogListener = carOptionsDialogListener;
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {

        return builder.title("Choose Action")
                .negativeText("DELETE CAR")
                .positiveText("EDIT CAR")
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        // DELETE CAR is the negative button and EDIT CAR the positive one, so
                        // delete is handled in onNegative.
                        mCarOptionsDialogListener.onDeleteCarClick(mCar);
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        mCarOptionsDialogListener.onEditCarClick(mCar);
                    }
                })
                .build();
    }

    public interface CarOptionsDialogListener{
        void onEditCarClick(Car car);
        void onDeleteCarClick(Car car);
    }

}
