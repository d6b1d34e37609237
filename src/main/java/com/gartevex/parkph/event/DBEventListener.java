/*
 * Applies the payload of a SuccessMessageEvent according to its what code. User results save the
 * user's cars, list results save parking areas, and reservation results set or clear the active
 * reservation in preferences. Unknown codes are only logged.
 */
package com.gartevex.parkph.event;

import com.gartevex.parkph.ParkDatabase;
import com.gartevex.parkph.ParkPreference;
import com.gartevex.parkph.sdk.model.Reservation;
import com.gartevex.parkph.sdk.model.User;

import java.util.List;

import timber.log.Timber;

public class DBEventListener
{
    public void onEvent(SuccessMessageEvent successMessageEvent) {
        Timber.d("#onEvent received database save request with code: %s", successMessageEvent.what);
        Timber.d("#onEvent will save object: %s", successMessageEvent.obj);

        // Codes 704, 705 and 709 share one branch, and each branch casts obj to the type it
        // expects, so a payload of another type throws ClassCastException.
        switch (successMessageEvent.what) {
            case 704:
            case 705:
            case 709:
                User user = (User) successMessageEvent.obj;
                ParkDatabase.insertOrUpdateCars(user.getCars());
                break;
            case 707:
                List parkingAreaList = (List) successMessageEvent.obj;
                ParkDatabase.insertOrUpdateParkingAreas(parkingAreaList);
                break;
            case 708:
                List<Reservation> reservationList = (List<Reservation>) successMessageEvent.obj;
                // Only a list of exactly one reservation becomes the active one; null, empty or
                // longer lists clear it, so two reservations leave none active.
                if (reservationList != null && reservationList.size() == 1) {
                    ParkPreference.getInstance().setActiveReservation(reservationList.get(0)).save();
                } else {
                    ParkPreference.getInstance().setActiveReservation(null).save();
                }
                break;
            default:
                Timber.d("#onEvent unknown code: %s", successMessageEvent.what);
                break;
        }
    }

}
