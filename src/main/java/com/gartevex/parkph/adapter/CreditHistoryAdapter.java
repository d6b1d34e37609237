/*
 * RecyclerView adapter that lists credit purchases. Each row shows the package name, a local
 * readable payment time, the package cost as "P x.xx" and the transaction id.
 */
package com.gartevex.parkph.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevex.parkph.R;
import com.gartevex.parkph.helper.DateTimeHelper;
import com.gartevex.parkph.sdk.model.CreditPayment;
import com.gartevex.parkph.view.HistoryViewHolder;

import java.util.List;

public class CreditHistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder>
{
    private Context mContext;
    private List<CreditPayment> mCreditPaymentList;
    private LayoutInflater mLayoutInflater;

    public CreditHistoryAdapter(Context context, List<CreditPayment> creditPaymentList)
    {
        mContext = context;
        mCreditPaymentList = creditPaymentList;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount()
    {
        return mCreditPaymentList.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position)
    {
        CreditPayment creditPayment = mCreditPaymentList.get(position);

        String packageName = creditPayment.getCreditPackage().getName();
        String timeOfPayment = creditPayment.getUpdatedAt();
        // String.format uses the device's default locale, so the decimal separator follows it. A
        // cost of 150 gives "150.00", shown as "P 150.00".
        String creditValue = String.format("%.2f", creditPayment.getCreditPackage().getCost());
        int transactionId = creditPayment.getId();

        holder.mTextViewMainTitle.setText(packageName);
        // updatedAt is the server's time string, converted by DateTimeHelper into readable local
        // time.
        holder.mTextViewMainDescription.setText(DateTimeHelper.changeServerTimeToLocalReadableTime(timeOfPayment));
        holder.mTextViewDescriptionTitle.setText("P " + creditValue);
        holder.mTextViewDescriptionDescription.setText("Transaction ID # " + transactionId);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View parentView = mLayoutInflater.inflate(R.layout.row_history, parent, false);
        return new HistoryViewHolder(parentView);
    }

    /**
     * Only swaps the list. The caller has to notify the adapter before the rows show the new data.
     */
    public void setCreditPayment(List<CreditPayment> creditPaymentList)
    {
        mCreditPaymentList = creditPaymentList;
    }
}
