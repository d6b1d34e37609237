/*
 * Runs the map screen. On every resume it sends the user to the login screen if no user is stored.
 * Otherwise it pushes the stored user, the primary car and the active reservation into
 * MainFragment and starts GPS updates, which onPause stops again. Once the map has loaded, it
 * requests the parking areas with code 707, and the success event stores the list that marker
 * clicks are matched against. Each position fix is saved as the last known latitude and longitude
 * and drawn on the map; the first fix also moves the map there. The fragment's button callbacks
 * open the other screens.
 */
package com.gartevex.parkph.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.gartevex.parkph.ParkDatabase;
import com.gartevex.parkph.ParkPreference;
import com.gartevex.parkph.R;
import com.gartevex.parkph.dialog.EnableLocationDialog;
import com.gartevex.parkph.dialog.GooglePlayServicesDialog;
import com.gartevex.parkph.dialog.NoCarDialog;
import com.gartevex.parkph.dialog.ReservationReceiptDialog;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.fragment.GoogleMapFragment;
import com.gartevex.parkph.fragment.MainFragment;
import com.gartevex.parkph.fragment.MainFragment.MainFragmentListener;
import com.gartevex.parkph.helper.DirectionHelper;
import com.gartevex.parkph.sdk.ParkSDKRequestBodyCreator;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.ParkingArea;
import com.gartevex.parkph.sdk.model.Reservation;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.LocationUtils;
import com.gartevex.parkph.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * The map screen: hosts MainFragment, feeds it the stored user, primary car, active reservation,
 * the parking areas (707) and the own position, and opens the screens its buttons name.
 */
public class MainActivity extends CustomActionBarActivity implements MainFragmentListener, LocationListener {

    /**
     * If the login screen returns and still no user is stored, onActivityResult finishes this
     * screen.
     */
    private static final int REQUEST_LOGIN = 10;

    private MainFragment mMainFragment;

    /**
     * Stays absent until the first non-null fix. That absence makes the first fix move the map,
     * and it keeps the location button and the reserve extras from using a position that is not
     * known yet.
     */
    private Optional<LatLng> mCurrentLatLng = Optional.absent();

    /**
     * Holds the areas from the last 707 success; it stays empty until then, so marker clicks match
     * nothing before the list arrives.
     */
    private List<ParkingArea> mParkingAreaList = new ArrayList<>();

    private LocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_main);
        mMainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // A missing or outdated Play services only shows a dialog; the screen still loads.
        int state = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (state != ConnectionResult.SUCCESS) {
            new GooglePlayServicesDialog(this, state).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Optional<User> user = ParkPreference.getInstance().getUser();
        // With no user, the rest is skipped, so the fragment is not fed and GPS is not started.
        // The isFinishing check matters because onActivityResult runs before onResume: after its
        // finish(), this resume would otherwise start the login screen again.
        if (!user.isPresent()) {
            if (!isFinishing()) {
                startActivityForResult(getActivityIntent(LoginActivity.class), REQUEST_LOGIN);
            }
            return;
        }
        mMainFragment.setUser(user.get());

        // Read again on every resume, so a car added or deleted on another screen shows here.
        Car car = getPrimaryCar();
        if (car != null) {
            mMainFragment.setCar(car);
        } else {
            mMainFragment.removeCar();
        }

        // The stored reservation carries its own parking area, which is handed to the fragment
        // with it.
        Optional<Reservation> reservation = ParkPreference.getInstance().getActiveReservation();
        if (reservation.isPresent()) {
            mMainFragment.setReservation(reservation.get(), reservation.get().getParkingArea());
        } else {
            mMainFragment.removeReservation();
        }

        if (LocationUtils.isLocationEnabled()) {
            // The last known GPS fix is drawn at once; it may be null, which onLocationChanged
            // ignores. After that, updates arrive at most every 10000 ms or 10 m.
            onLocationChanged(mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, this);
        } else {
            // With location off, only the dialog shows and no updates are requested.
            new EnableLocationDialog(this).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the updates that onResume registered; each resume registers them again.
        mLocationManager.removeUpdates(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whether the login worked is judged by the stored user, not by resultCode.
        if (requestCode == REQUEST_LOGIN && !ParkPreference.getInstance().getUser().isPresent()) {
            // Back from the login screen without logging in leaves the app.
            finish();
        } else if (requestCode == SearchActivity.REQUEST_SEARCH_PARKING_AREA && resultCode == RESULT_OK) {
            ParkingArea parkingArea = data.getParcelableExtra(SearchActivity.EXTRA_PARKING_AREA);
            mMainFragment.moveMapTo(parkingArea, GoogleMapFragment.MAP_ZOOM_HIGH);
        }
    }

    /**
     * The primary car is the first stored car by id, as on the menu.
     */
    private Car getPrimaryCar() {
        // Runs the query on the calling thread, ordered by id.
        List<Car> cars = ParkDatabase.getCarDAO().queryAll("id");
        return cars.isEmpty() ? null : cars.get(0);
    }

    @Override
    public void onEvent(FailureMessageEvent event) {
        // Only failures of the parking-area request are shown here; all other codes are ignored.
        if (event.what == 707) {
            Utils.toastMessage(event.err.getMessage());
        }
    }

    @Override
    public void onEvent(SuccessMessageEvent event) {
        if (event.what == 707) {
            // Replaces the earlier list. The cast relies on the 707 success delivering a
            // List<ParkingArea>.
            mParkingAreaList = (List<ParkingArea>) event.obj;
            mMainFragment.addParkingArea(mParkingAreaList);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (!mCurrentLatLng.isPresent()) {
            // The first fix after the map screen opens shows the areas around the own position.
            mMainFragment.moveMapTo(latLng, GoogleMapFragment.MAP_ZOOM_LOW);
        }
        mCurrentLatLng = Optional.of(latLng);
        // Each fix is written to the preferences at once with save().
        ParkPreference.getInstance().setLastKnownLatitude(String.valueOf(latLng.latitude))
                .setLastKnownLongitude(String.valueOf(latLng.longitude)).save();
        mMainFragment.setCurrentPositionLatLng(latLng);
        mMainFragment.addMyLocation(latLng);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onMainFragmentBuyCreditsClick() {
        startActivity(getActivityIntent(PackagesActivity.class));
    }

    @Override
    public void onMainFragmentDirectionClick(LatLng latLng) {
        DirectionHelper.navigate(latLng);
    }

    @Override
    public void onMainFragmentLocationClick() {
        // Does nothing before the first fix.
        if (mCurrentLatLng.isPresent()) {
            mMainFragment.moveMapTo(mCurrentLatLng.get(), GoogleMapFragment.MAP_ZOOM_MEDIUM);
        }
    }

    @Override
    public void onMainFragmentMapLoaded() {
        // Asked for only after the map has loaded, so the markers have a map to go on when the
        // answer arrives.
        sendRequestToService(new RequestMessageEvent(707, ParkSDKRequestBodyCreator.createGetParkingAreas(true)));
    }

    @Override
    public void onMainFragmentMapMarkerClick(int id, Marker marker) {
        // The own-position marker matches no area and opens nothing.
        for (ParkingArea parkingArea : mParkingAreaList) {
            // The loop does not stop at the first match; updateScreen runs for each area with that
            // id.
            if (parkingArea.getId() == id) {
                mMainFragment.updateScreen(parkingArea);
            }
        }
    }

    @Override
    public void onMainFragmentMenuClick() {
        startActivity(getActivityIntent(MenuActivity.class));
    }

    @Override
    public void onMainFragmentReserveClick(ParkingArea parkingArea) {
        // A reservation needs a stored car; without one, only the dialog shows.
        if (getPrimaryCar() == null) {
            new NoCarDialog(this).show();
            return;
        }
        Intent intent = getActivityIntent(ParkingReservationActivity.class)
                .putExtra(ParkingReservationActivity.EXTRAS_PARKING_AREA, parkingArea);
        // The position extra is added only once a fix is known.
        if (mCurrentLatLng.isPresent()) {
            intent.putExtra(ParkingReservationActivity.EXTRAS_CURRENT_LAT_LNG, mCurrentLatLng.get());
        }
        startActivity(intent);
    }

    @Override
    public void onMainFragmentSearchClick() {
        // The chosen area comes back through onActivityResult under REQUEST_SEARCH_PARKING_AREA.
        startActivityForResult(getActivityIntent(SearchActivity.class), SearchActivity.REQUEST_SEARCH_PARKING_AREA);
    }

    @Override
    public void onMainFragmentTimerFinished(Reservation reservation) {
        // Clears the stored reservation as well as the one on screen, so the next resume does not
        // show it again.
        ParkPreference.getInstance().setActiveReservation(null).save();
        mMainFragment.removeReservation();
    }

    @Override
    public void onMainFragmentViewReceiptClick(User user, ParkingArea parkingArea, Reservation reservation) {
        new ReservationReceiptDialog(this, user, parkingArea, reservation, true).show();
    }
}
