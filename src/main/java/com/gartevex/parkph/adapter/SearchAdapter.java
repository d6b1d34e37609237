/*
 * Lists parking areas as search results in a RecyclerView, each row showing the name, address and
 * number of available slots. Each holder binds its views through ButterKnife when created.
 * onBindViewHolder fills the holder via update and sets a click handler. The click listener is
 * optional: until setSearchAdapterListener is called, clicks do nothing, and after that each click
 * reports the area and its holder.
 */
package com.gartevex.parkph.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.gartevex.parkph.R;
import com.gartevex.parkph.sdk.model.ParkingArea;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder>{

    private LayoutInflater mLayoutInflater;
    private List<ParkingArea> mParkingAreaList;

    /**
     * Starts absent so rows can be bound before any listener exists; it is checked on every click,
     * so a listener set later also applies to rows already bound.
     */
    Optional<SearchAdapterListener> mSearchAdapterListener = Optional.absent();

    public SearchAdapter(Activity activity, List<ParkingArea> parkingAreaList){
        mParkingAreaList = parkingAreaList;
        // Only the activity's inflater is kept; the adapter holds no other reference to the
        // activity.
        mLayoutInflater = activity.getLayoutInflater();
    }

    @Override
    public int getItemCount() {
        return mParkingAreaList.size();
    }

    @Override
    public void onBindViewHolder(final SearchViewHolder holder, int position) {
        final ParkingArea parkingArea = mParkingAreaList.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSearchAdapterListener.isPresent()){
                    mSearchAdapterListener.get().onParkingAreaClick(parkingArea, holder);
                }
            }
        });

        holder.update(parkingArea);
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_search, parent, false);
        SearchViewHolder holder = new SearchViewHolder(view);
        return holder;
    }

    public void setParkingAreaList(List<ParkingArea> parkingAreaList){
        mParkingAreaList = parkingAreaList;
    }

    public void setSearchAdapterListener(SearchAdapterListener searchAdapterListener){
        // Optional.of rejects null, so passing null here throws instead of clearing the listener.
        mSearchAdapterListener = Optional.of(searchAdapterListener);
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder{

        TextView mParkingNameTextView;

        TextView mParkingSlotsTextView;

        TextView mParkingAddressTextView;

        public SearchViewHolder(View itemView){
            super(itemView);
            // Fills the three text view fields from the row layout, as the matching view injector
            // does; this must happen before update is called.
            ButterKnife.inject(this, itemView);
        }

        public void update(ParkingArea parkingArea){
            mParkingNameTextView.setText(parkingArea.getName());
            mParkingAddressTextView.setText(parkingArea.getAddress());
            // The string concatenation turns the slot count into its text form, so 12 becomes
            // "12".
            mParkingSlotsTextView.setText("" + parkingArea.getAvailableSlots());
        }
    }

    public interface SearchAdapterListener{
        void onParkingAreaClick(ParkingArea parkingArea, SearchViewHolder searchViewHolder);
    }
}
