package com.gartevex.parkph.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartevex.parkph.R;

/**
 * One transaction history row: a title and description on the left (parking area or package, and
 * the time) and on the right (amount, and transaction id).
 */
public class HistoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled once in the constructor; each field is null if the row layout lacks its id.
     */
    public TextView mTextViewMainTitle;

    public TextView mTextViewMainDescription;

    public TextView mTextViewDescriptionTitle;

    public TextView mTextViewDescriptionDescription;

    /**
     * Views are looked up once per holder, so binding a recycled row does not search the view tree
     * again.
     */
    public HistoryViewHolder(View itemView) {
        super(itemView);
        mTextViewMainTitle = (TextView) itemView.findViewById(R.id.adapter_transaction_history_text_view_main_title);
        mTextViewMainDescription = (TextView) itemView.findViewById(R.id.adapter_transaction_history_text_view_main_description);
        mTextViewDescriptionTitle = (TextView) itemView.findViewById(R.id.adapter_transaction_history_text_view_description_title);
        mTextViewDescriptionDescription = (TextView) itemView.findViewById(R.id.adapter_transaction_history_text_view_description_description);
    }
}
