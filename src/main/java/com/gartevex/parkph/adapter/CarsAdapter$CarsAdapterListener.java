package com.gartevex.parkph.adapter;

import com.gartevex.parkph.sdk.model.Car;

public interface CarsAdapter$CarsAdapterListener
{
    /**
     * Called only in EDIT_MODE, with the car whose image was tapped.
     */
    public void onImageClick(Car car);
}
