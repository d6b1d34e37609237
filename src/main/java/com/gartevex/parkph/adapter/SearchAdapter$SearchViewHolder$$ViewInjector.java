/*
 * Binds a search result row's three text views. inject looks up each view by id in the source
 * view, casts it to TextView and stores it on the holder, failing with the field's name in the
 * message if a required view is missing. reset sets the same three fields back to null.
 */
package com.gartevex.parkph.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class SearchAdapter$SearchViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SearchAdapter.SearchViewHolder holder, Object source) {
        holder.mParkingNameTextView = ((TextView)finder.findRequiredView(source, R.id.search_view_item_parking_name, "field 'mParkingNameTextView'"));
        holder.mParkingSlotsTextView = ((TextView)finder.findRequiredView(source, R.id.search_view_item_parking_slots, "field 'mParkingSlotsTextView'"));
        holder.mParkingAddressTextView = ((TextView)finder.findRequiredView(source, R.id.search_view_item_parking_address, "field 'mParkingAddressTextView'"));
    }

    public static void reset(SearchAdapter.SearchViewHolder holder) {
        holder.mParkingNameTextView = null;
        holder.mParkingSlotsTextView = null;
        holder.mParkingAddressTextView = null;
    }
}
