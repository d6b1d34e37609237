/*
 * Shows reservation payments in a RecyclerView, one row per payment, with the parking area name,
 * the payment's update time in local readable form, the product cost in credits and the payment
 * id. onCreateViewHolder inflates a row for each holder, and onBindViewHolder fills it and
 * attaches a click handler that passes that row's payment to the listener given at construction.
 * The list reference is kept as given, so a list passed to setReservationPayment is what later
 * binds and item counts read.
 */
package com.gartevex.parkph.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevex.parkph.R;
import com.gartevex.parkph.helper.DateTimeHelper;
import com.gartevex.parkph.sdk.model.ReservationPayment;
import com.gartevex.parkph.view.HistoryViewHolder;

import java.util.List;

public class ReservationHistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ReservationPayment> mReservationPaymentList;

    ReservationHistoryAdapterListener mReservationHistoryAdapterListener;

    public ReservationHistoryAdapter(Context context, List<ReservationPayment> reservationPaymentList,
                                     ReservationHistoryAdapterListener reservationHistoryAdapterListener){

        mContext = context;
        mReservationPaymentList = reservationPaymentList;

        mReservationHistoryAdapterListener = reservationHistoryAdapterListener;

        // The inflater is fetched once from the context's system service and reused for every row.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return mReservationPaymentList.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Declared final so the click handler below reports the payment bound at this moment;
        // rebinding the holder to another position replaces the handler.
        final ReservationPayment reservationPayment = mReservationPaymentList.get(position);

        holder.mTextViewMainTitle.setText(reservationPayment.getReservation().getParkingArea().getName());

        holder.mTextViewMainDescription.setText(DateTimeHelper.changeServerTimeToLocalReadableTime(
                reservationPayment.getUpdatedAt()));

        // Cost text is the product's credit count followed by " credits", so a count of 50 shows
        // "50 credits".
        holder.mTextViewDescriptionTitle.setText(reservationPayment.getReservationProduct().getCostInCredits() + " credits");

        holder.mTextViewDescriptionDescription.setText("Transaction ID # " + reservationPayment.getId());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReservationHistoryAdapterListener.onReservationPaymentItemClick(reservationPayment);
            }
        });
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the row out of the parent so the RecyclerView can attach it itself,
        // while the parent still supplies the layout params.
        View view = mLayoutInflater.inflate(R.layout.list_item_history_normal, parent, false);
        HistoryViewHolder historyViewHolder = new HistoryViewHolder(view);
        return historyViewHolder;
    }

    public void setReservationPayment(List<ReservationPayment> reservationPayment){
        mReservationPaymentList = reservationPayment;
    }

    public interface ReservationHistoryAdapterListener{
        void onReservationPaymentItemClick(ReservationPayment reservationPayment);
    }
}
