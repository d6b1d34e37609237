/*
 * Shows the stored user's profile and car list, and switches between a read-only view mode and an
 * edit mode through the two action-bar buttons. Each save sends a RequestMessageEvent tagged 721
 * to 726 to a service and shows a progress dialog. The matching SuccessMessageEvent or
 * FailureMessageEvent then updates the stored user, the car table and the car image files. A
 * mobile-number change takes two rounds: the first request parks the pending user and password in
 * fields, and its success opens a verification dialog whose code sends the second request. Car
 * pictures are first stored under "temporary_name" and are renamed to the plate only when the
 * server accepts the car.
 */
package com.gartevex.parkph.activity;

import static com.gartevex.parkph.helper.ImageHelper.ImageSource.IMAGE_FROM_ADD_CAR;
import static com.gartevex.parkph.helper.ImageHelper.ImageSource.IMAGE_FROM_EDIT_CAR;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gartevex.parkph.ParkDatabase;
import com.gartevex.parkph.ParkPreference;
import com.gartevex.parkph.R;
import com.gartevex.parkph.adapter.CarsAdapter;
import com.gartevex.parkph.adapter.CarsAdapter.CarsAdapterListener;
import com.gartevex.parkph.dialog.AddCarDialog;
import com.gartevex.parkph.dialog.CarOptionsDialog;
import com.gartevex.parkph.dialog.ChooseImageDialog;
import com.gartevex.parkph.dialog.DeleteCarDialog;
import com.gartevex.parkph.dialog.EditCarDialog;
import com.gartevex.parkph.dialog.InvalidMobileNumberDialog;
import com.gartevex.parkph.dialog.VerificationCodeDialog;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.helper.FileHelper;
import com.gartevex.parkph.helper.ImageHelper;
import com.gartevex.parkph.helper.ImageHelper.ImageSource;
import com.gartevex.parkph.helper.InputHelper;
import com.gartevex.parkph.sdk.ParkSDKRequestBodyCreator;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.tasks.ImageSaverAsynctask;
import com.gartevex.parkph.utils.ImageUtils;
import com.gartevex.parkph.utils.Utils;
import com.gartevex.parkph.view.ActionBarViewHolder;
import com.gartevex.parkph.view.CropCircleTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class ProfileActivity extends CustomActionBarActivity {

    private static final String TAG = ProfileActivity.class.getSimpleName();

    /* VIEWS */
    private ActionBarViewHolder mActionBarViewHolder;

    /* DIALOGS */
    private AddCarDialog mAddCarDialog;
    /**
     * Each launch method replaces its field with a new dialog, and the success handlers dismiss
     * whichever dialog is stored here at that moment.
     */
    private CarOptionsDialog mCarOptionsDialog;
    private ChooseImageDialog mChooseImageDialog;
    private DeleteCarDialog mDeleteCarDialog;
    private EditCarDialog mEditCarDialog;
    private VerificationCodeDialog mVerificationCodeDialog;

    /* MODEL */
    Mode mMode;
    /**
     * mUserOld is the user last loaded by updateScreen and is what a typed mobile number is
     * compared with. mUserWithChanges and mPasswordNew hold a pending mobile change until the 722
     * success passes them to the verification dialog.
     */
    User mUserOld, mUserWithChanges;
    String mPasswordNew;

    /* DATA */
    private boolean mHasUserChangeImage;
    /**
     * Set when the options dialog opens for a car. The delete and update handlers use these
     * values, so the plate is the one from before any edit.
     */
    private int mSelectedCarId;
    private String mSelectedCarPlateNumber;
    /**
     * Replaced on every refreshCars call; in edit mode it may end with one blank Car that acts as
     * the add slot.
     */
    private List<Car> mCars;
    private CarsAdapter mCarsAdapter;

    /* REGION-> VIEWS */

    EditText mEditTextFirstName;
    EditText mEditTextLastName;
    EditText mEditTextMobileNumber;
    EditText mEditTextPassword;
    EditText mEditTextConfirmPassword;
    GridView mGridViewCars;

    /* END_REGION */

    /* REGION->  ENUMS */
    public enum Mode {
        /**
         * The current mode is also given to CarsAdapter through setMode on every switch.
         */
        EDIT_MODE, VIEW_MODE
    }

    /* END_REGION */

    /* REGION-> SCREEN */

    final boolean doesConfirmPasswordMatches() {
        // Both fields are trimmed, so "abc " and "abc" count as a match.
        String password = mEditTextPassword.getText().toString().trim();
        String confirmPassword = mEditTextConfirmPassword.getText().toString().trim();
        return password.equals(confirmPassword);
    }

    /**
     * A non-empty Facebook id means name, mobile and password stay disabled in edit mode, and
     * saving sends no profile request.
     */
    final boolean doesUserLoggedInWithFacebook() {
        return !TextUtils.isEmpty(mUserOld.getFacebookId());
    }

    private List<Car> getCarsFromDb() {
        return ParkDatabase.getCarDAO().queryAll("id");
    }

    /**
     * Must run after ButterKnife.inject, because it sets the adapter on mGridViewCars. It must
     * also run before toggleViewMode, which uses the action bar holder and the adapter built here.
     */
    private void initialize() {
        mActionBarViewHolder = new ActionBarViewHolder(this);
        mActionBarViewHolder.setTitle("Profile");
        mActionBarViewHolder.getLeftButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode the left button cancels: it reloads the stored user into
                        // the fields, dropping the edits, then returns to view mode. In view mode
                        // it closes the screen.
                        switch (mMode) {
                            case EDIT_MODE:
                                updateScreen();
                                toggleViewMode();
                                break;
                            case VIEW_MODE:
                                finish();
                                break;
                        }
                    }
                });

        mActionBarViewHolder.getRightButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (mMode) {
                            case EDIT_MODE:
                                // A Facebook user sends nothing here and goes straight back to
                                // view mode.
                                if (!doesUserLoggedInWithFacebook()) {
                                    String firstName = mEditTextFirstName.getText().toString().trim();
                                    String lastName = mEditTextLastName.getText().toString().trim();
                                    String mobile = mEditTextMobileNumber.getText().toString().trim();
                                    String password = mEditTextPassword.getText().toString().trim();
                                    String confirmPassword = mEditTextConfirmPassword.getText().toString().trim();

                                    // Returning here skips toggleViewMode, so the screen stays in
                                    // edit mode with the typed values.
                                    if (!InputHelper.isMobileNumber(mobile)) {
                                        new InvalidMobileNumberDialog(ProfileActivity.this).show();
                                        return;
                                    } else {
                                        // The formatted number is what is compared with the stored
                                        // number and what is sent.
                                        mobile = InputHelper.formatMobileNumber(mobile);
                                    }

                                    // A password change needs both fields filled. If only one is
                                    // filled, for example password "x" and confirm "", the else
                                    // branch runs and saves without any password and without a
                                    // mismatch message.
                                    if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
                                        // A mismatch returns early and stays in edit mode, like an
                                        // invalid number does.
                                        if (!doesConfirmPasswordMatches()) {
                                            Utils.toastMessage("Password doesn't match.");
                                            return;
                                        } else {
                                            // Only names and mobile go into the User; the password
                                            // travels as a separate argument.
                                            User userWithNoPassword = new User();
                                            userWithNoPassword.setFirstName(firstName);
                                            userWithNoPassword.setLastName(lastName);
                                            userWithNoPassword.setMobileNumber(mobile);

                                            // An exact match with the stored number sends a single
                                            // 721 request. Any difference starts the two-step 722
                                            // and 723 verification.
                                            if (mUserOld.getMobileNumber().equals(mobile)) {
                                                // Mobile number unchanged.
                                                requestUpdateProfileWithoutMobile(userWithNoPassword, password);
                                            } else {
                                                // Mobile number changed, needs verification.
                                                mUserWithChanges = userWithNoPassword;
                                                // Kept so the verification dialog can send the same
                                                // password again together with the code.
                                                mPasswordNew = password;
                                                // The first round carries no code; the 722 success
                                                // opens the dialog that collects one.
                                                requestUpdateProfileWithMobile(userWithNoPassword, password, null);
                                            }
                                        }
                                    } else {
                                        User userWithNoPassword = new User();
                                        userWithNoPassword.setFirstName(firstName);
                                        userWithNoPassword.setLastName(lastName);
                                        userWithNoPassword.setMobileNumber(mobile);

                                        if (mUserOld.getMobileNumber().equals(mobile)) {
                                            // Mobile number unchanged.
                                            requestUpdateProfileWithoutMobile(userWithNoPassword, null);
                                        } else {
                                            // Mobile number changed, needs verification.
                                            mUserWithChanges = userWithNoPassword;
                                            // No new password, so none from an earlier pending
                                            // change reaches the verification dialog.
                                            mPasswordNew = null;
                                            requestUpdateProfileWithMobile(userWithNoPassword, null, null);
                                        }
                                    }
                                }
                                // Runs right after the request is sent, before any reply; a failed
                                // update then shows the stored user again.
                                toggleViewMode();
                                break;
                            case VIEW_MODE:
                                // View mode to edit mode; the fields are filled from the last
                                // updateScreen call.
                                toggleEditMode();
                                break;
                        }
                    }
                });

        getProgressDialog().setMessage(getString(R.string.please_wait));
        mHasUserChangeImage = false;
        mCars = new ArrayList<>();
        // The adapter starts with an empty list in view mode and is filled by refreshCars.
        mCarsAdapter = new CarsAdapter(ProfileActivity.this, mCars, Mode.VIEW_MODE, new CarsAdapterListener() {
            @Override
            public void onImageClick(Car selectedCar) {
                // A car with no plate is the blank slot that refreshCars appends in edit mode, so
                // tapping it adds a car, and tapping any other car opens its options.
                if (!TextUtils.isEmpty(selectedCar.getPlateNumber())) {
                    launchCarOptionsDialog(selectedCar);
                } else {
                    launchAddCarDialog();
                }
            }
        });
        mGridViewCars.setAdapter(mCarsAdapter);
    }

    final void loadCarImageInAddDialog() {
        // The same temporary name is reused for every new picture, so the file is invalidated
        // before it is shown again.
        File imageFile = FileHelper.getCarImageFile(getApplicationContext(), "temporary_name");
        if (imageFile != null) {
            ImageUtils.invalidateImage(imageFile);

            // If the dialog or its image view is missing, the file stays on disk and is only shown
            // later.
            if (mAddCarDialog != null && mAddCarDialog.getCarImageHolder() != null) {
                // "temporary_name" is passed where loadImage expects a plate, because both are
                // file names for FileHelper.
                loadImage(mAddCarDialog.getCarImageHolder(), "temporary_name");
            }
        }
    }

    final void loadCarImageInEditDialog() {
        File imageFile = FileHelper.getCarImageFile(getApplicationContext(), "temporary_name");
        if (imageFile != null) {
            ImageUtils.invalidateImage(imageFile);

            if (mEditCarDialog != null && mEditCarDialog.getCarImageHolder() != null) {
                loadImage(mEditCarDialog.getCarImageHolder(), "temporary_name");
            }
        }
        // This flag is set even when no file was found. The 725 success handler reads it to decide
        // between the temporary picture and renaming the old one.
        mHasUserChangeImage =  true;
    }

    private void loadImage(ImageView imageView, String plateNumber) {
        File carImageFile = null;

        // An empty name gives no file, so the placeholder drawable is shown instead.
        if (!TextUtils.isEmpty(plateNumber)) {
            carImageFile = FileHelper.getCarImageFile(ProfileActivity.this, plateNumber);
        }

        if (carImageFile != null) {
            ImageUtils.loadImage(imageView, carImageFile, new CropCircleTransformation());
        } else {
            imageView.setBackgroundResource(R.drawable.car_placeholder_icon_modal);
        }
        imageView.invalidate();
    }

    /**
     * Reloads every car from the database. In edit mode it appends one blank Car while there are
     * fewer than 4, so 2 cars show 3 slots, while 4 cars show no add slot.
     */
    private void refreshCars() {
        mCars = getCarsFromDb();

        if (mMode == Mode.EDIT_MODE && mCars.size() < 4) {
            mCars.add(new Car());
        }

        mCarsAdapter.updateList(mCars);
    }

    /**
     * Saving runs in the background, and the add dialog is reloaded only in onFinish, after the
     * file exists. A null bitmap, such as a failed gallery decode, leaves the current picture.
     */
    private void saveCarAndUpdateCarImageInAddCarMode(Bitmap carBitmap) {
        if (carBitmap != null) {
            new ImageSaverAsynctask(ProfileActivity.this, carBitmap, "temporary_name", new ImageSaverAsynctask.Callback() {
                @Override
                public void onFinish() {
                    loadCarImageInAddDialog();
                }
            }).execute();
        }
    }

    private void saveCarAndUpdateCarImageInEditCarMode(Bitmap carBitmap) {
        if (carBitmap != null) {
            new ImageSaverAsynctask(ProfileActivity.this, carBitmap, "temporary_name", new ImageSaverAsynctask.Callback() {
                @Override
                public void onFinish() {
                    loadCarImageInEditDialog();
                }
            }).execute();
            // Set right away on this thread, before the save finishes; loadCarImageInEditDialog
            // sets it again once the file is written.
            mHasUserChangeImage = true;
        }
    }

    /**
     * mMode is set before refreshCars, so the list gets its blank add slot.
     */
    final void toggleEditMode() {
        mMode = Mode.EDIT_MODE;

        // Facebook users still get the check icon and car editing, but their text fields stay
        // disabled.
        if (!doesUserLoggedInWithFacebook()) {
            mEditTextFirstName.requestFocus();
            mEditTextFirstName.setEnabled(true);
            mEditTextLastName.setEnabled(true);
            mEditTextMobileNumber.setEnabled(true);
            mEditTextPassword.setVisibility(View.VISIBLE);
            mEditTextConfirmPassword.setVisibility(View.VISIBLE);
        }

        mActionBarViewHolder.setLeftBackgroundResource(R.drawable.cancel_icon_edited);
        mActionBarViewHolder.setRightBackgroundResource(R.drawable.check_icon);

        mGridViewCars.setEnabled(true);
        mCarsAdapter.setMode(mMode);
        refreshCars();
    }

    /**
     * Always disables and hides every field, whatever the login type; the refresh leaves out the
     * add slot because mMode is already VIEW_MODE.
     */
    final void toggleViewMode() {
        mMode = Mode.VIEW_MODE;

        mEditTextFirstName.clearFocus();
        mEditTextFirstName.setEnabled(false);
        mEditTextLastName.setEnabled(false);
        mEditTextMobileNumber.setEnabled(false);
        mEditTextPassword.setVisibility(View.GONE);
        mEditTextConfirmPassword.setVisibility(View.GONE);

        mActionBarViewHolder.setLeftBackgroundResource(R.drawable.back_icon);
        mActionBarViewHolder.setRightBackgroundResource(R.drawable.edit_icon);

        mGridViewCars.setEnabled(false);
        if (mCars.size() > 0) {
            mCars = new ArrayList<>();
        }
        mCarsAdapter.setMode(mMode);
        refreshCars();
    }

    /**
     * Also resets mUserOld, so later mobile comparisons use the newest stored user.
     */
    final void updateScreen() {
        // get() assumes a stored user exists; this screen has no path for a missing one.
        User user = ParkPreference.getInstance().getUser().get();
        mUserOld = user;
        mEditTextFirstName.setText(user.getFirstName());
        mEditTextLastName.setText(user.getLastName());
        mEditTextMobileNumber.setText(user.getMobileNumber());
        // A discarded or already sent password is not sent again with a later save.
        mEditTextPassword.setText("");
        mEditTextConfirmPassword.setText("");
    }

    /* END_REGION */

    /* REGION-> DIALOGS */

    public void launchAddCarDialog() {
        // A picture left by a cancelled add or edit is not given to this car.
        FileHelper.deleteCarImage(this, "temporary_name");
        // A fresh dialog is built on every launch, replacing the stored reference used by the 724
        // handler.
        mAddCarDialog = new AddCarDialog(ProfileActivity.this, false, new AddCarDialog.AddCarDialogListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onImageClick() {
                launchChooseImageDialog(IMAGE_FROM_ADD_CAR);
            }

            @Override
            public void onOkClick(Car car) {
                // An empty plate is rejected locally and the dialog stays open; only a 724 success
                // dismisses it.
                if (!TextUtils.isEmpty(car.getPlateNumber())) {
                    requestAddCar(car);
                } else {
                    Utils.toastMessage(getString(R.string.plate_number_is_required));
                }
            }
        });
        mAddCarDialog.show();
    }

    public void launchCarOptionsDialog(final Car selectedCar) {
        // Stored before the dialog opens, so the later delete or update handler knows the car's id
        // and original plate.
        mSelectedCarId = selectedCar.getId();
        mSelectedCarPlateNumber = selectedCar.getPlateNumber();
        // Reset so that a picture chosen for an earlier car is not counted for this one.
        mHasUserChangeImage = false;

        mCarOptionsDialog = new CarOptionsDialog(ProfileActivity.this, selectedCar, new CarOptionsDialog.CarOptionsDialogListener() {
            @Override
            public void onDeleteCarClick(Car selectedCar) {
                launchDeleteCarDialog(selectedCar);
            }

            @Override
            public void onEditCarClick(Car selectedCar) {
                launchEditCarDialog(selectedCar);
            }
        });
        mCarOptionsDialog.show();
    }

    public void launchChooseImageDialog(final ImageSource imageSource) {
        mChooseImageDialog = new ChooseImageDialog(ProfileActivity.this, imageSource, new ChooseImageDialog.ChooseImageDialogListener() {
            @Override
            public void onCameraClick(ImageSource imageSource) {
                // The request code records which dialog asked, so onActivityResult loads the
                // picture into the add or the edit dialog.
                int requestCode = imageSource == IMAGE_FROM_ADD_CAR ? ImageHelper.CAMERA_INTENT_FROM_ADD_CAR_REQUEST_CODE : ImageHelper.CAMERA_INTENT_FROM_EDIT_CAR_REQUEST_CODE;
                // The camera writes straight into the cache directory, so its result only needs
                // reloading, not decoding.
                ImageHelper.startCameraIntent(ProfileActivity.this, FileHelper.getCacheDirectory(ProfileActivity.this).getPath(), "temporary_name.jpg", requestCode);
            }

            @Override
            public void onGalleryClick(ImageSource imageSource) {
                int requestCode = imageSource == IMAGE_FROM_ADD_CAR ? ImageHelper.GALLERY_INTENT_FROM_ADD_CAR_REQUEST_CODE : ImageHelper.GALLERY_INTENT_FROM_EDIT_CAR_REQUEST_CODE;
                ImageHelper.startImageGalleryIntent(ProfileActivity.this, requestCode);
            }
        });
        mChooseImageDialog.show();
    }

    public void launchDeleteCarDialog(final Car selectedCar) {
        mDeleteCarDialog = new DeleteCarDialog(ProfileActivity.this, selectedCar, new DeleteCarDialog.DeleteCarDialogListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onOkClick(Car selectedCar) {
                // The delete dialog stays open until the 726 success dismisses it.
                requestDeleteCar(selectedCar);
            }
        });
        mDeleteCarDialog.show();
    }

    public void launchEditCarDialog(final Car selectedCar) {
        mEditCarDialog = new EditCarDialog(ProfileActivity.this, selectedCar, new EditCarDialog.EditCarDialogListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onImageClick() {
                launchChooseImageDialog(IMAGE_FROM_EDIT_CAR);
            }

            @Override
            public void onOkClick(Car car) {
                if (!TextUtils.isEmpty(car.getPlateNumber())) {
                    // Like the add dialog, an empty plate keeps the dialog open; only a 725
                    // success dismisses it.
                    requestUpdateCar(car);
                } else {
                    Utils.toastMessage("Plate number is required.");
                }
            }
        });
        mEditCarDialog.show();
    }

    /**
     * Receives the pending user and password saved when the 722 request was sent; the dialog hands
     * them back with the typed code.
     */
    public void launchVerifyCodeDialog(User userWithChanges, String passwordNew) {
        mVerificationCodeDialog = new VerificationCodeDialog(
                ProfileActivity.this, userWithChanges, passwordNew, new VerificationCodeDialog.VerificationCodeDialogListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onOkClick(User user, String passwordNew, String verificationCode) {
                if (!TextUtils.isEmpty(verificationCode)) {
                    // An empty code is refused locally and no 723 request is sent.
                    requestVerifyUpdateProfile(user, passwordNew, verificationCode);
                } else {
                    Utils.toastMessage("No verification code.");
                }
            }
        });
        mVerificationCodeDialog.show();
    }

    /* END_REGION */

    /* REGION-> GENERATED */

    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored and leave the previous picture. Camera results
        // are reloaded from disk. Gallery results are decoded to a Bitmap and saved under the
        // temporary name first.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ImageHelper.CAMERA_INTENT_FROM_ADD_CAR_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    loadCarImageInAddDialog();
                }
                break;
            case ImageHelper.GALLERY_INTENT_FROM_ADD_CAR_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Bitmap carBitmap = ImageHelper.getBitmapFromGalleryContentUri(ProfileActivity.this, data);
                    saveCarAndUpdateCarImageInAddCarMode(carBitmap);
                }
                break;
            case ImageHelper.CAMERA_INTENT_FROM_EDIT_CAR_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    loadCarImageInEditDialog();
                }
                break;
            case ImageHelper.GALLERY_INTENT_FROM_EDIT_CAR_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Bitmap carBitmap = ImageHelper.getBitmapFromGalleryContentUri(ProfileActivity.this, data);
                    saveCarAndUpdateCarImageInEditCarMode(carBitmap);
                }
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_layout);
        // Fills the view fields that initialize and the mode methods use.
        ButterKnife.inject(this);
        initialize();
        // Runs before updateScreen, so edit mode, which reads mUserOld, is only reachable after
        // updateScreen has set it.
        toggleViewMode();
        updateScreen();
    }

    /** {@inheritDoc} */
    @Override
    public void onEvent(FailureMessageEvent event) {
        // Only the request code is checked here; the message in the event is only logged.
        Timber.e("#onEvent #failure received event : %s", event);
        // Failures hide the progress; open dialogs and any temporary image stay as they are.
        hideProgressDialog();
        // The screen left edit mode when the profile update was sent, so a refused one shows the
        // stored user again instead of the edits that were never saved.
        if (event.what == 721 || event.what == 722 || event.what == 723) {
            updateScreen();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onEvent(SuccessMessageEvent event) {
        Timber.d("#onEvent #success received event : %s", event);
        // Every success hides the progress dialog that the request method showed.
        hideProgressDialog();

        switch (event.what) {
            case 724: // car added
                // The temporary picture is renamed to the server's plate before the row is
                // inserted. The add dialog is dismissed only after the refresh.
                Car newCar = (Car) event.obj;
                FileHelper.renameCarImageFileName(this, "temporary_name", newCar.getPlateNumber());
                ParkDatabase.getCarDAO().insert(newCar);
                refreshCars();
                mAddCarDialog.dismiss();
                break;
            case 725: // car updated
                Car updatedCar = (Car) event.obj;
                // The row is found by the car's id, so a changed plate updates the same row.
                ContentValues newCarValues = ParkDatabase.getCarDAO().asContentValues(updatedCar);
                ParkDatabase.getCarDAO().updateById(newCarValues, String.valueOf(updatedCar.getId()));

                // When a new picture was chosen, the old plate's file is deleted, the temporary
                // file takes the new plate name, and that path is invalidated so it is not shown
                // from cache.
                if (mHasUserChangeImage) {
                    FileHelper.deleteCarImage(this, mSelectedCarPlateNumber);
                    FileHelper.renameCarImageFileName(this, "temporary_name", updatedCar.getPlateNumber());
                    ImageUtils.invalidateImage(FileHelper.getCarImageFile(this, updatedCar.getPlateNumber()));
                } else {
                    // The kept photo is renamed with the plate, so it follows a changed plate.
                    FileHelper.renameCarImageFileName(this, mSelectedCarPlateNumber, updatedCar.getPlateNumber());
                }
                refreshCars();
                mEditCarDialog.dismiss();
                break;
            case 726: // car deleted
                // Uses the id and plate saved by launchCarOptionsDialog, not event.obj.
                ParkDatabase.getCarDAO().deleteById(String.valueOf(mSelectedCarId));
                FileHelper.deleteCarImage(this, mSelectedCarPlateNumber);
                refreshCars();
                mDeleteCarDialog.dismiss();
                break;
            case 721: // profile updated without mobile number change
                User updatedUser = (User) event.obj;
                // The stored user is replaced first, so updateScreen shows the server's copy and
                // resets mUserOld.
                ParkPreference.getInstance().setUser(updatedUser).save();
                updateScreen();
                break;

            case 722: // profile update with new mobile number, verification code sent
                // Opens the code dialog with the pending values kept when the request was sent.
                launchVerifyCodeDialog(mUserWithChanges, mPasswordNew);
                break;

            case 723: // verification code accepted
                User verifiedUser = (User) event.obj;
                // Saved before updateScreen, so the verified mobile number becomes the new
                // comparison base.
                ParkPreference.getInstance().setUser(verifiedUser).save();
                updateScreen();
                mVerificationCodeDialog.dismiss();
                break;
            default:
                // Any other code only logs; the progress dialog is still hidden above.
                Timber.e("#onEvent: unknown request code: " + event.what);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each request method sends first and then shows progress; either success or failure hides it.
     */
    public void requestAddCar(Car car) {
        HashMap<String, String> nameValuePairs = ParkSDKRequestBodyCreator.createAddCarRequest(car);
        sendRequestToService(new RequestMessageEvent(724, nameValuePairs));
        showProgressDialog();
    }

    public void requestDeleteCar(Car car) {
        // Delete sends only the car id and no body.
        sendRequestToService(new RequestMessageEvent(726, car.getId(), null));
        showProgressDialog();
    }

    public void requestUpdateCar(Car car) {
        HashMap<String, String> nameValuePairs = ParkSDKRequestBodyCreator.createUpdateCarRequest(car);
        sendRequestToService(new RequestMessageEvent(725, car.getId(), nameValuePairs));
        showProgressDialog();
    }

    public void requestUpdateProfileWithMobile(User user, String passwordNew, String verificationCode) {
        // verificationCode is null on the first round.
        HashMap<String, String> nameValuePairs = ParkSDKRequestBodyCreator.createUpdateUserWithMobileNumberRequest(user, passwordNew, verificationCode);
        sendRequestToService(new RequestMessageEvent(722, nameValuePairs));
        showProgressDialog();
    }

    public void requestUpdateProfileWithoutMobile(User user, String passwordNew) {
        HashMap<String, String> nameValuePairs = ParkSDKRequestBodyCreator.createUpdateUserRequest(user, passwordNew);
        sendRequestToService(new RequestMessageEvent(721, nameValuePairs));
        showProgressDialog();
    }

    public void requestVerifyUpdateProfile(User user, String passwordNew, String verificationCode) {
        HashMap<String, String> nameValuePairs = ParkSDKRequestBodyCreator.createUpdateUserWithMobileNumberRequest(user, passwordNew, verificationCode);
        // Same body builder as the 722 request, now with the code, and tagged 723 so the success
        // handler saves the verified user.
        sendRequestToService(new RequestMessageEvent(723, nameValuePairs));
        showProgressDialog();
    }

    /* END_REGION */
}
