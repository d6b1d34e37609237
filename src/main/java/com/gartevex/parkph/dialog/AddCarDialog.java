/*
 * Shows a non-cancelable dialog for entering a car's brand and plate number, and can hide the
 * image and brand so that only the plate is asked for. The constructor stores its arguments and
 * then calls initialize, which builds the dialog through the base class, binds the custom view's
 * widgets and wires the image tap. Button presses and image taps go to the listener. OK hands it a
 * new Car made from the trimmed field values, and CANCEL dismisses the dialog and then notifies
 * it.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.R;
import com.gartevex.parkph.sdk.model.Car;

public class AddCarDialog extends BaseMaterialDialog {

    private Activity mActivity;

    ImageView mImageViewCar;

    EditText mEditTextCarBrand;

    EditText mEditTextPlateNumber;

    // add car dialog listener
    AddCarDialogListener mAddCarDialogListener;

    // plate number  only.
    private boolean mIsPlateNumberOnly;

    public AddCarDialog(Activity activity, boolean isPlateNumberOnly, AddCarDialogListener addCarDialogListener){
        super(activity);

        mActivity = activity;

        mIsPlateNumberOnly = isPlateNumberOnly;

        mAddCarDialogListener = addCarDialogListener;

        // This must come after the assignments above: initialize reads mIsPlateNumberOnly, and its
        // getMaterialDialog call builds the dialog so the custom view exists to bind.
        initialize();
    }
    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {

        return builder.title("Add Car")
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.dialog_add_car, true)
                .negativeText("CANCEL")
                .positiveText("OK")
                .cancelable(false)
                .autoDismiss(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        mAddCarDialogListener.onCancelClick();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Trimming turns input "  ABC 123 " into "ABC 123"; empty fields give
                        // empty strings, which are passed on as they are.
                        String carBrand = mEditTextCarBrand.getText().toString().trim();
                        String plateNumber = mEditTextPlateNumber.getText().toString().trim();

                        Car car = new Car();
                        car.setBrand(carBrand);
                        car.setPlateNumber(plateNumber);

                        mAddCarDialogListener.onOkClick(car);
                    }
                })
                .build();
    }

    /**
     * Returns the image view bound during initialize, so a caller can place a chosen picture in
     * it.
     */
    public ImageView getCarImageHolder() {
        return mImageViewCar;
    }

    public void initialize(){
        ButterKnife.inject(this, getMaterialDialog().getCustomView());

        mImageViewCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddCarDialogListener.onImageClick();
            }
        });

        // GONE removes the image and brand field from the layout, but onPositive still reads the
        // brand field, so OK yields a Car whose brand is that hidden field's text.
        if (mIsPlateNumberOnly) {
            mImageViewCar.setVisibility(View.GONE);
            mEditTextCarBrand.setVisibility(View.GONE);
        }
    }

    public interface AddCarDialogListener {
        void onOkClick(Car car);
        void onCancelClick();
        void onImageClick();
    }

}
