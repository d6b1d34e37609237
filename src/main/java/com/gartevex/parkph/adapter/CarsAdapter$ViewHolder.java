package com.gartevex.parkph.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views so getView skips findViewById on recycled rows.
 */
class CarsAdapter$ViewHolder
{
    ImageView imageViewCar;
    TextView textViewAddCar;
    TextView textViewCarBrand;
}
