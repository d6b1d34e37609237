/*
 * Shows a dialog for editing one car's brand and plate number, with a round photo of the car that
 * the user can tap. The constructor stores the activity, car and listener, then binds the custom
 * view's widgets and fills them from the car, while build supplies the layout and buttons. The
 * dialog saves nothing itself. OK hands the listener a new Car carrying the old id and the trimmed
 * text, CANCEL dismisses and tells the listener, and a tap on the photo is passed on as
 * onImageClick.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.R;
import com.gartevex.parkph.helper.FileHelper;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.utils.ImageUtils;
import com.gartevex.parkph.view.CropCircleTransformation;

import java.io.File;

public class EditCarDialog extends BaseMaterialDialog {

    ImageView mImageViewCar;

    EditText mEditTextCarBrand;

    EditText mEditTextPlateNumber;

    private Activity mActivity;
    Car mCar;
    EditCarDialogListener mEditCarDialogListener;

    /**
     * The fields are set before initialize because updateView reads mCar and its click handler
     * calls the listener.
     */
    public EditCarDialog(Activity activity, Car car, EditCarDialogListener listener) {
        super(activity);
        mActivity = activity;
        mCar = car;
        mEditCarDialogListener = listener;
        initialize();
    }

    private void initialize() {
        // Binding needs the custom view from getMaterialDialog, so it must come before updateView,
        // which writes into the bound widgets.
        ButterKnife.inject(this, getMaterialDialog().getCustomView());
        updateView();
    }

    /**
     * Uses the photo file kept under the car's plate number when that file exists; a null car or a
     * missing file falls back to the car2 background.
     */
    private void loadImage(ImageView imageView, Car car) {

        if(car != null) {
            File file = FileHelper.getCarImageFile(mActivity, car.getPlateNumber());

            if (file.exists()) {
                ImageUtils.loadImage(imageView, file, new CropCircleTransformation());
                return;
            }
        }

        imageView.setBackgroundResource(R.drawable.car2);
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {
        // With autoDismiss off, OK leaves the dialog open and closing it is up to the listener,
        // while CANCEL dismisses it directly.
        return builder
                .title("Edit Car")
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.dialog_edit_car, true)
                .negativeText("CANCEL")
                .positiveText("OK")
                .cancelable(false)
                .autoDismiss(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        mEditCarDialogListener.onCancelClick();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        String carBrand = mEditTextCarBrand.getText().toString().trim();
                        String plateNumber = mEditTextPlateNumber.getText().toString().trim();

                        // Only the id, brand and plate number are set on the new Car, so no other
                        // field of mCar reaches the listener.
                        Car newCar = new Car();
                        newCar.setId(mCar.getId());
                        newCar.setBrand(carBrand);
                        newCar.setPlateNumber(plateNumber);
                        mEditCarDialogListener.onOkClick(newCar);
                    }
                })
                .build();
    }

    /**
     * Returns the bound photo view; it is null before inject or after reset.
     */
    public ImageView getCarImageHolder() {
        return mImageViewCar;
    }

    public void updateView() {
        String brand = mCar.getBrand();
        String plateNumber = mCar.getPlateNumber();

        // A null or empty plate number skips the file lookup, since the photo file is found by
        // plate.
        if(!TextUtils.isEmpty(plateNumber)) {
            loadImage(mImageViewCar, mCar);
        } else {
            mImageViewCar.setBackgroundResource(R.drawable.car2);
        }

        mEditTextCarBrand.setText(brand);
        mEditTextPlateNumber.setText(plateNumber);
        // Calling updateView again replaces the click listener rather than adding a second one,
        // because a View holds a single OnClickListener.
        mImageViewCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditCarDialogListener.onImageClick();
            }
        });
    }


    /**
     * The dialog's callbacks; onOkClick receives a freshly built Car, not the instance passed to
     * the constructor.
     */
    public interface EditCarDialogListener {
        void onOkClick(Car car);
        void onCancelClick();
        void onImageClick();
    }
}
